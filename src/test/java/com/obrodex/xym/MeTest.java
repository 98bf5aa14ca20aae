/*
 * Tests two parts of the "me" area: the update row on ActMain's fourth tab, and sharing through
 * SocialProvider. The update test steers the newest version through the system properties
 * update.latest.version and update.latest.name, and clearLatest removes both after each test so
 * other tests start without a newer version. The share test opens SocialProvider's board dialog,
 * picks an entry with chosen, and reads the text and subject out of the intent wrapped in the
 * ACTION_CHOOSER intent the board starts.
 */
package com.obrodex.xym;

import static com.obrodex.xym.TestSupport.click;
import static com.obrodex.xym.TestSupport.next;
import static com.obrodex.xym.TestSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.obrodex.xym.provider.SocialProvider;
import com.obrodex.xym.ui.act.ActMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check on the "me" tab; sharing through the share service. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @After
    public void clearLatest() {
        // Cleared after every test, pass or fail, so a leftover newer version cannot leak into
        // later tests.
        System.clearProperty("update.latest.version");
        System.clearProperty("update.latest.name");
    }

    @Test
    public void updateCheckShowsVersionOrTheNewOne() {
        // A signed-in user with baby details keeps ActMain open instead of it finishing toward
        // sign-in.
        signUp("2016-01-01");
        ActMain main = me();
        // With no newer version the tip shows the current version name "1.0" inside the screen's
        // text, and clicking the row opens no dialog.
        assertEquals(String.format("\u5bb8\u53c9\u69f8\u93c8\ufffd\u93c2\ufffd(%s)\u9417\ufffd", "1.0"), tip(main));
        click(main.findViewById(R.id.ll_update));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        System.setProperty("update.latest.version", "2");
        System.setProperty("update.latest.name", "2.0");
        // A new ActMain is built after setting the properties so its check sees version 2 named
        // "2.0".
        main = me();
        assertEquals("\u93c8\u590b\u6d3f\u93c2\u5e2e\u7d1d\u9410\u7470\u56ae\u93cc\u30e7\u6e45", tip(main));
        // The newer version only changes the tip; the dialog waits for a click and is titled with
        // the version name.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(main.findViewById(R.id.ll_update));
        assertEquals("2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    private static ActMain me() {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        // rb_4 is the tab that holds the update row and its tip.
        click(main.findViewById(R.id.rb_4));
        return main;
    }

    private static String tip(ActMain main) {
        return ((TextView) main.findViewById(R.id.tv_update_tip)).getText().toString();
    }

    @Test
    public void shareReachesTheShareSheet() {
        // A bare Activity is enough to host the share board and start the chooser.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        new SocialProvider(act).share("Xym", "Vaccines on time", "http://x.cn/a");
        Intent send = chosen(act, 1); // WEIXIN
        assertEquals("Vaccines on time http://x.cn/a", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Xym", send.getStringExtra(Intent.EXTRA_SUBJECT));

        new SocialProvider(act).shareApp();
        // shareApp takes APP_DOWNLOAD_URL as the text and the app_name string as the subject.
        send = chosen(act, 0); // WEIXIN_CIRCLE, which alone says it is shared
        assertEquals(SocialProvider.APP_DOWNLOAD_URL, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(act.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("\u9352\u55d5\u97e9\u93b4\u612c\u59db\u951b\ufffd", ShadowToast.getTextOfLatestToast());
    }

    /** Picks the platform on the share board and gives what goes to Android's share sheet. */
    private static Intent chosen(Activity act, int platform) {
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(board).clickOnItem(platform);
        // next waits until the board has started the chooser; the intent actually shared is
        // wrapped inside it as EXTRA_INTENT.
        Intent chooser = next(act);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
