/*
 * Wires up ActLogin's layout. The account and password fields are looked up by id and assigned.
 * Six buttons get click listeners that call login, reigster, qq, forgetPassword, wx and sina on
 * the activity. Every id is required, so a layout missing any of them fails during injection.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActLogin$$ViewInjector<T extends ActLogin> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
    view = finder.findRequiredView(source, R.id.edit_account, "field 'editAccount'");
    target.editAccount = finder.castView(view, R.id.edit_account, "field 'editAccount'");
    view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // handling the previous one, so a fast double tap sends one login request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.login();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'reigster'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.reigster();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login_qq, "method 'qq'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.qq();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_forget_password, "method 'forgetPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.forgetPassword();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login_wx, "method 'wx'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.wx();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login_sina, "method 'sina'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sina();
        }
      });
  }

  /**
   * Only the two fields are cleared. The six click listeners stay attached to their views and keep
   * a reference to target.
   */
  @Override public void reset(T target) {
    target.editPassword = null;
    target.editAccount = null;
  }
}
