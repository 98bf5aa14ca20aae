/*
 * Binds the verify-code and new-password inputs and the verify button to an ActForgetPassword2
 * target, and sends debounced clicks on the verify button and the submit button to sendVerifyCode
 * and submit.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActForgetPassword2$$ViewInjector<T extends com.obrodex.xym.ui.act.ActForgetPassword2> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_verify_code, "field 'editVerifyCode'");
    target.editVerifyCode = finder.castView(view, R.id.edit_verify_code, "field 'editVerifyCode'");
    view = finder.findRequiredView(source, R.id.edit_new_password, "field 'editNewPassword'");
    target.editNewPassword = finder.castView(view, R.id.edit_new_password, "field 'editNewPassword'");
    // One lookup serves both the verifyButton field and its click handler, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.btn_send_verify_code, "field 'verifyButton' and method 'sendVerifyCode'");
    target.verifyButton = finder.castView(view, R.id.btn_send_verify_code, "field 'verifyButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.sendVerifyCode();
        }
      });
    // The submit view is only clicked and is never stored in a field.
    view = finder.findRequiredView(source, R.id.btn_sumit, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.submit();
        }
      });
  }

  /**
   * Clears the three field references; the two click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.editVerifyCode = null;
    target.editNewPassword = null;
    target.verifyButton = null;
  }
}
