/*
 * Tests the baby profile screen ActBabyInfo and the screens it opens, checking that every change
 * shows on ActBabyInfo, on an ActMain built beforehand, on the user held by LoginProvider and on
 * the server's copy, which onServer reads by logging in again. edit opens an edit screen from a
 * row, types a value, submits and waits for the screen to finish; pickBirthday drives the
 * DatePickerDialog. The birthday test first gives the user a vaccination log and an appointment,
 * then checks that a new birthday clears both, while a date after today is refused.
 */
package com.obrodex.xym;

import static com.obrodex.xym.TestSupport.api;
import static com.obrodex.xym.TestSupport.call;
import static com.obrodex.xym.TestSupport.signUp;
import static com.obrodex.xym.TestSupport.waitFor;
import static com.obrodex.xym.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.ui.act.ActBabyInfo;
import com.obrodex.xym.ui.act.ActEditBabyNick;
import com.obrodex.xym.ui.act.ActEditBabyRealname;
import com.obrodex.xym.ui.act.ActMain;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The baby's profile (ActBabyInfo) and its edit screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static User onServer(User u) {
        // Logging in again with the password signUp set returns the server's current user instead
        // of the local copy.
        ApiPostResponse<User> r = call(cb -> api().login(u.getPhone(), "secret", cb));
        return r.result;
    }

    /**
     * row is the view clicked on from, screen the edit activity it must open, field the EditText
     * filled with value.
     */
    private static <T extends Activity> T edit(Activity from, int row, Class<T> screen, int field, String value) {
        from.findViewById(row).performClick();
        // performClick is used instead of click, so the started activity is read straight off from
        // without first clearing the application's list.
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), it.getComponent().getClassName());
        T a = Robolectric.buildActivity(screen, it).setup().get();
        ((EditText) a.findViewById(field)).setText(value);
        a.findViewById(R.id.btn_submit).performClick();
        // The screen closes only after the server answers, so waitFor idles the main looper until
        // then.
        waitFor(a::isFinishing);
        return a;
    }

    @Test
    public void avatarNickNameAndGenderReachServerUserAndScreens() throws Exception {
        User u = signUp("2024-01-10");
        // ActMain is built before any edit and never rebuilt, so its header must follow the
        // changes while it is open.
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        ActBabyInfo info = Robolectric.buildActivity(ActBabyInfo.class).setup().get();

        info.findViewById(R.id.iv_avatar).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup().get();
        // The path is relative to the working directory the tests run from.
        File png = new File("stubs/server/data/cover0.png");
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(info).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // u must be updated in place with the new avatar URL, and ImageLoader must have saved that
        // image to its disk cache.
        waitFor(() -> u.getAvatarUrl() != null
                && DiskCacheUtils.findInCache(u.getAvatarUrl(), ImageLoader.getInstance().getDiskCache()) != null);
        // The cached image equals the picked file, so the avatar went up and came back unchanged.
        assertArrayEquals(Files.readAllBytes(png.toPath()),
                Files.readAllBytes(DiskCacheUtils.findInCache(u.getAvatarUrl(), ImageLoader.getInstance().getDiskCache()).toPath()));

        ActEditBabyNick nick = edit(info, R.id.ll_nick, ActEditBabyNick.class, R.id.edit_nick, "Xiaobao");
        ((EditText) nick.findViewById(R.id.edit_nick)).setText("");
        // Emptying the nickname disables submit, so an empty nickname cannot be saved.
        assertFalse(nick.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("Xiaobao", text(info, R.id.tv_nick));
        assertEquals("Xiaobao", text(main, R.id.tv_baby_nick));

        edit(info, R.id.ll_real_name, ActEditBabyRealname.class, R.id.edit_real_name, " Wang Xiao ");
        // Surrounding spaces are trimmed before saving: " Wang Xiao " becomes "Wang Xiao".
        assertEquals("Wang Xiao", text(info, R.id.tv_real_name));

        // signUp sent gender "1", which shows as the boy button selected.
        assertTrue(info.findViewById(R.id.btn_gender_boy).isSelected());
        info.findViewById(R.id.btn_gender_girl).performClick();
        // The gender change waits for the server, so the girl button turns selected only after its
        // answer.
        waitFor(() -> info.findViewById(R.id.btn_gender_girl).isSelected());
        assertFalse(info.findViewById(R.id.btn_gender_boy).isSelected());

        for (User x : new User[] {LoginProvider.getInstance().getUser(), onServer(u)}) {
            assertEquals(u.getAvatarUrl(), x.getAvatarUrl());
            assertEquals("Xiaobao", x.getBabyNick());
            assertEquals("Wang Xiao", x.getBabyName());
            // Girl is stored as 0, matching the boy's 1 from signUp.
            assertEquals(0, x.getBabyGender());
        }
    }

    private static void pickBirthday(ActBabyInfo info, Calendar day) {
        info.findViewById(R.id.ll_birthday).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Calendar.MONTH is zero-based, as the DatePicker's month argument expects.
        d.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dialog's date listener before the caller looks at the
        // outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newBirthdayClearsLogsAndAppointmentButNotAfterToday() {
        User u = signUp("2024-01-10");
        // One vaccination (giving one log) and one booked appointment are created on the server;
        // logging in again loads them into LoginProvider.
        ApiPostResponse<Integer> given = call(cb -> api().vaccinate(1, "2024-01-11", cb));
        ApiPostResponse<Void> booked = call(cb -> api().changeVaccinateDate(2, "2024-03-01", cb));
        LoginProvider.getInstance().login(onServer(u));
        // me is kept and checked at the end, so the screen must change this same object in place.
        User me = LoginProvider.getInstance().getUser();
        assertEquals(1, me.getLogs().size());
        ActBabyInfo info = Robolectric.buildActivity(ActBabyInfo.class).setup().get();

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickBirthday(info, tomorrow);
        // A date after today is refused with the screen's toast text.
        assertEquals("\u9351\u8679\u6553\u93c3\u30e6\u6e61\u6d93\u5d88\u5158\u6fb6\u0442\u7c2c\u6d60\u5a42\u3049!", ShadowToast.getTextOfLatestToast());
        // The date dialog is still the latest dialog, so no confirmation was opened for the
        // refused date.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof DatePickerDialog);

        Calendar day = Calendar.getInstance();
        // Only the date is set; the time fields keep today's values.
        day.set(2024, Calendar.MAY, 20);
        pickBirthday(info, day);
        // A valid new birthday first asks for confirmation; pressing OK applies it.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2024-05-20".equals(text(info, R.id.tv_birthday)));
        for (User x : new User[] {me, onServer(u)}) {
            assertEquals("2024-05-20", x.getBabyBirthday());
            assertTrue(x.getLogs().isEmpty());
            // Both copies must lose the log list, the appointment date and its number, the last
            // being reset to 0.
            assertNull(x.getAppointmentDate());
            assertEquals(0, x.getAppointmentZhenci());
        }
    }
}
