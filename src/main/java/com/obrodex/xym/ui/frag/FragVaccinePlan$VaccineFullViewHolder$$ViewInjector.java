/*
 * Looks up the eight views of one full-list row, covering both the date header part and the
 * vaccine part, and casts each to its field type on a VaccineFullViewHolder. reset sets them all
 * back to null. The holder's constructor calls inject once per inflated convertView, and bind then
 * chooses which part to show.
 */
package com.obrodex.xym.ui.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.obrodex.xym.R;

public class FragVaccinePlan$VaccineFullViewHolder$$ViewInjector<T extends FragVaccinePlan.VaccineFullViewHolder> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // Each pair of calls finds the view by id, failing with the quoted field text if it is
      // missing, then casts it to the field's declared type, here ViewGroup.
      view = finder.findRequiredView(source, R.id.ll_vaccinate_container, "field 'vaccinateContainer'");
      target.vaccinateContainer = finder.castView(view, R.id.ll_vaccinate_container, "field 'vaccinateContainer'");
      view = finder.findRequiredView(source, R.id.ll_date_container, "field 'dateContainer'");
      target.dateContainer = finder.castView(view, R.id.ll_date_container, "field 'dateContainer'");
      view = finder.findRequiredView(source, R.id.tv_date, "field 'date'");
      target.date = finder.castView(view, R.id.tv_date, "field 'date'");
      view = finder.findRequiredView(source, R.id.iv_indicator, "field 'indicator'");
      target.indicator = finder.castView(view, R.id.iv_indicator, "field 'indicator'");
      view = finder.findRequiredView(source, R.id.tv_book_cost, "field 'cost'");
      target.cost = finder.castView(view, R.id.tv_book_cost, "field 'cost'");
      view = finder.findRequiredView(source, R.id.tv_week, "field 'week'");
      target.week = finder.castView(view, R.id.tv_week, "field 'week'");
      view = finder.findRequiredView(source, R.id.tv_vaccine_does, "field 'does'");
      target.does = finder.castView(view, R.id.tv_vaccine_does, "field 'does'");
      view = finder.findRequiredView(source, R.id.tv_vaccine_name, "field 'name'");
      target.name = finder.castView(view, R.id.tv_vaccine_name, "field 'name'");
    }

    /**
     * Clears the same eight fields that inject filled.
     */
    @Override public void reset(T target) {
      target.vaccinateContainer = null;
      target.dateContainer = null;
      target.date = null;
      target.indicator = null;
      target.cost = null;
      target.week = null;
      target.does = null;
      target.name = null;
    }
  }
