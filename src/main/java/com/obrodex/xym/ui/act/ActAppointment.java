/*
 * Shows the logged-in user's next vaccination appointment: days left, date, week, vaccine and
 * dose, and the chosen hospital with a booking count fetched from the server. All data comes from
 * the user held by LoginProvider. Without a user the screen closes at once, and without an
 * appointment only the completed panel shows. Tapping the hospital row opens that hospital, or a
 * hospital picker when none is set; an OK result from the picker refreshes the hospital part of
 * the screen. Tapping the vaccination row opens the dose detail.
 */
package com.obrodex.xym.ui.act;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.bean.Appointment;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.provider.LoginProvider;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActAppointment extends BaseActivity {

    @InjectView(R.id.tv_hospital)
    TextView tvHospital;

    @InjectView(R.id.tv_week)
    TextView tvWeek;

    @InjectView(R.id.tv_does)
    TextView tvDoes;

    @InjectView(R.id.tv_yuyue)
    TextView tvYuyue;

    @InjectView(R.id.tv_date)
    TextView tvDate;

    @InjectView(R.id.tv_book_person)
    TextView tvBookPerson;


    @InjectView(R.id.ll_appointment)
    ViewGroup appointmentView;

    @InjectView(R.id.ll_complete_vaccinate)
    ViewGroup completeVaccinateView;

    @InjectView(R.id.tv_vaccinate_person)
    TextView tvVaccinatePersons;

    @InjectView(R.id.tv_day)
    TextView tvDay;

    @InjectView(R.id.tv_vaccine_name)
    TextView tvVaccineName;

    @InjectView(R.id.tv_no_hospital_tip)
    TextView tvNoHospitalTip;

    /**
     * Request code for the hospital picker; onActivityResult acts only on results that carry it
     * together with RESULT_OK.
     */
    private static final int SELECT_HOSPITAL = 33;

    @Override
    protected int getLayoutId() {
        return R.layout.act_appointment;
    }

    @Override
    protected void setUpViews() {

        User user = LoginProvider.getInstance().getUser();
        if (user == null) {
            // Finishing here skips all view setup for a missing user.
            finish();
            return;
        } else {
            Appointment appointment = user.getAppointVaccineDays();
            // A null appointment hides the appointment panel and shows the completed panel, and
            // none of the text fields are filled.
            if (appointment == null) {
                appointmentView.setVisibility(View.GONE);
                completeVaccinateView.setVisibility(View.VISIBLE);
            } else {
                appointmentView.setVisibility(View.VISIBLE);
                completeVaccinateView.setVisibility(View.GONE);
                tvDay.setText(appointment.fromNowDays + "");
                tvDate.setText(appointment.dateStr);
                tvWeek.setText(appointment.weekStr);
                // Without a hospital, the tip replaces the booking views, the label gets fixed
                // text, and no count is requested.
                if (user.getHospital() == null) {
                    tvNoHospitalTip.setVisibility(View.VISIBLE);
                    tvBookPerson.setVisibility(View.GONE);
                    tvYuyue.setVisibility(View.GONE);
                    tvHospital.setText("\u9410\u7470\u56ae\u7481\u5267\u7586\u93ba\u30e7\ue752\u9356\u5a5a\u6acc");
                } else {
                    tvBookPerson.setVisibility(View.VISIBLE);
                    tvYuyue.setVisibility(View.VISIBLE);
                    tvNoHospitalTip.setVisibility(View.GONE);
                    tvHospital.setText(user.getHospital().getName());
                    // The persons count comes from the dose itself, while the booking count is
                    // fetched separately and fills tvBookPerson when it returns.
                    tvVaccinatePersons.setText(appointment.zhenCi.getPersons() + "");
                    getSelectHistoryCount(user.getHospital().getId());
                }
                tvVaccineName.setText(appointment.zhenCi.getVaccine().getName());
                // The first number is the dose's getTime and the second is the size of the
                // vaccine's dose list, e.g. 2 then 3 for a three-entry list.
                tvDoes.setText(String.format(" (\u7ed7\ufffd%d\u9353\ufffd/\u934f\ufffd%d\u9353\ufffd)", appointment.zhenCi.getTime(), appointment.zhenCi.getVaccine().getZhenCis().size()));
            }
        }
    }


    private void getSelectHistoryCount(int hospitalId) {
        // The request is asynchronous, and on failure the label keeps whatever it showed before.
        api.getHospitalHistoryCount(hospitalId, new Callback<ApiPostResponse<Integer>>() {
            @Override
            public void success(ApiPostResponse<Integer> apiResponse, Response response) {
                tvBookPerson.setText(String.valueOf(apiResponse.result) + "\u6d5c\ufffd");
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }


    @OnClick(R.id.ll_vaccinate)
    void gotoZhici() {
        User user = LoginProvider.getInstance().getUser();
        if (user != null) {
            // Nothing opens without a user or an appointment; the dose object goes along under the
            // key "zhenci".
            Appointment appointment = user.getAppointVaccineDays();
            if (appointment != null) {
                Intent it = new Intent(this, ActZhenci.class);
                it.putExtra("zhenci", appointment.zhenCi);
                startActivity(it);
            }
        }

    }

    @OnClick(R.id.ll_hospital)
    void gotoHospital() {

        User user = LoginProvider.getInstance().getUser();

        if (user != null) {
            // With a hospital set, its detail opens; otherwise the picker opens for a result so
            // this screen can refresh.
            if (user.getHospital() != null) {
                Intent it = new Intent(this, ActHospital.class);
                it.putExtra("hospital", user.getHospital());
                startActivity(it);
            } else {
                Intent it = new Intent(this, ActChangeHospital.class);
                startActivityForResult(it, SELECT_HOSPITAL);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The intent data is not read; the user is fetched again from LoginProvider. Days, date,
        // week and vaccine texts stay as setUpViews filled them.
        if (resultCode == RESULT_OK && requestCode == SELECT_HOSPITAL) {
            User user = LoginProvider.getInstance().getUser();
            if (user != null) {
                if (user.getHospital() == null) {
                    tvNoHospitalTip.setVisibility(View.VISIBLE);
                    tvBookPerson.setVisibility(View.GONE);
                    tvYuyue.setVisibility(View.GONE);
                } else {
                    tvBookPerson.setVisibility(View.VISIBLE);
                    tvYuyue.setVisibility(View.VISIBLE);
                    tvNoHospitalTip.setVisibility(View.GONE);
                    tvHospital.setText(user.getHospital().getName());
                    tvVaccinatePersons.setText(user.getAppointVaccineDays().zhenCi.getPersons() + "");
                    getSelectHistoryCount(user.getHospital().getId());
                }

            }
        }
    }

}
