/*
 * Fills the thirteen view fields of one RateHolder row: the vaccine name, the cost label, the
 * status text, the overall rating bar, three per-aspect bars with their score labels, the rating
 * time and the rate button. The RateHolder constructor calls inject with the row's item view.
 * reset nulls every field that inject set.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;

import com.obrodex.xym.R;

public class ActHospitalRate$RateHolder$$ViewInjector<T extends ActHospitalRate.RateHolder> implements ButterKnife.Injector<T> {
  /**
   * Every field goes through the same two steps. First, findRequiredView locates the id inside
   * source and throws if it is missing, so a row layout lacking any of these ids fails when the
   * holder is created. Second, castView converts the view to the field's declared type, which
   * fails if the layout uses another widget class. The string argument only names the field in
   * those error messages.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.tv_cost, "field 'cost'");
    view = finder.findRequiredView(source, R.id.rating_bar_3, "field 'ratingBar3'");
    target.ratingBar3 = finder.castView(view, R.id.rating_bar_3, "field 'ratingBar3'");
    view = finder.findRequiredView(source, R.id.tv_rate_time, "field 'rateTime'");
    target.rateTime = finder.castView(view, R.id.tv_rate_time, "field 'rateTime'");
    view = finder.findRequiredView(source, R.id.tv_vaccine_name, "field 'vaccineName'");
    target.vaccineName = finder.castView(view, R.id.tv_vaccine_name, "field 'vaccineName'");
    view = finder.findRequiredView(source, R.id.rating_bar_2, "field 'ratingBar2'");
    target.ratingBar2 = finder.castView(view, R.id.rating_bar_2, "field 'ratingBar2'");
    view = finder.findRequiredView(source, R.id.tv_rate_1, "field 'tvRate1'");
    target.tvRate1 = finder.castView(view, R.id.tv_rate_1, "field 'tvRate1'");
    view = finder.findRequiredView(source, R.id.rating_bar_1, "field 'ratingBar1'");
    target.ratingBar1 = finder.castView(view, R.id.rating_bar_1, "field 'ratingBar1'");
    view = finder.findRequiredView(source, R.id.tv_rate_3, "field 'tvRate3'");
    target.tvRate3 = finder.castView(view, R.id.tv_rate_3, "field 'tvRate3'");
    view = finder.findRequiredView(source, R.id.tv_rate_total, "field 'rateTotal'");
    target.rateTotal = finder.castView(view, R.id.tv_rate_total, "field 'rateTotal'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tv_rate_status, "field 'rateStatus'");
    target.rateStatus = finder.castView(view, R.id.tv_rate_status, "field 'rateStatus'");
    view = finder.findRequiredView(source, R.id.tv_rate_2, "field 'tvRate2'");
    target.tvRate2 = finder.castView(view, R.id.tv_rate_2, "field 'tvRate2'");
    view = finder.findRequiredView(source, R.id.btn_rate, "field 'btnRate'");
    target.btnRate = finder.castView(view, R.id.btn_rate, "field 'btnRate'");
  }

  /**
   * The order of clearing does not matter. After this call bind must not run on the holder,
   * because every view it touches would be null.
   */
  @Override public void reset(T target) {
    target.cost = null;
    target.ratingBar3 = null;
    target.rateTime = null;
    target.vaccineName = null;
    target.ratingBar2 = null;
    target.tvRate1 = null;
    target.ratingBar1 = null;
    target.tvRate3 = null;
    target.rateTotal = null;
    target.ratingBar = null;
    target.rateStatus = null;
    target.tvRate2 = null;
    target.btnRate = null;
  }
}
