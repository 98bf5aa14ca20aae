/*
 * Fills the four views of a short-list row on a VaccineShortViewHolder by id, casting each to its
 * field type, and reset nulls them. Every id is required, so a layout missing one fails when the
 * holder is built.
 */
package com.obrodex.xym.ui.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.obrodex.xym.R;

public class FragVaccinePlan$VaccineShortViewHolder$$ViewInjector<T extends FragVaccinePlan.VaccineShortViewHolder> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.ll_container, "field 'root'");
      target.root = finder.castView(view, R.id.ll_container, "field 'root'");
      view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
      target.name = finder.castView(view, R.id.tv_name, "field 'name'");
      view = finder.findRequiredView(source, R.id.tv_cost_private, "field 'costPrivate'");
      target.costPrivate = finder.castView(view, R.id.tv_cost_private, "field 'costPrivate'");
      view = finder.findRequiredView(source, R.id.tv_does, "field 'does'");
      target.does = finder.castView(view, R.id.tv_does, "field 'does'");
    }

    /**
     * Undoes inject by clearing all four fields.
     */
    @Override public void reset(T target) {
      target.root = null;
      target.name = null;
      target.costPrivate = null;
      target.does = null;
    }
  }
