/*
 * Binds the phone input to an ActForgetPassword target and sends debounced taps on the next button
 * to its next method; reset releases only that field.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActForgetPassword$$ViewInjector<T extends com.obrodex.xym.ui.act.ActForgetPassword> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    // The next button is looked up only to attach the click, so no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.next();
        }
      });
  }

  @Override public void reset(T target) {
    target.editPhone = null;
  }
}
