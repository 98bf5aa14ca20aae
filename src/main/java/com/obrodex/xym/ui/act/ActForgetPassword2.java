/*
 * Second step of password recovery: for the phone passed from the previous screen, the user
 * requests a code, types it along with a new password, and the code is checked through
 * VerifyButton before the password is reset on the server. isVerifyPhoneSuccess records a passed
 * check, so later submits go straight to the reset. The send button's remaining countdown is read
 * from the cache under find_password_code_time, and a successful reset returns RESULT_OK.
 */
package com.obrodex.xym.ui.act;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.provider.CacheProvider;
import com.obrodex.xym.ui.widget.LoadingDialog;
import com.obrodex.xym.ui.widget.VerifyButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActForgetPassword2 extends BaseActivity {

    @InjectView(R.id.edit_verify_code)
    EditText editVerifyCode;

    @InjectView(R.id.edit_new_password)
    EditText editNewPassword;

    @InjectView(R.id.btn_send_verify_code)
    VerifyButton verifyButton;

    /**
     * Set only by the verify callback; once it is true, submit calls changePassword without
     * checking the code again.
     */
    private boolean isVerifyPhoneSuccess = false;

    private LoadingDialog loadingDialog;

    private String phone;


    @Override
    protected int getLayoutId() {
        return R.layout.act_forget_password2;
    }

    @Override
    protected void setUpViews() {
        // Without a phone the screen closes, and the return stops the dialog and button setup from
        // running.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        } else {
            phone = getIntent().getExtras().getString("phone");
            if (TextUtils.isEmpty(phone)) {
                finish();
                return;
            }
        }

        loadingDialog = new LoadingDialog(this);

        // A positive cached value restarts the countdown from that value, for example 42 gives 42
        // seconds; zero or less leaves the button ready to send.
        int timeSeconds = CacheProvider.getInstance().getInt("find_password_code_time");
        verifyButton.setCacheKey("find_password_code_time");
        if (timeSeconds > 0) {
            verifyButton.setCountDownSeconds(timeSeconds);
            verifyButton.startCountDown();
        }
        verifyButton.setOnVerifyCallback(new VerifyButton.OnVerifyCallback() {
            @Override
            public void success() {
                isVerifyPhoneSuccess = true;
                // A passed check goes straight into the reset, using whatever password is in the
                // field at that moment.
                changePassword();
            }

            @Override
            public void error() {
                loadingDialog.dismiss();
                isVerifyPhoneSuccess = false;
                toast("");
            }
        });
    }

    @OnClick(R.id.btn_send_verify_code)
    void sendVerifyCode() {
        verifyButton.sendVerify(phone);
    }

    @OnClick(R.id.btn_sumit)
    void submit() {
        String pwd = editNewPassword.getText().toString();
        // Checks run in order: password present, at least 6 characters (5 fails, 6 passes), then
        // code present.
        if (TextUtils.isEmpty(pwd)) {
            toast("");
        } else if (pwd.length() < 6) {
            toast("");
        } else {
            String verifyCode = editVerifyCode.getText().toString();
            if (TextUtils.isEmpty(verifyCode)) {
                toast("");
            } else {
                if (!isVerifyPhoneSuccess) {
                    // The outcome arrives through the callback set in setUpViews, not here.
                    verifyButton.sumitVerifyCode(phone, verifyCode);
                } else {
                    changePassword();
                }
            }
        }
    }

    private void changePassword() {
        loadingDialog.show();
        api.resetPassword(phone, editNewPassword.getText().toString(), new Callback<ApiPostResponse<Void>>() {
            @Override
            public void success(ApiPostResponse<Void> apiPostResponse, Response response) {
                loadingDialog.dismiss();
                // The cached countdown is cleared on any server reply, whether it succeeds or not;
                // a network failure leaves it in place.
                CacheProvider.getInstance().put("find_password_code_time", "");
                if (apiPostResponse.isSuccess()) {
                    toast("");
                    // RESULT_OK makes ActForgetPassword close too.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast("" + apiPostResponse.error);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loadingDialog.dismiss();
                toastNetworkError();
            }
        });
    }
}
