/*
 * Binds the feedback screen's two input fields to an ActFeedback target by view id, and routes
 * taps on the submit view to its submit method.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActFeedback$$ViewInjector<T extends com.obrodex.xym.ui.act.ActFeedback> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these views stops binding.
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.edit_email, "field 'editEmail'");
    target.editEmail = finder.castView(view, R.id.edit_email, "field 'editEmail'");
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.submit();
        }
      });
  }

  /**
   * Drops only the field references; the click listener stays on the view.
   */
  @Override public void reset(T target) {
    target.editContent = null;
    target.editEmail = null;
  }
}
