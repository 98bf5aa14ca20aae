/*
 * Robolectric tests that drive the account screens through the server API that TestSupport
 * exposes. They cover binding a phone with an SMS code, changing the nick and password and then
 * signing out and back in, and saving reminder settings that BootService then follows. Each test
 * logs in a fresh user, builds activities directly, hands results between them by hand with
 * receiveResult, and polls with waitFor until asynchronous callbacks land.
 */
package com.obrodex.xym;

import static com.obrodex.xym.TestSupport.api;
import static com.obrodex.xym.TestSupport.call;
import static com.obrodex.xym.TestSupport.newPhone;
import static com.obrodex.xym.TestSupport.signUp;
import static com.obrodex.xym.TestSupport.smsCode;
import static com.obrodex.xym.TestSupport.waitFor;
import static com.obrodex.xym.TestSupport.text;
import static com.obrodex.xym.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.provider.VaccineProvider;
import com.obrodex.xym.service.BootService;
import com.obrodex.xym.ui.act.ActAccount;
import com.obrodex.xym.ui.act.ActChangePassword;
import com.obrodex.xym.ui.act.ActEditAccountNick;
import com.obrodex.xym.ui.act.ActLogin;
import com.obrodex.xym.ui.act.ActMain;
import com.obrodex.xym.ui.act.ActNotifySetting;
import com.obrodex.xym.ui.act.ActPhone;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screens and the reminder settings that BootService follows. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Counts code-check answers so that checkCode can wait until one more arrives.
     */
    private final AtomicInteger checked = new AtomicInteger();
    private final EventHandler smsAnswers = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // Only code submissions are counted, whatever their result; answers to sending a code
            // are ignored.
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) checked.incrementAndGet();
        }
    };

    private static void click(Activity a, int id) {
        TestSupport.click(a.findViewById(id));
    }

    /** Asks for an SMS code for the phone, types it (or a wrong one) and waits for the code check. */
    private void checkCode(ActPhone a, String phone, boolean right) {
        type(a, R.id.edit_phone, phone);
        click(a, R.id.btn_send_verify_code);
        String code = smsCode(phone);
        // Appending 9 gives a longer string, so it always differs from the code that was sent.
        type(a, R.id.edit_verify_code, right ? code : code + "9");
        // Unregistering first stops repeated checkCode calls from registering this handler again
        // on top of itself.
        SMSSDK.unregisterEventHandler(smsAnswers);
        SMSSDK.registerEventHandler(smsAnswers); // after the screen's own handler
        // The count is read before submitting, so the wait ends only on an answer to this
        // submission.
        int n = checked.get();
        click(a, R.id.btn_sumit);
        waitFor(() -> checked.get() > n);
    }

    @Test
    public void bindPhoneWithSmsCodeRefusesEmptyShortAndTakenNumbers() {
        TestSupport.startServer();
        // Logs in through a social account whose id is made unique with a fresh phone-style
        // number.
        ApiPostResponse<User> social = call(cb -> api().socialLogin("qq" + newPhone(), 1, cb));
        LoginProvider.getInstance().login(social.result);
        // taken is registered to another account at once so a later bind hits a number in use;
        // free is left unregistered.
        String taken = newPhone(), free = newPhone();
        ApiPostResponse<User> other = call(cb -> api().register(taken, "secret", cb));
        ActAccount account = Robolectric.buildActivity(ActAccount.class).setup().get();

        click(account, R.id.ll_phone);
        // Clicking the phone row starts ActPhone for a result, and the test builds that activity
        // itself from the captured intent.
        Intent bind = shadowOf(account).getNextStartedActivityForResult().intent;
        ActPhone phone = Robolectric.buildActivity(ActPhone.class, bind).setup().get();
        // Sending a code with no number typed must raise the expected toast.
        click(phone, R.id.btn_send_verify_code);
        assertEquals("\u7487\u75af\u7ded\u934f\u30e6\u589c\u93c8\u54c4\u5f7f\u951b\ufffd", ShadowToast.getTextOfLatestToast());
        // A seven-digit number is refused with a different toast.
        type(phone, R.id.edit_phone, "1380013");
        click(phone, R.id.btn_send_verify_code);
        assertEquals("\u93b5\u5b2b\u6e80\u9359\u98ce\u721c\u93cd\u714e\u7d21\u59dd\uff47\u2018", ShadowToast.getTextOfLatestToast());
        // A wrong code must produce the rejection toast before the right code is tried on the same
        // screen.
        checkCode(phone, free, false);
        assertTrue(ShadowToast.showedToast("\u6960\u5c83\u7609\u942e\u4f77\u7b09\u59dd\uff47\u2018 "));
        checkCode(phone, free, true);
        waitFor(phone::isFinishing);
        // The finished ActPhone's result is handed back to ActAccount by hand, and the account
        // screen must then show the bound number.
        shadowOf(account).receiveResult(bind, shadowOf(phone).getResultCode(), null);
        assertEquals(free, text(account, R.id.tv_phone));
        assertEquals(free, LoginProvider.getInstance().getUser().getPhone());
        // checkPhone must report the number as registered, which shows the server stored the bind
        // too.
        ApiPostResponse<Boolean> bound = call(cb -> api().checkPhone(free, cb));
        assertTrue(bound.result);

        // A second ActPhone without an intent tries the taken number; the refusal must keep the
        // screen open and leave the user's phone unchanged.
        ActPhone again = Robolectric.buildActivity(ActPhone.class).setup().get();
        checkCode(again, taken, true);
        waitFor(() -> ShadowToast.showedToast("\u7f01\u621d\u757e\u93b5\u5b2b\u6e80\u9359\u5cf0\u3051\u7490\u30ef\u7d30phone already registered"));
        assertFalse(again.isFinishing());
        assertEquals(free, LoginProvider.getInstance().getUser().getPhone());
        // another number typed after the code check is checked again, not bound
        String unchecked = newPhone();
        checkCode(again, unchecked, false);
        assertFalse(again.isFinishing());
        ApiPostResponse<Boolean> left = call(cb -> api().checkPhone(unchecked, cb));
        assertFalse(left.result);
    }

    @Test
    public void nickAndPasswordChangeThenSignOutAndInWithTheNewPassword() {
        // The later steps assume this user's password is "secret".
        User u = signUp("2024-01-10");
        // ActMain is built as well, so the logout can be seen finishing it and starting ActLogin
        // from it.
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        ActAccount account = Robolectric.buildActivity(ActAccount.class).setup().get();

        click(account, R.id.ll_nick);
        Intent edit = shadowOf(account).getNextStartedActivityForResult().intent;
        ActEditAccountNick nick = Robolectric.buildActivity(ActEditAccountNick.class, edit).setup().get();
        type(nick, R.id.edit_nick, "Dad");
        click(nick, R.id.btn_submit);
        waitFor(nick::isFinishing);
        shadowOf(account).receiveResult(edit, shadowOf(nick).getResultCode(), null);
        assertEquals("Dad", text(account, R.id.tv_nick));

        click(account, R.id.ll_change_pwd);
        ActChangePassword pwd = Robolectric.buildActivity(ActChangePassword.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        // Mismatched new passwords are caught on the screen before any request, which is why the
        // toast is checked without waiting.
        type(pwd, R.id.edit_old_password, "wrong");
        type(pwd, R.id.edit_new_password, "n3w");
        type(pwd, R.id.edit_new_password_confirm, "n3x");
        click(pwd, R.id.btn_submit);
        assertEquals("\u93c2\u677f\u7611\u942e\u4f78\u62f0\u7ead\ue1bf\ue17b\u7035\u55d9\u721c\u6d93\u5d84\u7af4\u93cd\u51e4\u7d1d\u7487\u8702\u6168\u93c0\ufffd",
                ShadowToast.getTextOfLatestToast());
        // With matching new passwords but a wrong old one, the server refuses and the failure
        // toast arrives asynchronously.
        type(pwd, R.id.edit_new_password_confirm, "n3w");
        click(pwd, R.id.btn_submit);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("\u6dc7\ue1bd\u657c\u7035\u55d9\u721c\u6fb6\u8fab\u89e6\u951b\ufffd"));
        // Only the old password is corrected; the two new-password fields keep "n3w".
        type(pwd, R.id.edit_old_password, "secret");
        click(pwd, R.id.btn_submit);
        waitFor(pwd::isFinishing);

        click(account, R.id.btn_logout);
        // Idling the main looper after confirming runs the queued work, such as finishing the
        // activities, before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(account.isFinishing());
        assertTrue(main.isFinishing());
        assertFalse(LoginProvider.getInstance().isLogin());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActLogin.class.getName(), next.getComponent().getClassName());

        ActLogin login = Robolectric.buildActivity(ActLogin.class, next).setup().get();
        // Logging in with the new password shows the change reached the server, and the nick that
        // comes back shows the earlier edit did as well.
        type(login, R.id.edit_account, u.getPhone());
        type(login, R.id.edit_password, "n3w");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals(ActMain.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Dad", LoginProvider.getInstance().getUser().getNick());
    }

    @Test
    public void reminderSettingsAreSavedAndFollowedByBootService() {
        User u = signUp("2024-01-10");
        // Loads the vaccine list into VaccineProvider before any reminder is computed.
        VaccineProvider.getInstance().save(call(cb -> api().getVaccines(cb)));
        Calendar now = Calendar.getInstance(), tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        // Moves a vaccination date to tomorrow, then logs in again to get a fresh user object.
        ApiPostResponse<Void> booked = call(cb -> api().changeVaccinateDate(2, day, cb));
        ApiPostResponse<User> r = call(cb -> api().login(u.getPhone(), "secret", cb));
        LoginProvider.getInstance().login(r.result);
        User me = r.result;

        ActNotifySetting setting = Robolectric.buildActivity(ActNotifySetting.class).setup().get();
        // pre is the current time, which the later checks treat as the moment a reminder fires;
        // today is two hours later at minute 05, wrapping past midnight, so at 23:40 it is 01:05.
        String pre = String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        String today = String.format("%02d:%02d", (now.get(Calendar.HOUR_OF_DAY) + 2) % 24, 5);
        setTime(setting, R.id.ll_vaccinate_before, pre);
        setTime(setting, R.id.ll_vaccinate_today, today);
        ((CompoundButton) setting.findViewById(R.id.sb_before)).setChecked(true);
        ((CompoundButton) setting.findViewById(R.id.sb_after)).setChecked(false);
        click(setting, R.id.btn_save);
        // Waits until the save callback writes the new time into this same user object; the stored
        // value has seconds, so only HH:mm is compared.
        waitFor(() -> pre.equals(me.getNotifyVaccinatePreTime().substring(0, 5)));
        assertEquals("\u6dc7\u6fc6\u74e8\u7481\u5267\u7586\u93b4\u612c\u59db\u951b\ufffd", ShadowToast.getTextOfLatestToast());
        // A fresh login reads the server copy, and the loop checks that the local and server users
        // agree.
        r = call(cb -> api().login(u.getPhone(), "secret", cb));
        for (User x : new User[] {me, r.result}) {
            assertTrue(x.getIsNotifyVaccinateBefore());
            assertFalse(x.getIsNotifyVaccinateAfter());
            assertEquals(pre + ":00", x.getNotifyVaccinatePreTime());
            assertEquals(today + ":00", x.getNotifyVaccinateCurrentTime());
        }

        assertEquals(1, remindersOnTick()); // tomorrow, day-before switch alone
        // The on-the-day time is moved to now so that, once the booking moves to today, only the
        // switches decide whether that reminder fires.
        setTime(setting, R.id.ll_vaccinate_today, pre);
        saveSwitches(setting, false, true);
        // Each time label is enabled only while its switch is on.
        assertFalse(setting.findViewById(R.id.tv_vaccinate_pre_day).isEnabled());
        assertTrue(setting.findViewById(R.id.tv_vaccinate_today).isEnabled());
        assertEquals(0, remindersOnTick()); // tomorrow, on-the-day switch alone
        String on = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
        // Rebooking for today and logging in again gives BootService a user whose vaccination date
        // is today.
        booked = call(cb -> api().changeVaccinateDate(2, on, cb));
        r = call(cb -> api().login(u.getPhone(), "secret", cb));
        LoginProvider.getInstance().login(r.result);
        assertEquals(1, remindersOnTick()); // today, on-the-day switch alone
        saveSwitches(setting, true, false);
        assertEquals(0, remindersOnTick()); // today, day-before switch alone
    }

    /** Starts BootService, sends it one minute tick and gives the number of reminders raised. */
    private static int remindersOnTick() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first makes the count cover only this tick.
        nm.cancelAll();
        // A new service is created for each check and destroyed afterwards, so every check starts
        // from a fresh service.
        ServiceController<BootService> service = Robolectric.buildService(BootService.class).create();
        TestSupport.tick();
        service.destroy();
        // The shadow manager's size is the number of notifications still posted.
        return shadowOf(nm).size();
    }

    private static void saveSwitches(ActNotifySetting a, boolean before, boolean after) {
        ((CompoundButton) a.findViewById(R.id.sb_before)).setChecked(before);
        ((CompoundButton) a.findViewById(R.id.sb_after)).setChecked(after);
        click(a, R.id.btn_save);
        // The wait ends only when the logged-in user object holds both switch values.
        User me = LoginProvider.getInstance().getUser();
        waitFor(() -> me.getIsNotifyVaccinateBefore() == before && me.getIsNotifyVaccinateAfter() == after);
    }

    private static void setTime(ActNotifySetting a, int row, String hhmm) {
        click(a, row);
        TimePickerDialog d = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // hhmm is "HH:mm": the first two characters give the hour and those after the colon the
        // minute, so "09:05" gives 9 and 5.
        d.updateTime(Integer.parseInt(hhmm.substring(0, 2)), Integer.parseInt(hhmm.substring(3)));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the dialog's callback update the row text before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The row id picks the label to check: the day-before row writes tv_vaccinate_pre_day, and
        // any other row writes the today label.
        assertEquals(hhmm, text(a, row == R.id.ll_vaccinate_before ? R.id.tv_vaccinate_pre_day : R.id.tv_vaccinate_today));
    }
}
