/*
 * Shows and edits the logged-in user's baby profile: avatar, nick, real name, birthday, hospital
 * and gender. setUpViews fills the views from the user held by LoginProvider and registers for
 * BabyInfoChangeEvent. Nick, real name and hospital are edited on other screens, which report back
 * through that event. Gender, birthday and avatar are changed here through api calls; on success
 * the callback updates the stored user, saves it through LoginProvider and posts an event so other
 * screens refresh. A LoadingDialog is shown for each request and dismissed in both the success and
 * the failure callbacks.
 */
package com.obrodex.xym.ui.act;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obrodex.xym.MyApplication;
import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.event.BabyInfoChangeEvent;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.ui.widget.DialogHelper;
import com.obrodex.xym.ui.widget.LoadingDialog;
import com.obrodex.xym.utils.BitmapUtils;
import com.obrodex.xym.utils.IntentHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * 修改宝宝资料
 */
public class ActBabyInfo extends BaseActivity {
    private static final int REQUEST_EDIT_BABY = 1;

    /**
     * Request code passed to the photo selector and matched again in onActivityResult.
     */
    private static final int REQUEST_SELECT_IMAGE = 2;

    private static final int REQUEST_SELECT_HOSPITAL = 3;

    private static final int REQUEST_EDIT_BABY_NICK = 4;

    /**
     * Snapshot of the logged-in user, taken in setUpViews and re-read on each BabyInfoChangeEvent;
     * updateGender and birthday read it.
     */
    private User user;

    @InjectView(R.id.tv_hospital)
    TextView tvHospital;

    @InjectView(R.id.iv_avatar)
    ImageView ivAvatar;

    @InjectView(R.id.tv_nick)
    TextView tvNick;

    @InjectView(R.id.btn_gender_boy)
    Button btnBoy;

    @InjectView(R.id.tv_birthday)
    TextView tvBirthday;

    @InjectView(R.id.tv_real_name)
    TextView tvRealName;

    @InjectView(R.id.btn_gender_girl)
    Button btnGirl;

    private LoadingDialog loadingDialog;

    private DisplayImageOptions options;

    /**
     * Width and height of the loading_home_head drawable, used to size the avatar view to the
     * placeholder.
     */
    private int[] avatarWH;

    /**
     * Held in a field so that its OK listener can read the picked year, month and day back from
     * the same dialog.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * Gender chosen by the last button tap, 1 for boy and 0 for girl; changeGender sends it and
     * its success callback stores it.
     */
    private int gender;

    @Override
    protected int getLayoutId() {
        return R.layout.act_baby_info;
    }

