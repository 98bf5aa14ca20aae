/*
 * Robolectric tests for choosing a clinic, the clinic detail screen and rating a clinic after
 * vaccination. The helpers call the API directly through TestSupport.call. They load vaccines into
 * VaccineProvider, list page 1 of clinics and select a clinic, and their results set the server
 * state the screens then read. The first test keeps the baby info, dose and appointment screens
 * alive while the picker runs, to check that each reacts to the choice. The others check the
 * picker's ordering and markers, the detail screen's facts and actions, and the rating flow with
 * the clinic's average updated afterwards.
 */
package com.obrodex.xym;

import static com.obrodex.xym.TestSupport.api;
import static com.obrodex.xym.TestSupport.call;
import static com.obrodex.xym.TestSupport.click;
import static com.obrodex.xym.TestSupport.next;
import static com.obrodex.xym.TestSupport.signUp;
import static com.obrodex.xym.TestSupport.waitFor;
import static com.obrodex.xym.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.obrodex.xym.api.ApiHospitalResponse;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.bean.Hospital;
import com.obrodex.xym.bean.Vaccine;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.provider.VaccineProvider;
import com.obrodex.xym.ui.act.ActAppointment;
import com.obrodex.xym.ui.act.ActBabyInfo;
import com.obrodex.xym.ui.act.ActChangeHospital;
import com.obrodex.xym.ui.act.ActEditVaccinateDate;
import com.obrodex.xym.ui.act.ActHospital;
import com.obrodex.xym.ui.act.ActHospitalRate;
import com.obrodex.xym.ui.act.ActZhenci;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Choose the clinic, the clinic's detail, rate it. */
@RunWith(RobolectricTestRunner.class)
public class ClinicTest {

    private static List<Vaccine> loadVaccines() {
        List<Vaccine> vaccines = call(cb -> api().getVaccines(cb));
        // The vaccines are saved in VaccineProvider so screens that read the provider see the same
        // list the test holds.
        VaccineProvider.getInstance().save(vaccines);
        return vaccines;
    }

    private static ApiHospitalResponse hospitals() {
        // Page 1 with up to 20 clinics and no filters. The five clinics in the tests all fit on
        // this one page.
        return call(cb -> api().getHospitals(1, 20, new HashMap<String, String>(), cb));
    }

    private static void select(int hospitalId) {
        ApiPostResponse<Void> r = call(cb -> api().selectBabyHospital(hospitalId, cb));
        // A code of 200 is required, so later steps can rely on the selection having been stored.
        assertEquals(200, r.code);
    }

    @Test
    public void pickClinicStoresItAndTellsTheScreens() {
        signUp("2024-06-01");
        List<Vaccine> vaccines = loadVaccines();
        // The info and dose screens are built before the pick so they are alive when the choice is
        // announced.
        ActivityController<ActBabyInfo> info = Robolectric.buildActivity(ActBabyInfo.class).setup();
        ActivityController<ActZhenci> zhenci = Robolectric.buildActivity(ActZhenci.class, new Intent()
                .putExtra("zhenci", vaccines.get(0).getZhenCis().get(0))).setup();
        ActAppointment appointment = Robolectric.buildActivity(ActAppointment.class).setup().get();
        click(appointment.findViewById(R.id.ll_hospital));
        // The intent the appointment screen launches for a result is reused both to build the
        // picker and to return its result.
        Intent pick = shadowOf(appointment).getNextStartedActivityForResult().intent;

        ActChangeHospital picker = Robolectric.buildActivity(ActChangeHospital.class, pick).setup().get();
        ListView lv = picker.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 5);
        ((EditText) picker.findViewById(R.id.edit_keyword)).setText("石牌");
        click(picker.findViewById(R.id.btn_search));
        // The keyword search narrows the five clinics to exactly one.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        String name = ((Hospital) lv.getAdapter().getItem(0)).getName();
        shadowOf(lv).performItemClick(0);
        // Polls until the picker finishes itself after the tap.
        waitFor(picker::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Hospital chosen = LoginProvider.getInstance().getUser().getHospital();
        assertEquals(name, chosen.getName());
        // The server must report the same clinic as selected, not just the local user.
        assertEquals(chosen.getId(), hospitals().getSelectHospitalId());
        // The info screen shows the new clinic without being rebuilt.
        assertEquals(name, text(info.get(), R.id.tv_hospital));
        // The dose screen answers the pick by starting ActEditVaccinateDate.
        assertEquals(ActEditVaccinateDate.class.getName(),
                next(zhenci.get()).getComponent().getClassName());
        // The result is delivered by hand, since Robolectric does not route it back from the
        // picker.
        shadowOf(appointment).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals(name, text(appointment, R.id.tv_hospital));
        info.destroy(); // leaves the EventBus
        zhenci.destroy();
    }

