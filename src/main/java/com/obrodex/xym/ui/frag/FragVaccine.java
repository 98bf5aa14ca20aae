/*
 * Shows the logged-in user's baby avatar, nickname, age and next vaccination appointment, and
 * sends each button to another screen. setUpView does nothing without a user. Otherwise it binds
 * the views from cached data, registers on the EventBus, and fetches the vaccine list, whose
 * callback stores it, rebinds the appointment and posts ZhenciLogChangeEvent. The user field is
 * shared state: setUpView and the baby-info handler reload it, and bindAppointment and edit read
 * it. Registration in setUpView is paired with unregistration in onDestroyView, and a successful
 * date edit comes back through onActivityResult.
 */
package com.obrodex.xym.ui.frag;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obrodex.xym.MyApplication;
import com.obrodex.xym.R;
import com.obrodex.xym.bean.Appointment;
import com.obrodex.xym.bean.Hospital;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.bean.Vaccine;
import com.obrodex.xym.event.BabyInfoChangeEvent;
import com.obrodex.xym.event.ZhenciLogChangeEvent;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.provider.VaccineProvider;
import com.obrodex.xym.ui.act.ActAppointment;
import com.obrodex.xym.ui.act.ActChangeHospital;
import com.obrodex.xym.ui.act.ActEditVaccinateDate;
import com.obrodex.xym.ui.act.ActHospital;
import com.obrodex.xym.ui.act.ActNotify;
import com.obrodex.xym.ui.act.ActVaccine;
import com.obrodex.xym.ui.act.ActVaccineFeedback;
import com.obrodex.xym.utils.BitmapUtils;
import com.obrodex.xym.utils.IntentHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FragVaccine extends BaseFragment {
	/** 修改预约时间 */
	private int CHANGE_APPOINTMENT_DATE = 333;
	/**
	 * changeHospital passes this code to IntentHelper.startForResult with the hosting activity;
	 * onActivityResult here has no branch for it.
	 */
	private int CHANGE_HOSPITAL = 344;

	@InjectView(R.id.ll_edit)
	ViewGroup editViewGroup;
	@InjectView(R.id.tv_baby_nick)
	TextView tvBabyNick;
	@InjectView(R.id.tv_complete_vaccinate)
	TextView tvCompleteVaccinate;
	@InjectView(R.id.tv_vaccinate_week)
	TextView tvVaccinateWeek;
	@InjectView(R.id.tv_vaccinate_date)
	TextView tvVaccinateDate;
	@InjectView(R.id.iv_avatar)
	ImageView ivAvatar;
	@InjectView(R.id.tv_vaccinate_days)
	TextView tvVaccinateDays;
	@InjectView(R.id.tv_baby_age)
	TextView tvBabyAge;
	@InjectView(R.id.btn_feedback)
	View btnFeedback;

	/**
	 * Pixel width and height of loading_home_head, copied onto the avatar's layout params so the
	 * view is sized to the placeholder drawable.
	 */
	private int[] avatarWH;
	private User user;
	/**
	 * Built once in setUpView and reused when the avatar is redrawn after a TYPE_AVATAR event; it
	 * stays null if there was no user at setup.
	 */
	private DisplayImageOptions options;

	@Override
	protected int getLayoutId() {
		return R.layout.frag_vaccine;
	}

	@Override
	protected void setUpView() {
		user = LoginProvider.getInstance().getUser();
		// With no user, no views are filled, nothing registers on the bus and no fetch is made, so
		// the layout keeps its defaults.
		if(user != null) {
			btnFeedback.setSelected(true);
			avatarWH = BitmapUtils.getDrawableWH(getActivity(),
					R.drawable.loading_home_head);
			ivAvatar.getLayoutParams().width = avatarWH[0];
			ivAvatar.getLayoutParams().height = avatarWH[1];

			// The same drawable is used for an empty URI, a failed load and the loading state, so
			// the avatar area always shows an image.
			options = MyApplication
					.getDefaultImageOptions()
					.showImageForEmptyUri(R.drawable.loading_home_head)
					.showImageOnFail(R.drawable.loading_home_head)
					.showImageOnLoading(R.drawable.loading_home_head).build();

			ImageLoader.getInstance().displayImage(user.getAvatarUrl(),
					ivAvatar, options);
			tvBabyAge.setText(user.getBabyAgeDesc());
			tvBabyNick.setText(user.getBabyNick());

			// Binding from the cached user first fills the screen before the network reply
			// arrives.
			bindAppointment();
			EventBus.getDefault().register(this);
			// 取疫苗列表，存好后重绑预约并让计划/历史重建
			api.getVaccines(new Callback<List<Vaccine>>() {
				@Override
				public void success(List<Vaccine> vaccines, Response response) {
					// Saving comes before the rebind and the event post, so both happen after the
					// new list is stored.
					VaccineProvider.getInstance().save(vaccines);
					bindAppointment();
					EventBus.getDefault().post(new ZhenciLogChangeEvent());
				}

				@Override
				public void failure(RetrofitError error) {
					// 失败时沿用缓存的列表
				}
			});
		}
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/**
	 * EventBus calls this on the main thread because of the method name. The user is read again
	 * since the cached one may be stale. TYPE_AVATAR redraws the avatar, TYPE_NICK the nickname,
	 * TYPE_BIRTHDAY the age and appointment; other values do nothing.
	 */
	public void onEventMainThread(BabyInfoChangeEvent event) {
		user = LoginProvider.getInstance().getUser();
		if (user != null) {
			switch (event.type) {
			case BabyInfoChangeEvent.TYPE_AVATAR:
				ImageLoader.getInstance().displayImage(user.getAvatarUrl(),
						ivAvatar, options);
				break;
			case BabyInfoChangeEvent.TYPE_NICK:
				tvBabyNick.setText(user.getBabyNick());
				break;
			case BabyInfoChangeEvent.TYPE_BIRTHDAY:
				tvBabyAge.setText(user.getBabyAgeDesc());
				// 同时修改预约时间
				bindAppointment();
				break;
			}
		}
	}

	/**
	 * Needs a non-null user; each caller reaches it only after a user was found. With an
	 * appointment, the edit group shows its date, days from now and weekday, and the completed
	 * label is hidden. With none, the reverse happens.
	 */
	private void bindAppointment() {
		Appointment appointment = user.getAppointVaccineDays();
		if (appointment != null) {
			editViewGroup.setVisibility(View.VISIBLE);
			tvCompleteVaccinate.setVisibility(View.GONE);
			tvVaccinateDate.setText(appointment.dateStr);
			// Appending "" turns the number into text, so setText takes the CharSequence path; for
			// an int, setText would treat it as a resource id.
			tvVaccinateDays.setText(appointment.fromNowDays + "");
			tvVaccinateWeek.setText(appointment.weekStr);
		} else {
			tvCompleteVaccinate.setVisibility(View.VISIBLE);
			editViewGroup.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.btn_notify)
	void gotoNotify() {
		IntentHelper.start(getActivity(), ActNotify.class);
	}

	@OnClick(R.id.ll_vaccinate)
	void vaccinate() {
		IntentHelper.start(getActivity(), ActVaccine.class);
	}

	@OnClick(R.id.ll_edit)
	void edit() {
		// user is null when setUpView found no logged-in user.
		if (user == null)
			return;
		Appointment appointment = user.getAppointVaccineDays();
		if (appointment != null) {
			// Passes the allowed start and end, the current selection and zhenCi to the date
			// editor.
			Intent it = new Intent(getActivity(), ActEditVaccinateDate.class);
			it.putExtra("start", appointment.startDate);
			it.putExtra("end", appointment.endDate);
			it.putExtra("select", appointment.selectDate);

			it.putExtra("zhenci", appointment.zhenCi);
			startActivityForResult(it, CHANGE_APPOINTMENT_DATE);
		}
	}

	@OnClick(R.id.ll_feedback)
	void feedback() {
		// Reads the logged-in user afresh instead of the user field.
		User user = LoginProvider.getInstance().getUser();
		if (user == null)
			return;
		// Without a hospital, a short toast is shown instead of opening the feedback screen.
		if (user.getHospital() == null)
			Toast.makeText(getActivity(), "\u7487\u950b\u504d\u704f\u6c2d\u6e6d\u95ab\u590b\u5ae8\u93ba\u30e7\ue752\u9357\u66da\u7d85", Toast.LENGTH_SHORT)
					.show();
		else
			IntentHelper.start(getActivity(), ActVaccineFeedback.class);
	}

	@OnClick(R.id.btn_book)
	void book() {
		IntentHelper.start(getActivity(), ActAppointment.class);
	}

	@OnClick(R.id.btn_vaccinate_unit)
	void changeHospital() {
		// The login check comes first because getUser() is dereferenced on the next line.
		if (!LoginProvider.getInstance().isLogin())
			return;
		Hospital hospital = LoginProvider.getInstance().getUser().getHospital();
		// With a hospital set, its details screen gets it as the "hospital" extra; without one,
		// the hospital chooser is started for a result.
		if (hospital != null) {
			Intent it = new Intent(getActivity(), ActHospital.class);
			it.putExtra("hospital", hospital);
			startActivity(it);
		} else {
			IntentHelper.startForResult(getActivity(),
					ActChangeHospital.class, CHANGE_HOSPITAL);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK is the static Activity constant reached through the instance. Other request
		// codes and cancelled results are ignored.
		if (resultCode == getActivity().RESULT_OK
				&& requestCode == CHANGE_APPOINTMENT_DATE) {
			bindAppointment();
		}
	}

}
