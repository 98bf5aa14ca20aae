/*
 * Registers a new account with a phone number and password once the number's code has been
 * checked. register validates the fields and hands the code to VerifyButton, whose success
 * callback calls reg; reg sends the request, logs the returned user in and opens ActAddBabyInfo.
 * isVerifyPhoneSuccess and verifyPhone are shared by register, the callbacks and reg, so a number
 * that has already been checked is not checked twice. The cached "register_phone" entry keeps the
 * number between visits until registration succeeds.
 */
package com.obrodex.xym.ui.act;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.provider.CacheProvider;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.ui.widget.LoadingDialog;
import com.obrodex.xym.ui.widget.VerifyButton;
import com.obrodex.xym.utils.IntentHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActRegister extends BaseActivity {


    @InjectView(R.id.tv_agree) TextView tvAgree;
    @InjectView(R.id.edit_password) EditText editPassword;
    @InjectView(R.id.edit_phone) EditText editPhone;
    @InjectView(R.id.edit_code) EditText editCode;
    @InjectView(R.id.btn_send_verify_code) VerifyButton verifyButton;
    private LoadingDialog loadingDialog;
    private boolean isVerifyPhoneSuccess =false;
    // The number whose code was sent for checking; only this number is registered.
    private String verifyPhone;
    @Override
    protected int getLayoutId() {
        return R.layout.act_register;
    }

    @Override
    protected void setUpViews() {
        loadingDialog = new LoadingDialog(this);
        int timeSeconds = CacheProvider.getInstance().getInt("register_phone_code_time");
        // Refills the number that reg saved before an attempt that did not succeed; after a
        // success the entry is empty.
        editPhone.setText(CacheProvider.getInstance().get("register_phone"));
        // Only a positive cached number of seconds restarts the countdown.
        if (timeSeconds > 0) {
            verifyButton.setCountDownSeconds(timeSeconds);
            verifyButton.startCountDown();
        }
        verifyButton.setOnVerifyCallback(new VerifyButton.OnVerifyCallback() {
            @Override
            public void success() {
                // Recording success lets a later press with the same number go straight to reg.
                isVerifyPhoneSuccess = true;
                reg();
            }

            @Override
            public void error() {
                // Closes the dialog that register opened before the check.
                loadingDialog.dismiss();
                isVerifyPhoneSuccess = false;
                toast("\u6960\u5c83\u7609\u942e\u4f77\u7b09\u59dd\uff47\u2018 ");
            }
        });
    }

    @OnClick(R.id.btn_send_verify_code) void sendVerifyCode() {
        // A new code makes any earlier check stale, so the next register press checks again.
        isVerifyPhoneSuccess = false;
        verifyButton.sendVerify(editPhone.getText().toString());
    }

    @OnClick(R.id.btn_register) void register() {
        String code = editCode.getText().toString();
        String phone = editPhone.getText().toString();
        String pwd = editPassword.getText().toString();
        // The checks run phone, then password, then code, then the agreement. There is no length
        // check on the phone here.
        if (TextUtils.isEmpty(phone)) {
            toast("\u7487\u5cf0\uff5e\u9350\u6b10\u589c\u93c8\u54c4\u5f7f");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            toast("\u7487\u5cf0\uff5e\u9350\u6b0f\u7611\u942e\ufffd");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            toast("\u7487\u75af\u7ded\u934f\u30e9\u7359\u7487\u4f7a\u721c");
            return;
        }
        if (!tvAgree.isSelected()) {
            toast(getString(R.string.agree_first));
            return;
        }

        // The dialog stays up through both the check and the request; each callback path dismisses
        // it.
        loadingDialog.show();
        // Registration continues in the verify callback once the code is accepted. A number changed
        // after its check is checked again.
        if (!isVerifyPhoneSuccess || !phone.equals(verifyPhone)) {
            isVerifyPhoneSuccess = false;
            verifyPhone = phone;
            verifyButton.sumitVerifyCode(phone, code);
        } else {
            reg();
        }

    }

    /**
     * Sends verifyPhone, the number that was checked, but reads the password from its field at
     * call time.
     */
    private void reg() {
        // Saved before the request so the number survives a failed or interrupted attempt.
        CacheProvider.getInstance().put("register_phone", verifyPhone);
        api.register(verifyPhone, editPassword.getText().toString(),
                new Callback<ApiPostResponse<User>>() {
                    @Override
                    public void success(ApiPostResponse<User> userApiPostResponse, Response response) {
                        loadingDialog.dismiss();
                        if (userApiPostResponse.isSuccess()) {
                            // Clearing it means the next visit starts with an empty phone field.
                            CacheProvider.getInstance().put("register_phone", "");
                            // The returned user becomes the logged-in one before the next screen
                            // opens and this one closes.
                            LoginProvider.getInstance().login(userApiPostResponse.result);
                            IntentHelper.start(act, ActAddBabyInfo.class);
                            finish();
                        } else {
                            toast("\u5a09\u3125\u553d\u6fb6\u8fab\u89e6\u951b\ufffd" + userApiPostResponse.error);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        loadingDialog.dismiss();
                        toast("\u7f03\u6220\u7cb6\u6d93\u5d87\u7cb0\u9354\u6d98\u645d\u951b\ufffd");
                    }
                });
    }

    @OnClick(R.id.tv_agree) void agree() {
        // Flips the selected state that register checks as the agreement.
        tvAgree.setSelected(!tvAgree.isSelected());


    }
}
