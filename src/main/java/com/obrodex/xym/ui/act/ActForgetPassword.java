/*
 * First step of password recovery: it checks the typed phone locally, asks the server about it,
 * and on a true result opens ActForgetPassword2 for a result, passing the phone in a bundle. When
 * that second screen returns RESULT_OK, this screen closes as well, with no transition animation,
 * so the user leaves both steps together.
 */
package com.obrodex.xym.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.ui.widget.LoadingDialog;
import com.obrodex.xym.utils.IntentHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActForgetPassword extends BaseActivity {

    /**
     * Request code that links the launch in next to the branch in onActivityResult.
     */
    private final static int REQUEST_NEW_PASSWORD=333;

    @InjectView(R.id.edit_phone)
    EditText editPhone;

    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.act_forget_password;
    }

    @Override
    protected void setUpViews() {
        loadingDialog=new LoadingDialog(this);
    }

    @OnClick(R.id.btn_next)
    void next(){
        final String phone=editPhone.getText().toString();
        if (TextUtils.isEmpty(phone)){
            toast("");
        }else if (phone.length()<11){
            toast("");
        }else {
            loadingDialog.show();
            api.checkPhone(phone,new Callback<ApiPostResponse<Boolean>>() {
                @Override
                public void success(ApiPostResponse<Boolean> apiReponse, Response response) {
                    loadingDialog.dismiss();
                    if (apiReponse.isSuccess()){
                        // Only a true result moves on; the phone goes under the key "phone", which
                        // ActForgetPassword2 reads back.
                        if (apiReponse.result){
                            Bundle bundle=new Bundle();
                            bundle.putString("phone",phone);
                            IntentHelper.startForResult(act, ActForgetPassword2.class, REQUEST_NEW_PASSWORD, bundle);
                        }else {
                            toast("");
                        }
                    }else {
                        // A reply the server marks as unsuccessful is reported the same way as a
                        // network failure.
                        toastNetworkError();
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

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (resultCode==RESULT_OK){
            switch (reqCode){
                case REQUEST_NEW_PASSWORD:
                    finish();
                    // Zero animation ids make this screen close without a visible transition after
                    // the second screen.
                    overridePendingTransition(0,0);
                    break;
            }
        }
    }
}