    @Test
    public void pickerMarksCurrentAndEarlierClinicsFirst() {
        signUp("2024-06-01");
        // Selecting 3 and then 2 leaves 2 as the current clinic and 3 as an earlier one.
        select(3);
        select(2);
        ActChangeHospital picker = Robolectric.buildActivity(ActChangeHospital.class).setup().get();
        ListView lv = picker.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 5);
        // Expected order: current 2, earlier 3, then the rest 1, 4 and 5.
        int[] order = {2, 3, 1, 4, 5};
        for (int i = 0; i < order.length; i++)
            assertEquals(order[i], ((Hospital) lv.getAdapter().getItem(i)).getId());
        String first = ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(android.R.id.text1)).getText().toString();
        String second = ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(android.R.id.text1)).getText().toString();
        // Only the first two rows carry the prefixes for the current and earlier clinic.
        assertTrue(first.startsWith(picker.getString(R.string.hospital_current)));
        assertTrue(second.startsWith(picker.getString(R.string.hospital_before)));
        // All five clinics are shown, so the load-more button stays hidden.
        assertEquals(View.GONE, picker.findViewById(R.id.btn_more).getVisibility());
    }

    @Test
    public void clinicDetailShowsFactsMapCallFindAndRate() {
        // This test starts the server without signing up, since the detail screen needs no
        // account.
        TestSupport.startServer();
        ArrayList<Hospital> all = new ArrayList<>(hospitals().results);
        Hospital h = all.get(0);
        ActHospital act = Robolectric.buildActivity(ActHospital.class, new Intent()
                .putExtra(ActHospital.KEY_HOSPITAL, h).putExtra(ActHospital.KEY_HOSPITALS, all)).setup().get();

        assertEquals(h.getName(), text(act, R.id.tv_name));
        assertEquals(h.getAddress(), text(act, R.id.tv_address));
        assertEquals(h.getPhone(), text(act, R.id.tv_phone));
        assertEquals(h.getServiceTime(), text(act, R.id.tv_service_time));
        // The average is shown with one decimal, for example 4.36 as "4.4".
        assertEquals(new DecimalFormat("0.0").format(h.getRateAvg()), text(act, R.id.tv_rate_avg));
        assertEquals("" + h.getRateCount(), text(act, R.id.tv_rate_total));
        // The map is expected to hold one child view for each clinic passed in KEY_HOSPITALS.
        assertEquals(all.size(), ((MapView) act.findViewById(R.id.map)).getChildCount());

        click(act.findViewById(R.id.tv_phone));
        Intent dial = next(act);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // ACTION_CALL dials the number directly, and its data URI ends with the clinic's phone.
        assertTrue(dial.getData().toString().endsWith(h.getPhone()));
        click(act.findViewById(R.id.tv_find));
        assertEquals(ActChangeHospital.class.getName(), next(act).getComponent().getClassName());
        click(act.findViewById(R.id.btn_rate));
        Intent rate = next(act);
        assertEquals(ActHospitalRate.class.getName(), rate.getComponent().getClassName());
        assertEquals(h.getId(), rate.getIntExtra(ActHospitalRate.KEY_ID, 0));
    }

    @Test
    public void rateDoseAtClinic() {
        signUp("2024-06-01");
        List<Vaccine> vaccines = loadVaccines();
        Hospital h = hospitals().results.get(4);
        // The fifth clinic is selected before vaccinating, so both doses below are recorded at it.
        select(h.getId());
        for (int i = 0; i < 2; i++) {
            int dose = vaccines.get(i).getZhenCis().get(0).getId();
            // The first dose of each of two vaccines is vaccinated, which gives two rows to rate.
            ApiPostResponse<Integer> r = call(cb -> api().vaccinate(dose, "2024-06-02", cb));
            assertEquals(200, r.code);
        }
        ActHospital detail = Robolectric.buildActivity(ActHospital.class, new Intent().putExtra(ActHospital.KEY_HOSPITAL, h)).setup().get();
        click(detail.findViewById(R.id.btn_rate));
        ActHospitalRate act = Robolectric.buildActivity(ActHospitalRate.class, next(detail)).setup().get();
        RecyclerView rv = act.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getChildCount() == 2);
        // a row names the cost as the dose detail does
        ActZhenci z = Robolectric.buildActivity(ActZhenci.class, new Intent().putExtra("zhenci", vaccines.get(0).getZhenCis().get(0))).setup().get();
        TextView detailCost = z.findViewById(R.id.tv_cost), rowCost = rv.getChildAt(0).findViewById(R.id.tv_cost);
        // Text and selected state are joined into one string, so one assertion checks that the row
        // and the dose detail agree on both.
        assertEquals(detailCost.getText().toString() + detailCost.isSelected(), rowCost.getText().toString() + rowCost.isSelected());
        // The tip wraps the number of doses still to rate. It is 2 here and drops to 1 after one
        // rating.
        assertEquals("\u93ae\u3128\u7e55\u9359\ue219\u4e92\u7487\u52ea\u73af " + 2 + " \u5a06\ufffd", text(act, R.id.tv_tip2));

        View row = rv.getChildAt(0);
        // Tapping rate with no stars set shows a toast and sends nothing.
        row.findViewById(R.id.btn_rate).performClick();
        assertEquals("\u7487\u950b\u58a6\u7039\u5c7d\u578e\u935a\u5eaf\u7d1d\u9350\u5d88\u760e\u6d60\ufffd", ShadowToast.getTextOfLatestToast());
        ((RatingBar) row.findViewById(R.id.rating_bar_1)).setRating(5);
        ((RatingBar) row.findViewById(R.id.rating_bar_2)).setRating(4);
        ((RatingBar) row.findViewById(R.id.rating_bar_3)).setRating(3);
        row.findViewById(R.id.btn_rate).performClick();
        // The rating request runs in the background, so the test polls for the success toast.
        waitFor(() -> "\u7487\u52ea\u73af\u93b4\u612c\u59db\u951b\ufffd".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("\u93ae\u3128\u7e55\u9359\ue219\u4e92\u7487\u52ea\u73af " + 1 + " \u5a06\ufffd", text(act, R.id.tv_tip2));
        // A rated row hides its rate button.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.btn_rate).getVisibility());
        // the rated row's holder, bound again to the unrated dose (as when scrolled), shows no stars
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(rv.getChildAt(0));
        // Binding the holder to position 1 copies what recycling does during a scroll. Stars left
        // from the rated row must not show.
        rv.getAdapter().bindViewHolder(holder, 1);
        assertEquals(0, ((RatingBar) holder.itemView.findViewById(R.id.rating_bar_1)).getRating(), 0);

        Hospital after = hospitals().results.get(4);
        assertEquals(h.getRateCount() + 1, after.getRateCount());
        // The new rating counts as 4, the mean of (5 + 4 + 3) / 3. For example, an average of 3.5
        // over 2 ratings becomes (7 + 4) / 3, about 3.67.
        assertEquals((h.getRateAvg() * h.getRateCount() + 4) / after.getRateCount(), after.getRateAvg(), 0.01);
    }
}
