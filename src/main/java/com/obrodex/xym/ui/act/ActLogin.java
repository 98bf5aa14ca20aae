/*
 * Signs a user in either with an account and password through the api or through QQ, Sina or
 * WeChat via SocialProvider. A password login returns to success, which stores the user in
 * LoginProvider. A LoginEvent from the EventBus also reads the user from LoginProvider. Both paths
 * open ActAddBabyInfo when the user has no baby birthday and ActMain otherwise, then close this
 * screen.
 */
package com.obrodex.xym.ui.act;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.event.LoginEvent;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.provider.SocialProvider;
import com.obrodex.xym.ui.widget.LoadingDialog;
import com.obrodex.xym.utils.IntentHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActLogin extends BaseActivity implements retrofit.Callback<ApiPostResponse<User>>  {

    private static final int REQUEST_FORGET_PASSWORD = 998;
    private static final int REQUEST_REGISTER = 999;
    @InjectView(R.id.edit_password)
    EditText editPassword;
    @InjectView(R.id.edit_account)
    EditText editAccount;

    private SocialProvider socialProvider;

    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected void setUpViews() {
        socialProvider = new SocialProvider(this);
        loadingDialog = new LoadingDialog(this);
        // Registered here and unregistered in onDestroy, so events reach the activity only while
        // it exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. It reads the user from LoginProvider rather than from the event, so
     * the login must already be stored there.
     */
    public void onEventMainThread(LoginEvent event){
        User user = LoginProvider.getInstance().getUser();
        if(TextUtils.isEmpty(user.getBabyBirthday())){
            IntentHelper.start(this, ActAddBabyInfo.class);
        }else{
            IntentHelper.start(this, ActMain.class);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.btn_login)
    void login(){
        String account = editAccount.getText().toString();
        String password = editPassword.getText().toString();
        // Checks the account first and then the password. The first empty field gets a toast, and
        // no request is sent.
        if(TextUtils.isEmpty(account)){
            toast("\u7487\u75af\u7ded\u934f\u30e6\u589c\u93c8\u54c4\u5f7f!");
        }else{
            if(TextUtils.isEmpty(password)){
                toast("\u7487\u75af\u7ded\u934f\u30e5\u7611\u942e\u4f8a\u7d12");
            }else{
                loadingDialog.show();
                api.login(account, password, this);
            }
        }
    }

    @OnClick(R.id.btn_login_qq)
    void qq(){
        socialProvider.login(SHARE_MEDIA.QQ);
    }

    @OnClick(R.id.btn_login_sina)
    void sina(){
        socialProvider.login(SHARE_MEDIA.SINA);
    }

    @OnClick(R.id.btn_login_wx)
    void wx(){
        socialProvider.login(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.btn_forget_password)
    void forgetPassword(){
        IntentHelper.start(this, ActForgetPassword.class);
    }

    @OnClick(R.id.btn_register)
    void reigster(){
        IntentHelper.startForResult(this, ActRegister.class, REQUEST_REGISTER);
    }

    /**
     * Every result goes to socialProvider first so the social login flows can complete. A
     * resultCode of 200 from registration closes this screen with no animation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        socialProvider.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 200){
            switch (requestCode) {
                case REQUEST_REGISTER:
                    finish();
                    overridePendingTransition(0, 0);
                    break;
                case REQUEST_FORGET_PASSWORD:
                    break;
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        loadingDialog.dismiss();
        toastNetworkError();
    }

    @Override
    public void success(ApiPostResponse<User> response, Response rawResponse) {
        loadingDialog.dismiss();
        // The user is stored before its birthday is checked. TextUtils.isEmpty treats a null
        // birthday as empty, so that case also leads to ActAddBabyInfo.
        if(response.isSuccess()){
            LoginProvider.getInstance().login(response.result);
            if(TextUtils.isEmpty(response.result.getBabyBirthday())){
                IntentHelper.start(act, ActAddBabyInfo.class);
                finish();
            }else{
                IntentHelper.start(act, ActMain.class);
                finish();
            }
        }else{
            // Appends the server's error to the failure toast; the dialog is already dismissed.
            toast("\u9427\u8bf2\u7d8d\u6fb6\u8fab\u89e6\u951b\ufffd"+response.error);
        }

    }

}
