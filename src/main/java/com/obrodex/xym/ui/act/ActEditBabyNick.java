/*
 * Edits the stored baby nickname for the logged-in user. setUpViews fills the box from the stored
 * user, and this activity, as the text watcher, enables submit only while the box is non-empty.
 * submit shows the dialog and calls api.changeBabyNick with this activity as the callback. On
 * success the stored user is updated and saved, a BabyInfoChangeEvent is posted and the screen
 * closes. No result code is set, so a caller waiting for a result receives the default
 * RESULT_CANCELED and must rely on the event instead.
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
import com.obrodex.xym.event.BabyInfoChangeEvent;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.ui.widget.LoadingDialog;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActEditBabyNick extends BaseActivity implements TextWatcher, Callback<ApiPostResponse<Void>> {

	@InjectView(R.id.edit_nick)
	EditText editNick;
	@InjectView(R.id.btn_submit)
	Button btnSubmit;

	private LoadingDialog dialog;

	@Override
	protected int getLayoutId() {
		return R.layout.act_edit_baby_nick;
	}

	@Override
	protected void setUpViews() {
		dialog = new LoadingDialog(this);

		editNick.setText(LoginProvider.getInstance().getUser().getBabyNick());
		editNick.addTextChangedListener(this);
		// The watcher fires only on later edits, so the button's first state is set here from the
		// prefilled text.
		btnSubmit.setEnabled(!TextUtils.isEmpty(editNick.getText().toString()));
	}


	@OnClick(R.id.btn_submit)
	void submit() {
		dialog.show();
		// The untrimmed text is sent, and the dialog stays up until success or failure dismisses
		// it.
		api.changeBabyNick(editNick.getText().toString(), this);
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Whitespace alone counts as non-empty here, unlike on the real-name screen.
		if (TextUtils.isEmpty(editable.toString())) {
			btnSubmit.setEnabled(false);
		} else {
			btnSubmit.setEnabled(true);
		}
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		dialog.dismiss();
		toastNetworkError();
	}

	@Override
	public void success(ApiPostResponse<Void> voidApiPostResponse, Response response) {
		dialog.dismiss();
		if (voidApiPostResponse.isSuccess()) {
			toast("\u6dc7\ue1bd\u657c\u93b4\u612c\u59db\u951b\ufffd");
			LoginProvider.getInstance().getUser().setBabyNick(editNick.getText().toString());
			LoginProvider.getInstance().save();
			// Subscribers on the default bus are told of the change. This screen posts TYPE_NICK,
			// and the real-name screen posts TYPE_NAME.
			EventBus.getDefault().post(new BabyInfoChangeEvent(BabyInfoChangeEvent.TYPE_NICK));
			finish();
		} else {
			// On refusal the server's error is appended to the toast, and the screen stays open.
			toast("\u6dc7\ue1bd\u657c\u6fb6\u8fab\u89e6\u951b\ufffd" + voidApiPostResponse.error);
		}
	}
}
