/*
 * Binds ActRegister's layout to the activity: five views are found by id and stored in its fields,
 * and the agreement text, send-code button and register button get click listeners that call
 * agree, sendVerifyCode and register. Injection stops with an error naming the field or method if
 * any required id is absent.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActRegister$$ViewInjector<T extends ActRegister> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'agree'");
    target.tvAgree = finder.castView(view, R.id.tv_agree, "field 'tvAgree'");
    // The same view is both stored as tvAgree and made clickable, so agree can flip its selected
    // state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.agree();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.btn_send_verify_code, "field 'verifyButton' and method 'sendVerifyCode'");
    target.verifyButton = finder.castView(view, R.id.btn_send_verify_code, "field 'verifyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sendVerifyCode();
      }
    });
    // The register button gets only a listener; the activity keeps no reference to it.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.register();
      }
    });
  }

  /**
   * Clears all five view fields; the listeners remain on the views.
   */
  @Override public void reset(T target) {
    target.tvAgree = null;
    target.editPassword = null;
    target.editPhone = null;
    target.editCode = null;
    target.verifyButton = null;
  }
}
