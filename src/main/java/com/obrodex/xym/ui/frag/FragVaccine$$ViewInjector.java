/*
 * Binds FragVaccine's views and click handlers from the inflated layout in source. inject finds
 * each view by id, casts it, and stores it in one of nine fields. It also attaches a debouncing
 * click listener that calls a target method for each of six clickable ids. reset clears those nine
 * fields again. findRequiredView stops injection with an error naming the quoted field or method
 * when an id is missing, so every listed id must exist in the layout.
 */
package com.obrodex.xym.ui.frag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class FragVaccine$$ViewInjector<T extends FragVaccine> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ll_edit is used twice: the same view becomes editViewGroup and also gets the listener that
    // calls edit, which is why the description names both.
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'editViewGroup' and method 'edit'");
    target.editViewGroup = finder.castView(view, R.id.ll_edit, "field 'editViewGroup'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.edit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_baby_nick, "field 'tvBabyNick'");
    target.tvBabyNick = finder.castView(view, R.id.tv_baby_nick, "field 'tvBabyNick'");
    view = finder.findRequiredView(source, R.id.tv_complete_vaccinate, "field 'tvCompleteVaccinate'");
    target.tvCompleteVaccinate = finder.castView(view, R.id.tv_complete_vaccinate, "field 'tvCompleteVaccinate'");
    view = finder.findRequiredView(source, R.id.tv_vaccinate_week, "field 'tvVaccinateWeek'");
    target.tvVaccinateWeek = finder.castView(view, R.id.tv_vaccinate_week, "field 'tvVaccinateWeek'");
    view = finder.findRequiredView(source, R.id.tv_vaccinate_date, "field 'tvVaccinateDate'");
    target.tvVaccinateDate = finder.castView(view, R.id.tv_vaccinate_date, "field 'tvVaccinateDate'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_vaccinate_days, "field 'tvVaccinateDays'");
    target.tvVaccinateDays = finder.castView(view, R.id.tv_vaccinate_days, "field 'tvVaccinateDays'");
    view = finder.findRequiredView(source, R.id.tv_baby_age, "field 'tvBabyAge'");
    target.tvBabyAge = finder.castView(view, R.id.tv_baby_age, "field 'tvBabyAge'");
    view = finder.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback'");
    // btnFeedback is declared as a plain View, so the found view is stored without a cast.
    target.btnFeedback = view;
    // ll_feedback, btn_notify, btn_book, ll_vaccinate and btn_vaccinate_unit have no field; they
    // are looked up only so a listener can be attached.
    view = finder.findRequiredView(source, R.id.ll_feedback, "method 'feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.feedback();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_notify, "method 'gotoNotify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.gotoNotify();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_book, "method 'book'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.book();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_vaccinate, "method 'vaccinate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.vaccinate();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_vaccinate_unit, "method 'changeHospital'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeHospital();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in inject stay on the views and still hold
   * target through their closures.
   */
  @Override public void reset(T target) {
    target.editViewGroup = null;
    target.tvBabyNick = null;
    target.tvCompleteVaccinate = null;
    target.tvVaccinateWeek = null;
    target.tvVaccinateDate = null;
    target.ivAvatar = null;
    target.tvVaccinateDays = null;
    target.tvBabyAge = null;
    target.btnFeedback = null;
  }
}
