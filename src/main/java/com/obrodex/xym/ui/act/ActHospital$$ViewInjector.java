/*
 * Binds the hospital screen's map view, text views and rating bar to an ActHospital target by id,
 * and wires debounced clicks: the phone text to call, the find view to find and the rate button to
 * rate.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActHospital$$ViewInjector<T extends com.obrodex.xym.ui.act.ActHospital> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView and castView pair fetches the view, fails with the quoted description
    // if the id is missing, and casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_service_time, "field 'tvServiceTime'");
    target.tvServiceTime = finder.castView(view, R.id.tv_service_time, "field 'tvServiceTime'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_rate_total, "field 'tvRateTotal'");
    target.tvRateTotal = finder.castView(view, R.id.tv_rate_total, "field 'tvRateTotal'");
    // The phone text is both a field and a click target, so the same view gets the listener right
    // after it is bound.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'call'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // DebouncingOnClickListener turns rapid repeated taps into a single call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.call();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tv_rate_avg, "field 'tvRateAvg'");
    target.tvRateAvg = finder.castView(view, R.id.tv_rate_avg, "field 'tvRateAvg'");
    // find and rate are click-only views, so no field holds them.
    view = finder.findRequiredView(source, R.id.tv_find, "method 'find'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.find();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_rate, "method 'rate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.rate();
        }
      });
  }

  /**
   * Sets all eight bound fields to null and leaves the three listeners in place.
   */
  @Override public void reset(T target) {
    target.mapView = null;
    target.tvServiceTime = null;
    target.tvAddress = null;
    target.tvRateTotal = null;
    target.tvPhone = null;
    target.tvName = null;
    target.ratingBar = null;
    target.tvRateAvg = null;
  }
}