    @Override
    protected void setUpViews() {
        // Without a logged-in user the screen closes at once and skips registration with EventBus,
        // so none of the views are filled.
        user = LoginProvider.getInstance().getUser();
        if (user == null) {
            finish();
        } else {

            avatarWH = BitmapUtils.getDrawableWH(this, R.drawable.loading_home_head);
            ivAvatar.getLayoutParams().width = avatarWH[0];
            ivAvatar.getLayoutParams().height = avatarWH[1];

            loadingDialog = new LoadingDialog(this);
            // The same placeholder stands in for a missing URL, a failed load and a load in
            // progress.
            options = MyApplication.getDefaultImageOptions()
                    .showImageForEmptyUri(R.drawable.loading_home_head)
                    .showImageOnFail(R.drawable.loading_home_head)
                    .showImageOnLoading(R.drawable.loading_home_head)
                    .build();
            ImageLoader.getInstance().displayImage(user.getAvatarUrl(), ivAvatar, options);
            tvNick.setText(user.getBabyNick());
            tvRealName.setText(user.getBabyName());
            tvBirthday.setText(user.getBabyBirthday());
            // The hospital is optional; without one, the text view keeps its layout text.
            if (user.getHospital() != null) {
                tvHospital.setText(user.getHospital().getName());
            }
            updateGender();
            // Registration happens only on this branch; onDestroy undoes it.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Re-reads the user from LoginProvider because other screens edit and save it. TYPE_NICK
     * refreshes the nick, TYPE_NAME the real name and TYPE_HOSPITAL the hospital. Every other
     * type is ignored here, including the types this screen posts itself.
     */
    public void onEventMainThread(BabyInfoChangeEvent event) {
        user = LoginProvider.getInstance().getUser();
        // If the user was logged out in the meantime, no view is touched.
        if (user != null) {
            switch (event.type) {

                case BabyInfoChangeEvent.TYPE_NICK:
                    tvNick.setText(user.getBabyNick());
                    break;
                case BabyInfoChangeEvent.TYPE_NAME:
                    tvRealName.setText(user.getBabyName());
                    break;

                case BabyInfoChangeEvent.TYPE_HOSPITAL:
                    if (user.getHospital() != null) {
                        tvHospital.setText(user.getHospital().getName());
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.ll_nick)
    void changeNick() {
        IntentHelper.start(this, ActEditBabyNick.class);
    }


    @OnClick(R.id.btn_gender_boy)
    void genderBoy() {
        // Tapping the button that is already selected sends nothing, so only a change of gender
        // reaches the server.
        if (!btnBoy.isSelected()) {
            gender = 1;
            changeGender();
        }
    }

    @OnClick(R.id.btn_gender_girl)
    void genderGirl() {
        if (!btnGirl.isSelected()) {
            gender = 0;
            changeGender();
        }

    }

    /**
     * Sends the gender to the server. Only a successful result changes local state: the user is
     * updated and saved, the buttons are refreshed and a TYPE_GENDER event is posted. A failure
     * leaves the buttons as they were.
     */
    private void changeGender() {
        loadingDialog.show();
        api.changeBabyGender(gender, new retrofit.Callback<ApiPostResponse<Void>>() {
            @Override
            public void failure(RetrofitError error) {
                loadingDialog.dismiss();
                toastNetworkError();
            }

            @Override
            public void success(ApiPostResponse<Void> result, Response httpResponse) {
                loadingDialog.dismiss();
                if (result.isSuccess()) {
                    LoginProvider.getInstance().getUser().setBabyGender(gender);
                    LoginProvider.getInstance().save();
                    updateGender();

                    EventBus.getDefault().post(new BabyInfoChangeEvent(BabyInfoChangeEvent.TYPE_GENDER));

                } else {
                    toast("\u6dc7\ue1bd\u657c\u7039\u6fc6\u7582\u93ac\u0443\u57c6\u6fb6\u8fab\u89e6\u951b\ufffd" + result.error);
                }
            }
        });
    }

    private void updateGender() {
        // Any value of zero or below selects the girl button and anything above selects the boy
        // button. For example, gender 1 from genderBoy selects btnBoy and 0 from genderGirl
        // selects btnGirl. Exactly one button is selected afterwards, which is the state that
        // genderBoy and genderGirl test.
        if (user.getBabyGender() <= 0) {
            btnGirl.setSelected(true);
            btnBoy.setSelected(false);
        } else {
            btnGirl.setSelected(false);
            btnBoy.setSelected(true);
        }
    }

    @OnClick({R.id.ll_avatar, R.id.iv_avatar})
    void uploadAvatar() {
        // Opens the photo selector with key_crop set and key_max of 1; onActivityResult uploads
        // only the first photo returned.
        Intent intent = new Intent(act, PhotoSelectorActivity.class);
        intent.putExtra("key_crop", true);
        intent.putExtra("key_max", 1);
        startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }

    @OnClick(R.id.ll_hospital)
    void hosptial() {
        IntentHelper.start(this, ActChangeHospital.class);
    }

    @OnClick(R.id.ll_real_name)
    void realName() {
        IntentHelper.start(this, ActEditBabyRealname.class);
    }

    @OnClick(R.id.ll_birthday)
    void birthday() {

        // A user without a stored birthday date starts the picker on the current day.
        Date initDate = user.getBabyBirthdayDate();
        if (initDate == null) {
            initDate = new Date();
        }

        datePickerDialog = DialogHelper.createDatePicker(this, initDate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DatePicker months are zero-based, so month stays in Calendar form for the
                // comparison and has one added only when it is formatted.
                int year = datePickerDialog.getDatePicker().getYear();
                int month = datePickerDialog.getDatePicker().getMonth();
                int day = datePickerDialog.getDatePicker().getDayOfMonth();

                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day, 0, 0, 0);

                // Both calendars are moved to the start of their day, so a picked day later than
                // today lies about a day or more after now and is refused with a toast.
                Calendar now = Calendar.getInstance();
                int nowDay = now.get(Calendar.DAY_OF_MONTH);
                int nowYear = now.get(Calendar.YEAR);
                int nowMonth = now.get(Calendar.MONTH);
                now.set(nowYear, nowMonth, nowDay, 0, 0, 0);

                if (calendar.getTimeInMillis() > now.getTimeInMillis()) {
                    toast("\u9351\u8679\u6553\u93c3\u30e6\u6e61\u6d93\u5d88\u5158\u6fb6\u0442\u7c2c\u6d60\u5a42\u3049!");
                } else {
                    // The date is sent as year-month-day with a two-digit month and day; for
                    // example, month index 2 and day 5 become -03-05.
                    String date = String.format("%d-%02d-%02d", year, month + 1, day);
                    // Nothing is sent yet; the confirmation dialog makes the api call.
                    showChangeBirthdayAlertDialog(date);
                }
            }
        });

        datePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled selection, or any request code other than REQUEST_SELECT_IMAGE, is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_IMAGE) {
                Bundle bundle = data.getExtras();
                // The selector returns a serializable list under photos; an empty or missing list
                // uploads nothing and shows no dialog.
                List<PhotoModel> photoModels = (List<PhotoModel>) bundle.getSerializable("photos");
                if (photoModels != null && photoModels.size() > 0) {
                    loadingDialog.show();
                    // The first photo's original file is sent as image/jpeg, and uploadCallback
                    // dismisses the dialog shown above.
                    api.uploadAvatar(new TypedFile("image/jpeg", new File(photoModels.get(0).getOriginalPath())), uploadCallback);
                }
            }
        }
    }

