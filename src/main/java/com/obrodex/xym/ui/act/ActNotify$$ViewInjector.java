/*
 * Looks up ActNotify's empty-state container and list view by id when inject runs and assigns them
 * to emptyView and lv, both as required views; reset sets both back to null.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;

import com.obrodex.xym.R;

public class ActNotify$$ViewInjector<T extends ActNotify> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.rl_empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override public void reset(T target) {
    target.emptyView = null;
    target.lv = null;
  }
}
