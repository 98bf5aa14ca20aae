/*
 * Robolectric tests that drive the vaccine screens and check what they show against dates derived
 * from a baby birth date set relative to today. Each test signs up with that birth date, then
 * changes account state through api() calls and makes the client see it in one of two ways:
 * signIn() replaces the LoginProvider user, or the vaccine list is saved into VaccineProvider
 * before an activity is built. Screens are read back through the helpers at the bottom. rows(),
 * months(), month1() and given() read the plan and history fragments, and picker(), week(), cell()
 * and pickAndConfirm() work the date picker's week pages. Lists build on delayed main-looper
 * tasks, so settle() must run after any change before the plan or history rows are read.
 */
package com.obrodex.xym;

import static com.obrodex.xym.TestSupport.api;
import static com.obrodex.xym.TestSupport.call;
import static com.obrodex.xym.TestSupport.click;
import static com.obrodex.xym.TestSupport.next;
import static com.obrodex.xym.TestSupport.signUp;
import static com.obrodex.xym.TestSupport.waitFor;
import static com.obrodex.xym.TestSupport.text;
import static com.obrodex.xym.TestSupport.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.bean.Vaccine;
import com.obrodex.xym.bean.ZhenCi;
import com.obrodex.xym.bean.ZhenciLog;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.provider.VaccineProvider;
import com.obrodex.xym.service.BootService;
import com.obrodex.xym.ui.act.ActAppointment;
import com.obrodex.xym.ui.act.ActChangeHospital;
import com.obrodex.xym.ui.act.ActEditVaccinateDate;
import com.obrodex.xym.ui.act.ActMain;
import com.obrodex.xym.ui.act.ActNotify;
import com.obrodex.xym.ui.act.ActVaccine;
import com.obrodex.xym.ui.act.ActZhenci;
import com.obrodex.xym.ui.vo.PlanItem;
import com.obrodex.xym.utils.DateUtils;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The vaccine list, home tab, plan and history, dose detail, appointment date and screen, and the reminder on the day. */
@RunWith(RobolectricTestRunner.class)
public class VaccineTest {
    /**
     * Every expected date is derived from this one value, so the tests hold on whatever day they
     * run.
     */
    private final LocalDate today = LocalDate.now();