    /**
     * On success result.result holds the new avatar URL. It is stored, saved and shown, and then a
     * TYPE_AVATAR event is posted.
     */
    private retrofit.Callback<ApiPostResponse<String>> uploadCallback = new retrofit.Callback<ApiPostResponse<String>>() {

        @Override
        public void failure(RetrofitError error) {
            loadingDialog.dismiss();
            toastNetworkError();
        }

        @Override
        public void success(ApiPostResponse<String> result, Response httpResponse) {
            loadingDialog.dismiss();
            if (result.isSuccess()) {
                LoginProvider.getInstance().getUser().setAvatarUrl(result.result);
                LoginProvider.getInstance().save();
                ImageLoader.getInstance().displayImage(result.result, ivAvatar, options);
                EventBus.getDefault().post(new BabyInfoChangeEvent(BabyInfoChangeEvent.TYPE_AVATAR));
            } else {
                toast("\u6d93\u5a41\u7d36\u7039\u6fc6\u7582\u6fb6\u6751\u511a\u6fb6\u8fab\u89e6\u951b\ufffd" + result.error);
            }
        }
    };

    /**
     * Asks for confirmation before changing the birthday to date, the year-month-day string built
     * in birthday. Only the positive button sends it; the negative button just closes the dialog.
     */
    private void showChangeBirthdayAlertDialog(final String date) {
        new AlertDialog.Builder(this)
                .setTitle("\u6dc7\ue1bd\u657c\u9351\u8679\u6553\u93c3\u30e6\u6e61")
                .setMessage("\u7487\u75af\u7691\u93b1\u5e9d\u6168\u93c0\u7b61r\n\u9359\u6a3b\u6d3f\u935a\u5ea1\u76a2\u93c7\u5b58\u67ca\u9424\ue0a5\u5acd\u741b\ufffd")
                .setPositiveButton("\u7ead\ue1bc\u757e", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        loadingDialog.show();
                        api.changeBabyBirthday(date, new retrofit.Callback<ApiPostResponse<Void>>() {
                            @Override
                            public void failure(RetrofitError error) {
                                loadingDialog.dismiss();
                                toastNetworkError();
                            }

                            @Override
                            public void success(ApiPostResponse<Void> result, Response httpResponse) {
                                loadingDialog.dismiss();
                                if (result.isSuccess()) {
                                    // The text view shows the new date only after the server
                                    // accepts it.
                                    tvBirthday.setText(date);
                                    User user = LoginProvider.getInstance().getUser();
                                    user.setBabyBirthday(date);
                                    // Along with the birthday, the appointment date, the
                                    // appointment zhenci and the logs are reset before saving. A
                                    // TYPE_BIRTHDAY event is then posted.
                                    user.setAppointmentDate(null);
                                    user.setAppointmentZhenci(0);
                                    user.clearLogs();
                                    LoginProvider.getInstance().save();
                                    EventBus.getDefault().post(new BabyInfoChangeEvent(BabyInfoChangeEvent.TYPE_BIRTHDAY));
                                } else {
                                    toast("\u6dc7\ue1bd\u657c\u9351\u8679\u6553\u93c3\u30e6\u6e61\u6fb6\u8fab\u89e6\u951b\ufffd" + result.error);
                                }
                            }
                        });
                    }
                })
                .setNegativeButton("\u9359\u6828\u79f7", new DialogInterface.OnClickListener() {
                    // Empty handler: the dialog closes on the button press and nothing changes.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }
}
