/*
 * Binds the detail screen's view fields to views found in a layout source and hooks the two radio
 * buttons to the screen's click handlers. inject looks up each id with the Finder, casts the view
 * to the field's type and stores it on the target. For the two radio buttons it also attaches a
 * click listener that calls the matching method on the target. reset nulls every field that inject
 * assigned, so inject must run before the fields are read.
 */
package com.obrodex.xym.ui.act;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActZhenci$$ViewInjector<T extends ActZhenci> implements ButterKnife.Injector<T> {

  /**
   * source is whatever the Finder searches for views, such as the activity itself.
   * findRequiredView fails when an id is absent, and the quoted text names the field and method in
   * that error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_vaccined, "field 'rbVaccined' and method 'vaccinate'");
    target.rbVaccined = finder.castView(view, R.id.rb_vaccined, "field 'rbVaccined'");
    // DebouncingOnClickListener drops clicks that follow too closely on one already handled, so a
    // quick double tap runs vaccinate once. The listener is set before the field is read by any
    // handler, and it refers to the same target instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.vaccinate();
      }
    });
    view = finder.findRequiredView(source, R.id.rb_un_vaccine, "field 'rbUnVaccine' and method 'unVaccinate'");
    target.rbUnVaccine = finder.castView(view, R.id.rb_un_vaccine, "field 'rbUnVaccine'");
    // Same wiring for the second radio button, routed to unVaccinate, which cancels a stored
    // record.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.unVaccinate();
      }
    });
    // From here on each id only fills a field. No listeners are attached.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.ll_should_vaccinated, "field 'llShouldVaccinated'");
    target.llShouldVaccinated = finder.castView(view, R.id.ll_should_vaccinated, "field 'llShouldVaccinated'");
    view = finder.findRequiredView(source, R.id.tv_attn, "field 'tvAttn'");
    target.tvAttn = finder.castView(view, R.id.tv_attn, "field 'tvAttn'");
    view = finder.findRequiredView(source, R.id.fl_book_tip, "field 'flBookTip'");
    target.flBookTip = finder.castView(view, R.id.fl_book_tip, "field 'flBookTip'");
    view = finder.findRequiredView(source, R.id.tv_book_time, "field 'tvBookTime'");
    target.tvBookTime = finder.castView(view, R.id.tv_book_time, "field 'tvBookTime'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_react, "field 'tvReact'");
    target.tvReact = finder.castView(view, R.id.tv_react, "field 'tvReact'");
    view = finder.findRequiredView(source, R.id.tv_book_tip, "field 'tvBookTip'");
    target.tvBookTip = finder.castView(view, R.id.tv_book_tip, "field 'tvBookTip'");
    view = finder.findRequiredView(source, R.id.tv_effect, "field 'tvEffect'");
    target.tvEffect = finder.castView(view, R.id.tv_effect, "field 'tvEffect'");
    view = finder.findRequiredView(source, R.id.tv_forbid, "field 'tvForbid'");
    target.tvForbid = finder.castView(view, R.id.tv_forbid, "field 'tvForbid'");
    view = finder.findRequiredView(source, R.id.tv_does, "field 'tvDoes'");
    target.tvDoes = finder.castView(view, R.id.tv_does, "field 'tvDoes'");
    view = finder.findRequiredView(source, R.id.tv_part, "field 'tvPart'");
    target.tvPart = finder.castView(view, R.id.tv_part, "field 'tvPart'");
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'tvCost'");
    target.tvCost = finder.castView(view, R.id.tv_cost, "field 'tvCost'");
    // The field tvTitle is bound to the navigation bar's tv_nav_title id, not an id named after
    // the field.
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_nav_title, "field 'tvTitle'");
  }

  /**
   * Nulls the same seventeen fields that inject sets, releasing the views. The click listeners
   * attached in inject stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.rbVaccined = null;
    target.rbUnVaccine = null;
    target.scrollView = null;
    target.container = null;
    target.llShouldVaccinated = null;
    target.tvAttn = null;
    target.flBookTip = null;
    target.tvBookTime = null;
    target.tvLevel = null;
    target.tvReact = null;
    target.tvBookTip = null;
    target.tvEffect = null;
    target.tvForbid = null;
    target.tvDoes = null;
    target.tvPart = null;
    target.tvCost = null;
    target.tvTitle = null;
  }
}
