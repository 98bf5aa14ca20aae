/*
 * Binds the three password fields and the submit button of ActChangePassword by resource id, and
 * routes debounced clicks on the submit button to submit. reset clears the four fields again.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrodex.xym.R;

public class ActChangePassword$$ViewInjector<T extends com.obrodex.xym.ui.act.ActChangePassword>
  implements ButterKnife.Injector<T>
{
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // view is reused: first for the old-password field, then for the submit button, which also
    // gets the listener.
    View view = finder.findRequiredView(source, R.id.edit_old_password, "field 'editPasword'");
    target.editPasword = finder.castView(view, R.id.edit_old_password, "field 'editPasword'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.submit();
      }
    });
    target.editNewPassword = finder.castView(finder.findRequiredView(source, R.id.edit_new_password, "field 'editNewPassword'"), R.id.edit_new_password, "field 'editNewPassword'");
    target.editNewPasswordConfirm = finder.castView(finder.findRequiredView(source, R.id.edit_new_password_confirm, "field 'editNewPasswordConfirm'"), R.id.edit_new_password_confirm, "field 'editNewPasswordConfirm'");
  }

  public void reset(T target)
  {
    target.editPasword = null;
    target.btnSubmit = null;
    target.editNewPassword = null;
    target.editNewPasswordConfirm = null;
  }
}
