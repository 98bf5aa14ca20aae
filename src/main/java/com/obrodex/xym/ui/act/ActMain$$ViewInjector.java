/*
 * Binds ActMain's radioGroup field to the view with id radio_group when inject runs, and sets it
 * back to null in reset.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;

import com.obrodex.xym.R;

public class ActMain$$ViewInjector<T extends ActMain> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
  }

  @Override public void reset(T target) {
    target.radioGroup = null;
  }
}