    @Test
    public void vaccineListArrivesAndHomeShowsNextDose() {
        // With birth one month back, next is usually today plus 28 days; at month ends plusMonths
        // and minusMonths clamp the day (for example, 31 minus one month gives 28 or 29), so the
        // value is computed here rather than fixed.
        LocalDate born = today.minusMonths(1), next = born.plusMonths(1).plusDays(28); // hepatitis B dose 2
        signUp(born.toString());
        // Sign-up alone leaves the provider empty; the main screen has to fetch the list itself,
        // and waitFor below holds until its date row appears.
        assertTrue(VaccineProvider.getInstance().getVaccines().isEmpty());
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        waitFor(() -> vis(main, R.id.ll_edit) == View.VISIBLE);
        assertEquals(next.toString(), text(main, R.id.tv_vaccinate_date));
        // The days counter is the plain day difference, so for the usual case above it reads 28.
        assertEquals("" + ChronoUnit.DAYS.between(today, next), text(main, R.id.tv_vaccinate_days));
        // weekday() formats through the app's own DateUtils, so the expected text uses the same
        // wording as the screen.
        assertEquals(weekday(next), text(main, R.id.tv_vaccinate_week));
        assertEquals(View.GONE, vis(main, R.id.tv_complete_vaccinate));
        // After init with the application, the provider must still hold the list the main screen
        // fetched, ten vaccines.
        VaccineProvider.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals(10, VaccineProvider.getInstance().getVaccines().size());

        // buttons[i] must open screens[i], so the two arrays have to stay the same length and in
        // the same order.
        int[] buttons = {R.id.btn_book, R.id.ll_vaccinate, R.id.btn_notify, R.id.btn_vaccinate_unit};
        Class<?>[] screens = {ActAppointment.class, ActVaccine.class, ActNotify.class, ActChangeHospital.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
        // The feedback entry opens no screen; it only shows a toast, whose text is compared
        // exactly.
        click(main.findViewById(R.id.ll_feedback));
        assertEquals("\u7487\u950b\u504d\u704f\u6c2d\u6e6d\u95ab\u590b\u5ae8\u93ba\u30e7\ue752\u9357\u66da\u7d85", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noDoseLeftShowsAllDone() {
        // A baby born ten years ago leaves no dose still to be given, so both screens switch to
        // their completed state.
        signUp(today.minusYears(10).toString());
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        waitFor(() -> !VaccineProvider.getInstance().getVaccines().isEmpty());
        // The appointment screen is built only after the list has loaded, so it reads the same
        // provider state as the main screen.
        ActAppointment a = Robolectric.buildActivity(ActAppointment.class).setup().get();
        assertEquals(List.of(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE), List.of(vis(main, R.id.tv_complete_vaccinate),
                vis(main, R.id.ll_edit), vis(a, R.id.ll_complete_vaccinate), vis(a, R.id.ll_appointment)));
    }

    @Test
    public void planAndHistoryGroupDosesByAgeAndKeepGivenOnes() {
        User u = signUp(today.minusMonths(1).toString());
        ApiPostResponse<Integer> r = call(cb -> api().vaccinate(8, today.toString(), cb)); // polio dose 4, at 48 months
        // Signing in again brings the dose logged on the server just above into the local user.
        signIn(u.getPhone());
        // Saving the server list directly means the screen does not have to fetch it.
        VaccineProvider.getInstance().save(call(cb -> api().getVaccines(cb)));
        ActVaccine act = Robolectric.buildActivity(ActVaccine.class).setup().get();
        // Without settling, the rows do not exist yet and the first row is still closed.
        settle();
        assertEquals(List.of("1", "2", "3", "4", "5", "6", "8", "9", "1", "2"), months(act, 0));
        ListView open = (ListView) rows(act, 0).getChildAt(0).findViewById(R.id.lv_full); // the first month opens itself
        assertTrue(open.isShown() && open.getHeight() > 0);
        // Every adapter item is a laid-out child and the list is exactly as tall as its last
        // child, so the list shows its full content without scrolling.
        assertEquals(open.getAdapter().getCount(), open.getChildCount());
        assertEquals(open.getHeight(), open.getChildAt(open.getChildCount() - 1).getBottom());
        // Position 1 is the row's first dose, the same position that given() reads.
        open.performItemClick(open.getChildAt(1), 1, 1);
        assertEquals(ActZhenci.class.getName(), next(act).getComponent().getClassName());
        click(act.findViewById(R.id.rb_history));
        settle();
        assertEquals(List.of("\u9351\u8679\u6553", "4"), months(act, 1));
    }

    @Test
    public void doseDetailMarksGivenOnAServiceDayAndUndoes() {
        // Birth is 40 days plus one month back, so the dose 2 window starts about 12 days ago (40
        // minus 28) and today lies inside it.
        LocalDate born = today.minusDays(40).minusMonths(1);
        signUp(born.toString());
        List<Vaccine> vaccines = call(cb -> api().getVaccines(cb));
        VaccineProvider.getInstance().save(vaccines);
        ActVaccine plans = Robolectric.buildActivity(ActVaccine.class).setup().get();
        // The history tab is chosen because month1() reads tab 1.
        click(plans.findViewById(R.id.rb_history));
        settle();
        ListView doses = month1(plans);
        assertEquals(2, ((PlanItem.GroupData) doses.getAdapter().getItem(1)).zhenCi.getId()); // hepatitis B dose 2
        assertEquals(View.INVISIBLE, given(doses));
        // A null view is enough, because only the position selects the dose.
        doses.performItemClick(null, 1, 1);
        // The detail screen is built from the intent the plan screen started, so it receives that
        // screen's extras.
        ActZhenci z = Robolectric.buildActivity(ActZhenci.class, next(plans)).setup().get();
        // The given button is enabled only once the detail screen has loaded the dose's state.
        waitFor(() -> z.findViewById(R.id.rb_vaccined).isEnabled());
        assertEquals(vaccines.get(0).getName(), text(z, R.id.tv_nav_title));
        assertEquals(vaccines.get(0).getPart(), text(z, R.id.tv_part));
        assertTrue(((CompoundButton) z.findViewById(R.id.rb_un_vaccine)).isChecked());
        // Without a clinic, marking the dose as given first asks for one: confirming the dialog
        // opens the clinic chooser instead of the date picker.
        click(z.findViewById(R.id.rb_vaccined));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ActChangeHospital.class.getName(), next(z).getComponent().getClassName());
        withClinic();

        // Now that a clinic is set, the same click opens the date picker, with the window in its
        // start and end extras.
        click(z.findViewById(R.id.rb_vaccined));
        Intent it = next(z);
        LocalDate start = day(it, "start"), end = day(it, "end");
        assertEquals(born.plusMonths(1).plusDays(28), start);
        assertEquals(start.plusMonths(1), end);
        // No today bound applies here, unlike the appointment picker, so past weekdays inside the
        // window can be chosen for a dose already given.
        ActEditVaccinateDate edit = picker(it, start, d -> d.getDayOfWeek().getValue() <= 5 && !d.isBefore(start) && !d.isAfter(end));
        // This goes back to Friday when today falls on a weekend; that is at most two days back,
        // still inside a window that began about 12 days ago.
        LocalDate on = today;
        while (on.getDayOfWeek().getValue() > 5) on = on.minusDays(1);
        pickAndConfirm(edit, start, on);
        // Robolectric does not pass the picker's result to its caller on its own, so the result
        // intent is handed over by hand.
        shadowOf(z).receiveResult(it, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(text(z, R.id.tv_book_time).startsWith(on.toString()));
        // The server's log carries the picked day, and the local user marks dose 2 as given.
        assertEquals(on, day(checkVaccinate(2).getDate()));
        assertTrue(LoginProvider.getInstance().getUser().isVaccinated(2));
        // The plan screen redraws its rows after a delay, so it needs settling before the given
        // icon can be read.
        settle();
        assertEquals(View.VISIBLE, given(month1(plans)));

        click(z.findViewById(R.id.rb_un_vaccine));
        // Undoing goes to the server asynchronously, so the test waits for the local user to
        // change before it checks the server's log.
        waitFor(() -> !LoginProvider.getInstance().getUser().isVaccinated(2));
        assertNull(checkVaccinate(2));
        settle();
        assertEquals(View.INVISIBLE, given(month1(plans)));

        // a dose the server refuses is not kept as given
        ZhenCi unknown = new Gson().fromJson("{\"id\":999,\"vaccineId\":1}", ZhenCi.class);
        // The same intent is reused with its zhenci extra replaced, so the window stays the same
        // and only the dose id changes.
        ActEditVaccinateDate refused = picker(it.putExtra("zhenci", unknown), start, d -> d.getDayOfWeek().getValue() <= 5 && !d.isBefore(start) && !d.isAfter(end));
        GridView gv = week(refused, start, on);
        gv.performItemClick(gv.getAdapter().getView(cell(on), null, gv), cell(on), 0);
        click(refused.findViewById(R.id.tv_confirm));
        // The server's refusal reaches the user as a toast, and the picker stays open instead of
        // finishing.
        waitFor(() -> "no such dose".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
        assertFalse(LoginProvider.getInstance().getUser().isVaccinated(999));

        // the last day of a window still counts (a 48-month window, so that it can end on any day)
        ZhenCi w = new Gson().fromJson("{\"minMonth\":0,\"maxMonth\":48,\"inoculateDays\":15}", ZhenCi.class);
        User me = LoginProvider.getInstance().getUser();
        me.setBabyBirthday(today.minusMonths(48).minusDays(15).toString());
        // These changes alter only the shared local user, not the server, and this is the test's
        // last step.
        assertTrue(me.canVaccinate(w));
        me.setBabyBirthday(today.minusMonths(48).minusDays(16).toString());
        assertFalse(me.canVaccinate(w));
    }

    @Test
    public void appointmentDateChangesWithinWindowFromToday() {
        // Starting from the 1st avoids month-end clamping: start is the 1st of this month, and end
        // is 28 days plus one month after start.
        LocalDate born = today.withDayOfMonth(1).minusMonths(1), start = born.plusMonths(1), end = start.plusDays(28).plusMonths(1);
        User u = signUp(born.toString());
        // The clinic is chosen before the main screen is built, so the date row opens the picker
        // and not the clinic chooser.
        withClinic();
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        waitFor(() -> vis(main, R.id.ll_edit) == View.VISIBLE);
        click(main.findViewById(R.id.ll_edit));
        Intent it = next(main);
        assertEquals(start, day(it, "start"));
        // the clinic's service days (Monday to Friday) from today, inside the window
        ActEditVaccinateDate edit = picker(it, start, d -> d.getDayOfWeek().getValue() <= 5 && !d.isBefore(today) && !d.isBefore(start) && !d.isAfter(end));
        // Today is at most 30 days after start, and end is at least 56 days after start, so today
        // plus 10 to 12 days stays inside the window.
        LocalDate on = today.plusDays(10);
        while (on.getDayOfWeek().getValue() > 5) on = on.plusDays(1);
        pickAndConfirm(edit, start, on);
        // The result is passed with no data intent, and the main screen still has to show the new
        // date and day count.
        shadowOf(main).receiveResult(it, Activity.RESULT_OK, null);
        assertEquals(on.toString(), text(main, R.id.tv_vaccinate_date));
        assertEquals("" + ChronoUnit.DAYS.between(today, on), text(main, R.id.tv_vaccinate_days));
        // The server must have stored both the picked day and dose 2 as the appointment.
        User s = signIn(u.getPhone());
        assertEquals(on, day(s.getAppointmentDate()));
        assertEquals(2, s.getAppointmentZhenci());
    }

    @Test
    public void appointmentShowsDoseClinicAndBookings() {
        LocalDate born = today.minusMonths(1), next = born.plusMonths(1).plusDays(28);
        signUp(born.toString());
        List<Vaccine> vaccines = call(cb -> api().getVaccines(cb));
        VaccineProvider.getInstance().save(vaccines);
        ActAppointment a = Robolectric.buildActivity(ActAppointment.class).setup().get();
        assertEquals(next.toString(), text(a, R.id.tv_date));
        assertEquals(weekday(next), text(a, R.id.tv_week));
        assertEquals("" + ChronoUnit.DAYS.between(today, next), text(a, R.id.tv_day));
        assertEquals(vaccines.get(0).getName(), text(a, R.id.tv_vaccine_name));
        assertEquals(String.format(" (\u7ed7\ufffd%d\u9353\ufffd/\u934f\ufffd%d\u9353\ufffd)", 2, 3), text(a, R.id.tv_does));
        // With no clinic yet, the tip shows and the bookings count stays hidden.
        assertEquals(List.of(View.VISIBLE, View.GONE), List.of(vis(a, R.id.tv_no_hospital_tip), vis(a, R.id.tv_book_person)));
        click(a.findViewById(R.id.ll_hospital));
        Intent it = next(a);
        assertEquals(ActChangeHospital.class.getName(), it.getComponent().getClassName());

        // The count is read before this user selects clinic 1, so afterwards it has to be exactly
        // one higher.
        ApiPostResponse<Integer> booked = call(cb -> api().getHospitalHistoryCount(1, cb));
        withClinic();
        shadowOf(a).receiveResult(it, Activity.RESULT_OK, null);
        assertEquals(LoginProvider.getInstance().getUser().getHospital().getName(), text(a, R.id.tv_hospital));
        waitFor(() -> text(a, R.id.tv_book_person).equals((booked.result + 1) + "\u6d5c\ufffd"));
        assertEquals(View.GONE, vis(a, R.id.tv_no_hospital_tip));
    }

    /** BootService, for a user who kept the default reminder settings, with the appointment today. */
    @Test
    public void remindsOnTheDayAtItsTimeOnce() {
        // Birth one month back makes dose 2 the one whose appointment is moved to today.
        User u = signUp(today.minusMonths(1).toString());
        VaccineProvider.getInstance().save(call(cb -> api().getVaccines(cb)));
        ApiPostResponse<Void> r = call(cb -> api().changeVaccinateDate(2, today.toString(), cb));
        User me = signIn(u.getPhone());
        // Seconds are fixed at 00, and the same pattern is used for both reminder times.
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm:00");
        String now = LocalTime.now().format(hm), later = LocalTime.now().plusHours(2).format(hm);
        // The day's own reminder time is now and the earlier-reminder time is two hours on, so
        // only a reminder on the day can fire at this tick.
        me.setNotifyVaccinateCurrentTime(now);
        me.setNotifyVaccinatePreTime(later);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceController<BootService> service = Robolectric.buildService(BootService.class).create();
        tick();
        assertEquals(1, shadowOf(nm).size());
        // After the posted reminder is cancelled, a further tick must post nothing, so the
        // reminder fires only once for the day.
        nm.cancelAll();
        tick();
        assertEquals(0, shadowOf(nm).size());
        service.destroy();

        me.setNotifyVaccinateCurrentTime(later); // on the day only the day's own time counts
        me.setNotifyVaccinatePreTime(now);
        // A new service is started, so the zero count below depends on the swapped times and not
        // on the earlier run.
        Robolectric.buildService(BootService.class).create();
        tick();
        assertEquals(0, shadowOf(nm).size());
    }

    /** Chooses clinic 1 (Monday to Friday) on the server and signs in again to get it. */
    private static void withClinic() {
        ApiPostResponse<Void> r = call(cb -> api().selectBabyHospital(1, cb));
        // Signing in again brings the server's chosen clinic into the local user.
        signIn(LoginProvider.getInstance().getUser().getPhone());
    }

    /**
     * Replaces the LoginProvider user with the server's current copy and returns it, so changes
     * made through api() calls reach the screens.
     */
    private static User signIn(String phone) {
        ApiPostResponse<User> r = call(cb -> api().login(phone, "secret", cb));
        LoginProvider.getInstance().login(r.result);
        return r.result;
    }

    /**
     * Gives the server's log for the dose, or null once it has been undone, as the undo test
     * expects.
     */
    private static ZhenciLog checkVaccinate(int zhenci) {
        ApiPostResponse<ZhenciLog> r = call(cb -> api().checkVaccinate(zhenci, cb));
        return r.result;
    }

    /** Lets the list building run (50 ms later) and its first row open (500 ms after). */
    private static void settle() {
        // 600 ms covers the 50 ms plus 500 ms delays with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static LocalDate day(Date d) {
        // Both this conversion and weekday() use the system zone, so the day read back matches the
        // day the expectations were built from.
        return d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static LocalDate day(Intent it, String key) {
        // The picker's start and end extras are stored as java.util.Date.
        return day((Date) it.getSerializableExtra(key));
    }

    private static String weekday(LocalDate d) {
        Calendar c = Calendar.getInstance();
        // The LocalDate becomes a Calendar at the start of that day in the system zone, which is
        // the form DateUtils takes.
        c.setTime(Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        return DateUtils.getDayOfWeek(c);
    }

    /** The rows of the plan (tab 0) or history (tab 1). */
    private static ViewGroup rows(FragmentActivity a, int tab) {
        // Fragment index 0 is the plan tab and index 1 the history tab, and the first child of
        // scroll_listview holds one view for each row.
        View list = a.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.scroll_listview);
        return (ViewGroup) ((ViewGroup) list).getChildAt(0);
    }

    private static List<String> months(FragmentActivity a, int tab) {
        List<String> months = new ArrayList<>();
        for (int i = 0; i < rows(a, tab).getChildCount(); i++)
            months.add(((TextView) rows(a, tab).getChildAt(i).findViewById(R.id.tv_month)).getText().toString());
        return months;
    }

    /** The doses of the history's month-1 row. */
    private static ListView month1(FragmentActivity a) {
        // The row is found by its label and not by position, because the history tab may hold rows
        // before month 1.
        return (ListView) rows(a, 1).getChildAt(months(a, 1).indexOf("1")).findViewById(R.id.lv_full);
    }

    /** Whether the row's first dose shows as given. */
    private static int given(ListView doses) {
        // A fresh view from the adapter shows its current state even if the list has not been laid
        // out again.
        return doses.getAdapter().getView(1, null, doses).findViewById(R.id.iv_ok).getVisibility();
    }

    /** Opens the date picker and checks that each day it shows can be chosen exactly when the rule says so. */
    private static ActEditVaccinateDate picker(Intent it, LocalDate start, Predicate<LocalDate> rule) {
        ActEditVaccinateDate edit = Robolectric.buildActivity(ActEditVaccinateDate.class, it).setup().get();
        waitFor(() -> ((ViewPager) edit.findViewById(R.id.pager)).getAdapter() != null);
        // Pages begin on the Monday on or before start. If start is a Wednesday, page 0 also shows
        // the Monday and Tuesday before it, which the rule must reject.
        LocalDate monday = start.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        for (int p = 0; p < ((ViewPager) edit.findViewById(R.id.pager)).getAdapter().getCount(); p++) {
            GridView gv = week(edit, start, monday.plusWeeks(p));
            // Each of the seven days on page p is checked against the rule, with the date as the
            // failure message.
            for (LocalDate d = monday.plusWeeks(p); d.isBefore(monday.plusWeeks(p + 1)); d = d.plusDays(1))
                assertEquals(d.toString(), rule.test(d), gv.getAdapter().getView(cell(d), null, gv).findViewById(R.id.tv_day).isEnabled());
        }
        return edit;
    }

    /** The picker's page (a week from Monday) holding day d. */
    private static GridView week(ActEditVaccinateDate a, LocalDate start, LocalDate d) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        // The page index is the number of whole weeks since start's Monday: a day 9 days after
        // that Monday is on page 1.
        int page = (int) (ChronoUnit.DAYS.between(start.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)), d) / 7);
        return (GridView) pager.getAdapter().instantiateItem(pager, page);
    }

    /** Day d's cell in its week: Monday to Saturday, the back arrow, Sunday, the next arrow. */
    private static int cell(LocalDate d) {
        // Wednesday maps to cell 2, Saturday to 5 and Sunday to 7, so cells 6 and 8 are skipped
        // for the arrows.
        return d.getDayOfWeek() == DayOfWeek.SUNDAY ? 7 : d.getDayOfWeek().getValue() - 1;
    }

    private static void pickAndConfirm(ActEditVaccinateDate a, LocalDate start, LocalDate d) {
        GridView gv = week(a, start, d);
        gv.performItemClick(gv.getAdapter().getView(cell(d), null, gv), cell(d), 0);
        click(a.findViewById(R.id.tv_confirm));
        // The picker finishes only after its confirm has been handled; the result code is then
        // checked.
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
