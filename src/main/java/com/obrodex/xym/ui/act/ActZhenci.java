/*
 * Shows the details of one vaccine dose and lets the user mark it as given or not given.
 * setUpViews reads the dose from the starting intent, fills the text fields and decides whether
 * marking is allowed from the baby's birthday, the dose's date window and the user's state. When
 * marking is allowed, it asks the server for an existing record and keeps it in log. Checking the
 * given button opens a date editor whose result arrives in onActivityResult. Checking the
 * not-given button cancels the stored record on the server. updateVaccinte shows either the
 * recorded date or a suggested date depending on whether a record exists.
 */
package com.obrodex.xym.ui.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.bean.ZhenCi;
import com.obrodex.xym.bean.ZhenciLog;
import com.obrodex.xym.event.BabyInfoChangeEvent;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.ui.widget.LoadingDialog;
import com.obrodex.xym.ui.widget.StickyScrollView;
import com.obrodex.xym.utils.DateUtils;
import com.obrodex.xym.utils.IntentHelper;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 疫苗详情界面
 * 
 */
public class ActZhenci extends BaseActivity {

	@InjectView(R.id.rb_vaccined)
	RadioButton rbVaccined;
	@InjectView(R.id.rb_un_vaccine)
	RadioButton rbUnVaccine;
	@InjectView(R.id.scrollview)
	StickyScrollView scrollView;
	@InjectView(R.id.container)
	ViewGroup container;
	@InjectView(R.id.ll_should_vaccinated)
	ViewGroup llShouldVaccinated;
	@InjectView(R.id.tv_attn)
	TextView tvAttn;

	@InjectView(R.id.fl_book_tip)
	ViewGroup flBookTip;
	@InjectView(R.id.tv_book_time)
	TextView tvBookTime;
	@InjectView(R.id.tv_level)
	TextView tvLevel;
	@InjectView(R.id.tv_react)
	TextView tvReact;
	@InjectView(R.id.tv_book_tip)
	TextView tvBookTip;
	@InjectView(R.id.tv_effect)
	TextView tvEffect;
	@InjectView(R.id.tv_forbid)
	TextView tvForbid;
	@InjectView(R.id.tv_does)
	TextView tvDoes;
	@InjectView(R.id.tv_part)
	TextView tvPart;
	@InjectView(R.id.tv_cost)
	TextView tvCost;

	@InjectView(R.id.tv_nav_title)
	TextView tvTitle;
	private ZhenCi zhenCi;

	private LoadingDialog loadingDialog;
	private int containerHeight = -99;
	private boolean isAnimating = false;

	@Override
	protected int getLayoutId() {
		return R.layout.act_zhenci;
	}

