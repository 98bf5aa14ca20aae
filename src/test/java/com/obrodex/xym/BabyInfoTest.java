/*
 * Robolectric tests for the baby-details screen shown after sign-up. open, pickBirthday and submit
 * drive the form in that order. submit expects ActMain to start and returns the user kept by
 * LoginProvider. The area comes either from the three province/city/area wheels or from a
 * simulated GPS fix that FixedGeocoder turns into names. One test checks the area panel across an
 * activity recreation, and one checks which toast each missing field gives.
 */
package com.obrodex.xym;

import static com.obrodex.xym.TestSupport.click;
import static com.obrodex.xym.TestSupport.next;
import static com.obrodex.xym.TestSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import com.obrodex.xym.bean.User;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.ui.act.ActAddBabyInfo;
import com.obrodex.xym.ui.act.ActMain;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The baby's first details after sign-up, with the area from the wheels or from the location fix. */
@RunWith(RobolectricTestRunner.class)
public class BabyInfoTest {
    /**
     * These toast texts are compared character for character with the latest toast, one for each
     * refusal step in missingDetailsAreRefused.
     */
    private static final String NO_NICK = "\u7487\u75af\u7ded\u934f\u30e5\u7582\u7039\u6fc7\u6a00\u7ec9\u5e2e\u7d12";
    private static final String NO_BIRTHDAY = "\u7487\u70fd\ufffd\u590b\u5ae8\u7039\u6fc6\u7582\u9351\u8679\u6553\u93c3\u30e6\u6e61";
    private static final String NO_AREA = "\u7487\u70fd\ufffd\u590b\u5ae8\u752f\u9550\u7d87\u9366\ufffd";

    /** Robolectric's Geocoder keeps its answer per instance; the location stand-in makes its own. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * The field is static, so every Geocoder the activity creates returns the same address.
         * The test must set it before the screen is opened.
         */
        static Address address;

        @Implementation
        protected static boolean isPresent() {
            // Reporting a geocoder as present lets the code that checks for one go on to
            // reverse-geocode.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // Ignores the coordinates and the max count and always returns the single preset
            // address.
            return Collections.singletonList(address);
        }
    }

    private static ActAddBabyInfo open(String nick) {
        signUp(null);
        ActAddBabyInfo a = Robolectric.buildActivity(ActAddBabyInfo.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_baby_nick)).setText(nick);
        return a;
    }

    /**
     * month uses Calendar's zero-based constants. MARCH with day 5 in 2024 is stored as
     * "2024-03-05".
     */
    private static void pickBirthday(ActAddBabyInfo a, int year, int month, int day) {
        click(a.findViewById(R.id.tv_baby_birthday));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static User submit(ActAddBabyInfo a) {
        click(a.findViewById(R.id.btn_submit));
        // Submission counts as accepted only if it moves on to ActMain. The user is then read back
        // from LoginProvider.
        assertEquals(ActMain.class.getName(), next(a).getComponent().getClassName());
        return LoginProvider.getInstance().getUser();
    }

    @Test
    public void detailsWithAnAreaFromTheWheelsAreStored() {
        ActAddBabyInfo a = open("Mimi");
        pickBirthday(a, 2024, Calendar.MARCH, 5);
        click(a.findViewById(R.id.btn_gender_girl));
        click(a.findViewById(R.id.tv_select_location));
        // The area panel is searched from the window's decor view, not from the content layout.
        View panel = a.getWindow().getDecorView();
        ((WheelView) panel.findViewById(R.id.wheel_province)).setCurrentItem(1, true);
        ((WheelView) panel.findViewById(R.id.wheel_city)).setCurrentItem(1, true);
        ((WheelView) panel.findViewById(R.id.wheel_area)).setCurrentItem(2, true);
        click(panel.findViewById(R.id.tv_confirm));
        User u = submit(a);
        assertEquals("Mimi", u.getBabyNick());
        assertEquals("2024-03-05", u.getBabyBirthday());
        // Choosing girl is expected to store gender 0.
        assertEquals(0, u.getBabyGender());
        // Wheel indexes 1, 1 and 2 are expected to resolve to the province, city and area ids
        // 440000, 440300 and 440306.
        assertEquals(440000, u.getProvinceId());
        assertEquals(440300, u.getCityId());
        assertEquals(440306, u.getAreaId());
    }

    @Test
    @Config(shadows = FixedGeocoder.class)
    public void theLocationFixGivesTheArea() {
        FixedGeocoder.address = new Address(Locale.CHINA);
        FixedGeocoder.address.setAdminArea("浙江省");
        FixedGeocoder.address.setLocality("杭州市");
        FixedGeocoder.address.setSubLocality("西湖区");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.26);
        fix.setLongitude(120.13);
        fix.setTime(System.currentTimeMillis());
        // The fix is simulated before the screen opens, so it is already there when the activity
        // asks for a location.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        ActAddBabyInfo a = open("Lele");
        pickBirthday(a, 2023, Calendar.JANUARY, 1);
        User u = submit(a);
        // The ids come from the geocoded names, not from the wheels, which are never touched in
        // this test.
        assertEquals(330106, u.getAreaId());
        assertEquals(330100, u.getCityId());
        assertEquals(30.26, u.getLat(), 1e-4);
        assertEquals(120.13, u.getLng(), 1e-4);
    }

    @Test
    public void areaPanelRestoredAfterARecreationStillPicksAndCloses() {
        signUp(null);
        ActivityController<ActAddBabyInfo> c = Robolectric.buildActivity(ActAddBabyInfo.class).setup();
        click(c.get().findViewById(R.id.tv_select_location));
        // Recreating with the panel open checks that the restored panel is still wired to the new
        // activity.
        c.recreate();
        click(c.get().getWindow().getDecorView().findViewById(R.id.tv_confirm));
        // No wheel was moved, so confirming gives the first entries, shown as province and
        // district.
        assertEquals("北京市 东城区", TestSupport.text(c.get(), R.id.tv_location));
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void missingDetailsAreRefused() {
        ActAddBabyInfo a = open(""); // no location fix here, so no area either
        click(a.findViewById(R.id.btn_submit));
        // Each submit reports only the first missing field, in order: nick, then birthday, then
        // area.
        assertEquals(NO_NICK, ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_baby_nick)).setText("Bao");
        click(a.findViewById(R.id.btn_submit));
        assertEquals(NO_BIRTHDAY, ShadowToast.getTextOfLatestToast());
        pickBirthday(a, 2024, Calendar.JANUARY, 1);
        click(a.findViewById(R.id.btn_submit));
        assertEquals(NO_AREA, ShadowToast.getTextOfLatestToast());
        // None of the refused submissions may start another screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
