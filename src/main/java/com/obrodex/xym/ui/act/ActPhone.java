package com.obrodex.xym.ui.act;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.provider.CacheProvider;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.ui.widget.LoadingDialog;
import com.obrodex.xym.ui.widget.VerifyButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Binds a phone number to the logged-in user. The code is checked through the verify button first,
 * and its success sends the bind request.
 */
public class ActPhone extends BaseActivity {
    @InjectView(R.id.btn_send_verify_code) VerifyButton verifyButton;
    @InjectView(R.id.edit_phone) EditText editPhone;
    @InjectView(R.id.edit_verify_code) EditText editVerifyCode;
    private LoadingDialog loadingDialog;
    private boolean isVerifyPhoneSuccess = false;
    // The number whose code was sent for checking; only this number is bound.
    private String verifyPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.act_phone;
    }

    @Override
    protected void setUpViews() {
        // Without a logged-in user there is no User for bindPhone to update, so the screen closes
        // before any view is set up.
        if (!LoginProvider.getInstance().isLogin()) {
            finish();
            return;
        }
        loadingDialog = new LoadingDialog(this);
        // Resume a countdown that is still running from an earlier request
        int timeSeconds = CacheProvider.getInstance().getInt("bind_phone_time");
        // The button gets the same key that was read just above, so the countdown left on this
        // screen is stored where the next visit looks for it.
        verifyButton.setCacheKey("bind_phone_time");
        if (timeSeconds > 0) {
            verifyButton.setCountDownSeconds(timeSeconds);
            verifyButton.startCountDown();
        }
        verifyButton.setOnVerifyCallback(new VerifyButton.OnVerifyCallback() {
            @Override
            public void success() {
                // Binding starts straight from here, so one press of submit both checks the code
                // and binds.
                isVerifyPhoneSuccess = true;
                bindPhone();
            }

            @Override
            public void error() {
                loadingDialog.dismiss();
                isVerifyPhoneSuccess = false;
                toast("\u6960\u5c83\u7609\u942e\u4f77\u7b09\u59dd\uff47\u2018 ");
            }
        });
    }

    /**
     * The phone is rejected when empty or shorter than 11 characters. Longer input is passed on
     * unchanged.
     */
    @OnClick(R.id.btn_send_verify_code) void sendVerifyCode() {
        String phone = editPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            toast("\u7487\u75af\u7ded\u934f\u30e6\u589c\u93c8\u54c4\u5f7f\u951b\ufffd");
            return;
        }
        if (phone.length() < 11) {
            toast("\u93b5\u5b2b\u6e80\u9359\u98ce\u721c\u93cd\u714e\u7d21\u59dd\uff47\u2018");
            return;
        }
        verifyButton.sendVerify(phone);
    }

    /**
     * On success the cached user gets the new number and is saved before RESULT_OK is returned, so
     * the caller sees the bound phone.
     */
    private void bindPhone() {
        loadingDialog.show();
        api.bindPhone(verifyPhone, new Callback<ApiPostResponse<Void>>() {
            @Override
            public void success(ApiPostResponse<Void> apiPostResponse, Response response) {
                loadingDialog.dismiss();
                if (apiPostResponse.isSuccess()) {
                    User user = LoginProvider.getInstance().getUser();
                    // The checked number is stored, whatever the field holds by now.
                    user.setPhone(verifyPhone);
                    LoginProvider.getInstance().save();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast("\u7f01\u621d\u757e\u93b5\u5b2b\u6e80\u9359\u5cf0\u3051\u7490\u30ef\u7d30"+apiPostResponse.error);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loadingDialog.dismiss();
                toastNetworkError();
            }
        });
    }

    @OnClick(R.id.btn_sumit) void submit() {
        String phone = editPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            toast("\u7487\u75af\u7ded\u934f\u30e6\u589c\u93c8\u54c4\u5f7f\u951b\ufffd");
            return;
        }
        if (phone.length() < 11) {
            toast("\u93b5\u5b2b\u6e80\u9359\u98ce\u721c\u93cd\u714e\u7d21\u59dd\uff47\u2018");
            return;
        }
        String code = editVerifyCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            toast("\u7487\u75af\u7ded\u934f\u30e9\u7359\u7487\u4f7a\u721c");
            return;
        }
        // Binding continues in the verify callback once the code is accepted. A number changed
        // after its check is checked again.
        if (!isVerifyPhoneSuccess || !phone.equals(verifyPhone)) {
            isVerifyPhoneSuccess = false;
            verifyPhone = phone;
            verifyButton.sumitVerifyCode(phone, code);
        } else {
            bindPhone();
        }
    }
}
