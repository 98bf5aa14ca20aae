/*
 * Looks up ActPhone's views in the given source by id, stores three of them in the activity's
 * fields, and sends clicks on the send-code and submit buttons to sendVerifyCode and submit.
 * findRequiredView stops injection with an error naming the field or method when an id is missing.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActPhone$$ViewInjector<T extends ActPhone> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_send_verify_code, "field 'verifyButton' and method 'sendVerifyCode'");
    target.verifyButton = finder.castView(view, R.id.btn_send_verify_code, "field 'verifyButton'");
    // Debounced, so a quick second tap does not send a second code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sendVerifyCode();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.edit_verify_code, "field 'editVerifyCode'");
    target.editVerifyCode = finder.castView(view, R.id.edit_verify_code, "field 'editVerifyCode'");
    view = finder.findRequiredView(source, R.id.btn_sumit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
  }

  /**
   * Only fields are cleared; the submit button has no field, and its listener stays on the view.
   */
  @Override public void reset(T target) {
    target.verifyButton = null;
    target.editPhone = null;
    target.editVerifyCode = null;
  }
}
