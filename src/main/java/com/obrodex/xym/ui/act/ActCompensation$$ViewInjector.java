/*
 * Binds the content box and the picture view of ActCompensation from the given source, then routes
 * taps on the submit button to submit() and taps on the upload area to upload(). Each required
 * view is looked up by id, and the two bound fields are cast to the target's field types. reset
 * clears the two fields only, so the click listeners stay on their views.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActCompensation$$ViewInjector<T extends com.obrodex.xym.ui.act.ActCompensation> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.iv_upload, "field 'ivUpload'");
    target.ivUpload = finder.castView(view, R.id.iv_upload, "field 'ivUpload'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    // The debouncing listener suppresses a quick repeat tap, so a double tap does not start two
    // uploads before the first one has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_upload, "method 'upload'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.upload();
        }
      });
  }

  /**
   * Only the two view fields are nulled here; nothing detaches the listeners set in inject.
   */
  @Override public void reset(T target) {
    target.editContent = null;
    target.ivUpload = null;
  }
}
