/*
 * Edits the baby's real name for the logged-in user. setUpViews closes the screen at once when no
 * user is stored; otherwise it fills the box and enables submit only for non-blank text. submit
 * sends the trimmed text through api.changeBabyName with a fresh callback on each call. On success
 * the same trimmed text is stored and saved, then the change is reported both as a result code and
 * as an event. On a server refusal a toast shows the error, and on a network failure the
 * network-error toast is shown.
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
import com.obrodex.xym.bean.User;
import com.obrodex.xym.event.BabyInfoChangeEvent;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.ui.widget.LoadingDialog;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActEditBabyRealname extends BaseActivity implements TextWatcher {

	@InjectView(R.id.edit_real_name)
	EditText editName;
	@InjectView(R.id.btn_submit)
	Button btnSubmit;
	private LoadingDialog loadingDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.act_edit_baby_real_name;
	}

	@Override
	protected void setUpViews() {
		User user = LoginProvider.getInstance().getUser();
		// When no user is stored the screen finishes without creating the dialog or attaching the
		// watcher.
		if (user == null) {
			finish();
		} else {
			loadingDialog = new LoadingDialog(this);
			editName.setText(user.getBabyName());
			editName.addTextChangedListener(this);
			btnSubmit.setEnabled(!TextUtils.isEmpty(editName.getText().toString().trim()));
		}
	}

	@OnClick(R.id.btn_submit)
	void submit() {
		loadingDialog.show();
		// Trimming means " ab " is sent as "ab", matching the check that enables the button.
		api.changeBabyName(editName.getText().toString().trim(), new Callback<ApiPostResponse<Void>>() {
			@Override
			public void success(ApiPostResponse<Void> apiPostResponse, Response response) {
				loadingDialog.dismiss();
				if (apiPostResponse.isSuccess()) {
					// The text is trimmed again here, so the stored name equals the one sent as
					// long as the box was not edited in between.
					LoginProvider.getInstance().getUser().setBabyName(editName.getText().toString().trim());
					LoginProvider.getInstance().save();
					setResult(RESULT_OK);
					// The change is reported both ways: RESULT_OK for a waiting caller and TYPE_NAME
					// for bus subscribers.
					EventBus.getDefault().post(new BabyInfoChangeEvent(BabyInfoChangeEvent.TYPE_NAME));
					finish();
				} else {
					// The server's error is appended to the toast, and the screen stays open for
					// another try.
					toast("\u6dc7\ue1bd\u657c\u7039\u6fc6\u7582\u6fee\u64b3\u6095\u9351\u6d2a\u654a\u951b\ufffd" + apiPostResponse.error);
				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				// The dialog is dismissed before the network-error toast, as on the success path.
				loadingDialog.dismiss();
				toastNetworkError();
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The button is enabled whenever the trimmed text, the one that is sent, is not empty.
		btnSubmit.setEnabled(!TextUtils.isEmpty(editable.toString().trim()));
	}
}
