/*
 * Feedback screen that checks the entered email and text, then posts both through the shared api
 * client while a loading dialog covers the screen, and closes once the server accepts them. submit
 * relies on the dialog created in setUpViews.
 */
package com.obrodex.xym.ui.act;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.ui.widget.LoadingDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActFeedback extends BaseActivity {

    @InjectView(R.id.edit_content)
    EditText editContent;

    @InjectView(R.id.edit_email)
    EditText editEmail;

    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.act_feedback;
    }

    @Override
    protected void setUpViews() {
        loadingDialog=new LoadingDialog(this);
    }

    @OnClick(R.id.tv_submit)
    void submit(){
        // The email is trimmed before the check; the content is sent exactly as typed.
        String email=editEmail.getText().toString().trim();
        String content=editContent.getText().toString();
        // The email check comes first, so when both inputs are bad only the email toast shows; an
        // empty email skips this branch, which makes the email optional.
        if (!TextUtils.isEmpty(email)&&!email.matches("")){
            toast("");
        }else if (TextUtils.isEmpty(content)){
            toast("");
        }else {
            loadingDialog.show();
            api.feedback(email, content, new Callback<ApiPostResponse<Void>>() {
                @Override
                public void success(ApiPostResponse<Void> apiPostResponse, Response response) {
                    // Both callbacks dismiss the dialog, so it closes whether the request succeeds
                    // or fails.
                    loadingDialog.dismiss();
                    if (apiPostResponse.isSuccess()){
                        toast("");
                        finish();
                    }else {
                        // A server-side rejection shows the server's error instead of closing the
                        // screen.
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
}
