/*
 * Binds the nickname box and the submit button of ActEditAccountNick from the given source. The
 * button is both stored in a field and wired to submit() through a debouncing click listener, and
 * reset nulls both fields.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActEditAccountNick$$ViewInjector<T extends com.obrodex.xym.ui.act.ActEditAccountNick> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the field and the click handler, so the id must resolve to a
    // view that casts to the field's type.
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
    view = finder.findRequiredView(source, R.id.edit_nick, "field 'editNick'");
    target.editNick = finder.castView(view, R.id.edit_nick, "field 'editNick'");
  }

  @Override public void reset(T target) {
    target.btnSubmit = null;
    target.editNick = null;
  }
}
