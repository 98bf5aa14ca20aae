/*
 * Binds the nine view fields of a PlanHolder row from its layout, casting each to its declared
 * type, and clears them on reset. The PlanHolder constructor runs inject, and bind then measures
 * and animates these views, so every lookup must succeed first.
 */
package com.obrodex.xym.ui.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.obrodex.xym.R;

public class FragVaccinePlan$PlanHolder$$ViewInjector<T extends FragVaccinePlan.PlanHolder> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView fails with the quoted field text when the id is missing, so a layout
      // lacking any of these ids breaks when the holder is built instead of leaving a null field.
      view = finder.findRequiredView(source, R.id.tv_birth, "field 'time'");
      target.time = finder.castView(view, R.id.tv_birth, "field 'time'");
      view = finder.findRequiredView(source, R.id.lv_full, "field 'full'");
      target.full = finder.castView(view, R.id.lv_full, "field 'full'");
      view = finder.findRequiredView(source, R.id.plan_arraw, "field 'arraw'");
      target.arraw = finder.castView(view, R.id.plan_arraw, "field 'arraw'");
      view = finder.findRequiredView(source, R.id.lv_short, "field 'lvShort'");
      target.lvShort = finder.castView(view, R.id.lv_short, "field 'lvShort'");
      view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayoutView'");
      target.topLayoutView = finder.castView(view, R.id.top_layout, "field 'topLayoutView'");
      view = finder.findRequiredView(source, R.id.tv_month_age, "field 'monthAge'");
      target.monthAge = finder.castView(view, R.id.tv_month_age, "field 'monthAge'");
      // leftVerticalView and monthContainer are plain View fields, so the found view is stored
      // without a cast.
      view = finder.findRequiredView(source, R.id.iv_left_vertical_line, "field 'leftVerticalView'");
      target.leftVerticalView = view;
      view = finder.findRequiredView(source, R.id.tv_month, "field 'month'");
      target.month = finder.castView(view, R.id.tv_month, "field 'month'");
      view = finder.findRequiredView(source, R.id.ll_month_container, "field 'monthContainer'");
      target.monthContainer = view;
    }

    @Override public void reset(T target) {
      target.time = null;
      target.full = null;
      target.arraw = null;
      target.lvShort = null;
      target.topLayoutView = null;
      target.monthAge = null;
      target.leftVerticalView = null;
      target.month = null;
      target.monthContainer = null;
    }
  }
