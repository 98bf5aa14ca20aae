/*
 * Edits the logged-in user's vaccination reminder settings: whether to be notified the day before
 * and on the day, and at what time for each. setUpViews copies the User's flags and HH:mm:ss times
 * into two switches and two HH:mm labels, and keeps each label enabled only while its switch is
 * on. Tapping a row opens a 24-hour TimePickerDialog seeded from the label, which writes the
 * chosen time back into it. save sends both flags as 1 or 0 and both times with ":00" appended; on
 * a successful response the same values are written into the cached User and persisted.
 */
package com.obrodex.xym.ui.act;

import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.ui.widget.LoadingDialog;
import com.kyleduo.switchbutton.SwitchButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActNotifySetting extends BaseActivity implements retrofit.Callback<ApiPostResponse<Void>> {

    /**
     * Parses the HH:mm label text when a picker is built. Being static, it is shared by every
     * instance of this activity.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private LoadingDialog loadingDialog;
    /**
     * Each picker is created on the first tap of its row and reused on later taps instead of being
     * rebuilt from the label.
     */
    private TimePickerDialog preTimeDialog;
    private TimePickerDialog currentTimePickerDialog;

    @InjectView(R.id.tv_vaccinate_pre_day)
    TextView tvVaccinatePreDay;

    @InjectView(R.id.sb_before)
    SwitchButton sbBefore;

    @InjectView(R.id.tv_vaccinate_today)
    TextView tvVaccinateToday;

    @InjectView(R.id.sb_after)
    SwitchButton sbAfter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_notify_setting;
    }

    @Override
    protected void setUpViews() {
        User user = LoginProvider.getInstance().getUser();
        if (user == null) {
            // With no logged-in user the screen closes before any view is set up, so loadingDialog
            // stays null.
            finish();
        } else {
            loadingDialog = new LoadingDialog(this);
            sbAfter.setChecked(user.getIsNotifyVaccinateAfter());
            sbBefore.setChecked(user.getIsNotifyVaccinateBefore());
            tvVaccinatePreDay.setText(getShortTimeStr(user.getNotifyVaccinatePreTime()));
            tvVaccinateToday.setText(getShortTimeStr(user.getNotifyVaccinateCurrentTime()));
            // The day-before row follows sbBefore, the on-the-day row sbAfter.
            tvVaccinatePreDay.setEnabled(sbBefore.isChecked());
            tvVaccinateToday.setEnabled(sbAfter.isChecked());

            sbBefore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    tvVaccinatePreDay.setEnabled(isChecked);
                }
            });
            sbAfter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    tvVaccinateToday.setEnabled(isChecked);
                }
            });
        }
    }

    /**
     * Trims an HH:mm:ss value to a zero-padded HH:mm. Example: "8:30:00" parses to hour 8, minute
     * 30 and becomes "08:30". Null or empty input returns "", and input that cannot be parsed also
     * returns "" after the stack trace is printed.
     */
    private String getShortTimeStr(String fullTime) {
        String s = "";
        if (TextUtils.isEmpty(fullTime)) {
            s = "";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            try {
                Date date = format.parse(fullTime);
                s = String.format("%02d:%02d", date.getHours(), date.getMinutes());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    @OnClick(R.id.ll_vaccinate_before)
    void vaccinateBefore() {
        if (preTimeDialog == null) {
            try {
                // Example: "07:45" seeds the picker with 7 and 45. An empty or malformed label
                // throws here, so no dialog is created and the tap does nothing; the next tap
                // tries again.
                Date time = timeFormat.parse(tvVaccinatePreDay.getText().toString());
                preTimeDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        tvVaccinatePreDay.setText(String.format("%02d:%02d", hourOfDay, minute));
                    }
                }, time.getHours(), time.getMinutes(), true);
                // Both buttons use the dialog itself as their listener, so presses go through
                // TimePickerDialog's own handling, which reports the time to onTimeSet.
                preTimeDialog.setButton(TimePickerDialog.BUTTON_POSITIVE, "\u7ead\ue1bc\u757e", preTimeDialog);
                preTimeDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, "\u9359\u6828\u79f7", preTimeDialog);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (preTimeDialog != null) {
            preTimeDialog.show();
        }
    }

    @OnClick(R.id.ll_vaccinate_today)
    void vaccianteToday() {
        if (currentTimePickerDialog == null) {
            try {
                Date time = timeFormat.parse(tvVaccinateToday.getText().toString());
                currentTimePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        tvVaccinateToday.setText(String.format("%02d:%02d", hourOfDay, minute));
                    }
                }, time.getHours(), time.getMinutes(), true);
                currentTimePickerDialog.setButton(TimePickerDialog.BUTTON_POSITIVE, "\u7ead\ue1bc\u757e", currentTimePickerDialog);
                currentTimePickerDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, "\u9359\u6828\u79f7", currentTimePickerDialog);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (currentTimePickerDialog != null) {
            currentTimePickerDialog.show();
        }
    }

    @OnClick(R.id.btn_save)
    void save() {
        // The dialog stays up until success or failure dismisses it.
        loadingDialog.show();
        // Example: before on, after off, labels "20:00" and "09:30" send 1, 0, "20:00:00" and
        // "09:30:00", the HH:mm:ss form that getShortTimeStr reads back.
        api.saveNotifySetting(sbBefore.isChecked() ? 1 : 0, sbAfter.isChecked() ? 1 : 0,
                tvVaccinatePreDay.getText().toString() + ":00", tvVaccinateToday.getText().toString() + ":00", this);
    }

    @Override
    public void failure(RetrofitError error) {
        // Retrofit calls failure for network or conversion errors; nothing on the cached user
        // changes.
        loadingDialog.dismiss();
        toastNetworkError();
    }

    @Override
    public void success(ApiPostResponse<Void> apiResponse, Response response) {
        loadingDialog.dismiss();
        // The cached user changes only when the server reports success. The values are read from
        // the views again when the response arrives, not taken from the request.
        if (apiResponse.isSuccess()) {
            User user = LoginProvider.getInstance().getUser();
            user.setIsNotifyVaccinateAfter(sbAfter.isChecked());
            user.setIsNotifyVaccinateBefore(sbBefore.isChecked());
            user.setNotifyVaccinateCurrentTime(tvVaccinateToday.getText().toString() + ":00");
            user.setNotifyVaccinatePreTime(tvVaccinatePreDay.getText().toString() + ":00");
            // Writes the updated user through LoginProvider so the new settings outlast this
            // screen.
            LoginProvider.getInstance().save();
            toast("\u6dc7\u6fc6\u74e8\u7481\u5267\u7586\u93b4\u612c\u59db\u951b\ufffd");
        } else {
            // The server's error text is appended to the failure message.
            toast("\u6dc7\u6fc6\u74e8\u6fb6\u8fab\u89e6\u951b\ufffd" + apiResponse.error);
        }
    }
}
