/*
 * Lets a logged-in user change the password by entering the old password once and the new one
 * twice. The activity watches all three fields, keeping copies of their text and enabling submit
 * only when none is empty. submit checks that the two new entries match and calls
 * api.changePassword with the activity itself as callback. The callback closes the screen on
 * success and otherwise shows the server's error.
 */
package com.obrodex.xym.ui.act;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.ui.widget.LoadingDialog;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActChangePassword extends BaseActivity implements TextWatcher, retrofit.Callback<ApiPostResponse<Void>> {

    @InjectView(R.id.edit_old_password)
    EditText editPasword;

    @InjectView(R.id.btn_submit)
    Button btnSubmit;

    @InjectView(R.id.edit_new_password)
    EditText editNewPassword;

    @InjectView(R.id.edit_new_password_confirm)
    EditText editNewPasswordConfirm;

    /**
     * Copies of the field texts, refreshed on every edit in afterTextChanged; submit reads these
     * rather than the fields.
     */
    private String oldPassword = "";
    private String newPassword = "";
    private String newPasswordConfirm = "";

    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.act_change_password;
    }

    @Override
    protected void setUpViews() {
        // Without a login the screen closes after a toast, and no watcher is added.
        if (!LoginProvider.getInstance().isLogin()) {
            toast("\u7487\u5cf0\u539b\u9427\u8bf2\u7d8d");
            finish();
        } else {
            loadingDialog = new LoadingDialog(this);
            // Starts disabled because all fields begin empty; afterTextChanged enables it.
            btnSubmit.setEnabled(false);
            editPasword.addTextChangedListener(this);
            editNewPassword.addTextChangedListener(this);
            editNewPasswordConfirm.addTextChangedListener(this);
        }
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // Only the two new entries are compared; for example, new abc with confirm abd shows a
        // toast and sends nothing.
        if (!newPassword.equals(newPasswordConfirm)) {
            toast("\u93c2\u677f\u7611\u942e\u4f78\u62f0\u7ead\ue1bf\ue17b\u7035\u55d9\u721c\u6d93\u5d84\u7af4\u93cd\u51e4\u7d1d\u7487\u8702\u6168\u93c0\ufffd");
        } else {
            loadingDialog.show();
            api.changePassword(oldPassword, newPassword, this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All three fields are re-read whichever field changed, since one watcher serves them all.
        oldPassword = editPasword.getText().toString();
        newPassword = editNewPassword.getText().toString();
        newPasswordConfirm = editNewPasswordConfirm.getText().toString();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPasswordConfirm)) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        loadingDialog.dismiss();
        toastNetworkError();
    }

    @Override
    public void success(ApiPostResponse<Void> result, Response httpResponse) {
        loadingDialog.dismiss();
        // A successful change closes the screen; a refused one keeps it open and appends
        // result.error to the toast.
        if (result.isSuccess()) {
            toast("\u6dc7\ue1bd\u657c\u7035\u55d9\u721c\u93b4\u612c\u59db\u951b\ufffd");
            finish();
        } else {
            toast("\u6dc7\ue1bd\u657c\u7035\u55d9\u721c\u6fb6\u8fab\u89e6\u951b\ufffd" + result.error);
        }
    }
}
