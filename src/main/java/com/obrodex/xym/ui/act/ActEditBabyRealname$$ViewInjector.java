/*
 * Binds the real-name box to editName and the submit button to btnSubmit of ActEditBabyRealname
 * from the given source. The button also gets a debouncing click listener that calls submit(), and
 * reset nulls both fields but leaves that listener attached.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActEditBabyRealname$$ViewInjector<T extends com.obrodex.xym.ui.act.ActEditBabyRealname> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_real_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_real_name, "field 'editName'");
    // The button view is bound and wired in one lookup; a missing id fails the whole injection.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
  }

  @Override public void reset(T target) {
    target.editName = null;
    target.btnSubmit = null;
  }
}