	@Override
	protected void setUpViews() {
		// With no dose extra the screen finishes at once and registers nothing on the event bus.
		zhenCi = (ZhenCi) getIntent().getSerializableExtra("zhenci");
		if (zhenCi == null) {
			finish();
		} else {
			loadingDialog = new LoadingDialog(this);
			tvTitle.setText(zhenCi.getVaccine().getName());
			// The cost label's text depends on isFree. It is marked selected only for a paid
			// vaccine, so its styling can differ.
			tvCost.setText(zhenCi.getVaccine().isFree() ? "\u934f\u5d88\u5782" : "\u9477\ue047\u5782");
			tvCost.setSelected(!zhenCi.getVaccine().isFree());
			tvLevel.setText(zhenCi.getVaccine().getLevelDesc());
			// Both %d slots are filled: the first with this dose's getTime value, the second with
			// how many doses the vaccine lists. For example, time 2 of a three-dose vaccine fills
			// in 2 and 3.
			tvDoes.setText(String.format("\u7ed7\ufffd%d\u9353\ufffd/\u934f\ufffd%d\u9353\ufffd", zhenCi.getTime(), zhenCi
					.getVaccine().getZhenCis().size()));
			tvEffect.setText(zhenCi.getVaccine().getEffect());
			tvForbid.setText(zhenCi.getVaccine().getForbid());
			tvPart.setText(zhenCi.getVaccine().getPart());
			tvReact.setText(zhenCi.getVaccine().getReact());
			tvAttn.setText(zhenCi.getVaccine().getAttn());

			// 展开
			container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			containerHeight = container.getMeasuredHeight();
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container
					.getLayoutParams();
			lp.height = containerHeight;
			container.setLayoutParams(lp);

			// Both buttons start disabled, with not given checked, until the server reply or the
			// rules below settle the state.
			rbUnVaccine.setChecked(true);
			rbUnVaccine.setEnabled(false);

			rbVaccined.setEnabled(false);

			User user = LoginProvider.getInstance().getUser();
			Date start = zhenCi.getStartDate(user.getBabyBirthdayDate());

			Date now = new Date();
			start = DateUtils.changeCalendarToDate(start);
			now = DateUtils.changeCalendarToDate(now);

			Boolean enabled = false;
			// Past the dose's window, marking is always allowed and the should-vaccinate notice
			// replaces the date tip. Otherwise the user's canVaccinate decides.
			if (isExpired()) {
				enabled = true;
				rbUnVaccine.setChecked(false);
				llShouldVaccinated.setVisibility(View.VISIBLE);
				flBookTip.setVisibility(View.GONE);
			} else {
				enabled = LoginProvider.getInstance().getUser()
						.canVaccinate(zhenCi);
			}
			rbVaccined.setEnabled(enabled);
			if (enabled) {
				loadingDialog.show();
				// The record lookup sets log even when the result is null. Only a non-null record
				// switches the check to the given button and shows its date. Any failure leaves
				// both buttons disabled, so the user cannot change a state that was never loaded.
				api.checkVaccinate(zhenCi.getId(),
						new Callback<ApiPostResponse<ZhenciLog>>() {

							@Override
							public void success(
									ApiPostResponse<ZhenciLog> response,
									Response rawResponse) {
								loadingDialog.dismiss();
								if (response.isSuccess()) {
									log = response.result;
									if (response.result != null) {
										updateVaccinte(response.result);
										rbUnVaccine.setChecked(response.result == null);
										rbVaccined.setChecked(response.result != null);
									}
									rbUnVaccine.setEnabled(true);
									rbVaccined.setEnabled(true);
								} else {
									toastNetworkError();
									rbUnVaccine.setEnabled(false);
									rbVaccined.setEnabled(false);
								}
							}

							@Override
							public void failure(RetrofitError error) {
								loadingDialog.dismiss();
								toastNetworkError();
								rbUnVaccine.setEnabled(false);
								rbVaccined.setEnabled(false);
							}
						});
			} else {
				// When marking is not allowed, the suggested date is shown and both buttons stay
				// disabled.
				updateVaccinte(null);
			}
			// Registering last means only fully set-up screens receive events. onDestroy
			// unregisters.
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Compares today with the end of the dose's window. Both dates pass through
	 * DateUtils.changeCalendarToDate first, and a time equal to the end counts as not expired.
	 */
	private boolean isExpired() {
		User user = LoginProvider.getInstance().getUser();
		Date end = zhenCi.getEndDate(user.getBabyBirthdayDate());

		Date now = new Date();
		end = DateUtils.changeCalendarToDate(end);
		now = DateUtils.changeCalendarToDate(now);
		return now.getTime() > end.getTime();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * A hospital-type change runs vaccinate again, so the hospital check is retried and the date
	 * editor opens if a hospital is now set.
	 */
	public void onEventMainThread(BabyInfoChangeEvent event) {
		if (event.type == BabyInfoChangeEvent.TYPE_HOSPITAL) {
			vaccinate();
		}
	}

	@OnClick(R.id.rb_vaccined)
	void vaccinate() {
		User user = LoginProvider.getInstance().getUser();
		if (user != null) {
			// Without a hospital the click is undone and a dialog is shown instead. Its positive
			// button opens the hospital change screen.
			if (user.getHospital() == null) {
				rbVaccined.setChecked(false);
				new AlertDialog.Builder(this).setTitle("\u93bb\u612e\u305a")
						.setMessage("\u93ae\u3128\u7e55\u5a0c\u2103\u6e41\u95ab\u590b\u5ae8\u93ba\u30e7\ue752\u9356\u5a5a\u6acc\u951b\u5c80\u5e47\u9366\u3129\ufffd\u590b\u5ae8\u935a\u694b\u7d35")
						.setPositiveButton("\u7ead\ue1bc\u757e", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								IntentHelper.start(act, ActChangeHospital.class);
							}
						}).setNegativeButton("\u9359\u6828\u79f7", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
				return;
			}

			Date start = null;
			Date end = null;
			// For an expired dose, the editor's allowed range runs from the window start to now
			// instead of to the window end.
			if (isExpired()) {
				start = zhenCi.getStartDate(user.getBabyBirthdayDate());
				end = new Date();
			} else {
				start = zhenCi.getStartDate(user.getBabyBirthdayDate());
				end = zhenCi.getEndDate(user.getBabyBirthdayDate());				
			}

			Intent it = new Intent(this, ActEditVaccinateDate.class);
			it.putExtra("is_appointment", false);
			it.putExtra("start", start);
			it.putExtra("end", end);
			it.putExtra("zhenci", zhenCi);
			// The chosen record comes back in onActivityResult under request code 220.
			startActivityForResult(it, EDIT_VACCINATE_DATE);
		}
	}

	@OnClick(R.id.rb_un_vaccine)
	void unVaccinate() {
		// With no record there is nothing to cancel, so the click's check is simply undone.
		if (log != null) {
			loadingDialog.show();
			api.cancelVccinate(log.getId(), new Callback<ApiPostResponse<Void>>() {

				@Override
				public void failure(RetrofitError error) {
					loadingDialog.dismiss();
					toastNetworkError();
					// The dose is still given on the server, so the click's check is undone.
					rbVaccined.setChecked(true);
				}

				@Override
				public void success(ApiPostResponse<Void> response,
						Response rawResponse) {
					loadingDialog.dismiss();
					// On success the record is also removed from the cached user, which is then
					// saved, and the screen falls back to the suggested date.
					if (response.isSuccess()) {
						if(log!=null) {
							LoginProvider.getInstance().getUser().removeZhenciLog(log.getId());
							LoginProvider.getInstance().save();
						}
						log = null;
						rbUnVaccine.setChecked(true);
						rbVaccined.setChecked(false);
						toast("\u93bf\u5d84\u7d94\u93b4\u612c\u59db\u951b\ufffd");
						updateVaccinte(null);
					} else {
						toastNetworkError();
						rbVaccined.setChecked(true);
					}
				}
			});
		} else {
			rbUnVaccine.setChecked(false);
		}
	}

	/**
	 * Request code that ties the date editor's result back to onActivityResult.
	 */
	private static final int EDIT_VACCINATE_DATE = 220;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * The dose's current record. Null means none is known, and unVaccinate needs it to cancel.
	 */
	private ZhenciLog log;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a confirmed result from the date editor replaces log and the shown date.
		if (resultCode == RESULT_OK && requestCode == EDIT_VACCINATE_DATE) {
			ZhenciLog log = (ZhenciLog) data.getExtras()
					.getSerializable("data");
			this.log = log;
			updateVaccinte(log);
		}
	}

	/**
	 * Always hides the should-vaccinate notice and shows the date tip. A null log gives the date
	 * suggested from the birthday, otherwise the record's date; either date is split into date and
	 * weekday and joined with a space.
	 */
	private void updateVaccinte(ZhenciLog log) {
		llShouldVaccinated.setVisibility(View.GONE);
		flBookTip.setVisibility(View.VISIBLE);
		if (log == null) {
			tvBookTip.setText("\u68f0\u52ed\u5bb3\u93c3\u5815\u68ff");
			Date book = zhenCi.getSuggestDate(LoginProvider.getInstance()
					.getUser().getBabyBirthdayDate());
			String[] infos = DateUtils.getDateAndWeekDay(book);
			tvBookTime.setText(infos[0] + " " + infos[1]);
		} else {
			String[] infos = DateUtils.getDateAndWeekDay(log.getDate());
			tvBookTime.setText(infos[0] + " " + infos[1]);
			tvBookTip.setText("\u93ba\u30e7\ue752\u93c3\u5815\u68ff");
		}
	}
}
