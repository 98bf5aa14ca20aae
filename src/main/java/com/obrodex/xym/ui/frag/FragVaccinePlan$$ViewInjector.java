/*
 * Wires FragVaccinePlan's two layout fields through ButterKnife. inject finds each required view
 * by id in source, casts it to the field's type and stores it on the target. reset clears both
 * fields so the views can be released.
 */
package com.obrodex.xym.ui.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.obrodex.xym.R;

public class FragVaccinePlan$$ViewInjector<T extends FragVaccinePlan> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.scroll_listview, "field 'scrollViewList'");
      target.scrollViewList = finder.castView(view, R.id.scroll_listview, "field 'scrollViewList'");
      view = finder.findRequiredView(source, R.id.fl_empty, "field 'emptyViewGroup'");
      target.emptyViewGroup = finder.castView(view, R.id.fl_empty, "field 'emptyViewGroup'");
    }

    @Override public void reset(T target) {
      target.scrollViewList = null;
      target.emptyViewGroup = null;
    }
  }
