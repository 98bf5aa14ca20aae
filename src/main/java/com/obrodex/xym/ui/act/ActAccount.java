/*
 * Shows the logged-in user's nickname and phone, with a placeholder text when no phone is stored.
 * It opens screens to edit the nickname, bind a phone, change the password or log out. The
 * nickname and bind-phone screens are started for a result, and onActivityResult re-reads the user
 * from LoginProvider to refresh the matching text view.
 */
package com.obrodex.xym.ui.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obrodex.xym.R;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.utils.IntentHelper;

public class ActAccount extends BaseActivity {
	/**
	 * Distinct request codes let onActivityResult tell the two returning screens apart.
	 */
	private static final int REQUEST_EDIT_NICK = 3333;
    private static final int REQUEST_BIND_PHONE = 3334;

	@InjectView(R.id.tv_phone)
	TextView tvPhone;
	@InjectView(R.id.tv_nick)
	TextView tvNick;

	@Override
	protected int getLayoutId() {
		return R.layout.act_account;
	}

	@Override
	protected void setUpViews() {
		User user = LoginProvider.getInstance().getUser();
		// With no user, the text views keep whatever the layout sets.
		if (user != null) {
            if(TextUtils.isEmpty(user.getPhone())) {
                tvPhone.setText("\u7f01\u621d\u757e\u93b5\u5b2b\u6e80\u9359\ufffd");
            } else {
                tvPhone.setText(user.getPhone());
            }
			tvNick.setText(user.getNick());
		}
	}

    @OnClick(R.id.ll_phone)
    void phone() {
        // The placeholder set in setUpViews marks a missing phone, so the bind screen opens only
        // then; while a number is shown, tapping does nothing.
        if(tvPhone.getText().toString().equals("\u7f01\u621d\u757e\u93b5\u5b2b\u6e80\u9359\ufffd")) {
            IntentHelper.startForResult(this, ActPhone.class, REQUEST_BIND_PHONE);
        }
    }

	@OnClick(R.id.ll_nick)
	void nick() {
		IntentHelper.startForResult(this, ActEditAccountNick.class, REQUEST_EDIT_NICK);
	}

	@OnClick(R.id.ll_change_pwd)
	void changePwd() {
		IntentHelper.start(this, ActChangePassword.class);
	}

	@OnClick(R.id.btn_logout)
	void logout() {
		// Only the positive button logs out, clearing the login through LoginProvider and closing
		// this screen; the negative button just lets the dialog dismiss.
		new AlertDialog.Builder(this).setTitle("\u93bb\u612e\u305a").setMessage("\u95ab\ufffd\u9351\u54c4\u7d8b\u9353\u5d88\u5904\u9359\ufffd?").setPositiveButton("\u7ead\ue1bc\u757e",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					LoginProvider.getInstance().logout();
					finish();
				}
			}).setNegativeButton("\u9359\u6828\u79f7", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results leave both text views unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_EDIT_NICK) {
				User user = LoginProvider.getInstance().getUser();
				if (user != null) {
					tvNick.setText(user.getNick());
				}
			} else if(requestCode == REQUEST_BIND_PHONE) {
                User user = LoginProvider.getInstance().getUser();
				if (user != null) {
					tvPhone.setText(user.getPhone());
				}
            }
		}
	}
}
