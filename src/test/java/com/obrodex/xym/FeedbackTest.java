/*
 * Drives the suggestion, side-effect and compensation screens under Robolectric against the
 * ApiServer. Each test checks what lands in ApiServer.reports(), one map per submission, keyed
 * "content", "ps", "desc" or "pic". Indexes into that list are taken relative to its size before
 * the first submission, so every assertion depends on reports being appended in submission order
 * and on refused submissions adding nothing. picture writes a random-pixel PNG, pick feeds it
 * through PhotoSelectorActivity into the screen's result handling, and fetch downloads what the
 * server recorded under "pic" so the bytes can be compared.
 */
package com.obrodex.xym;

import static com.obrodex.xym.TestSupport.api;
import static com.obrodex.xym.TestSupport.call;
import static com.obrodex.xym.TestSupport.click;
import static com.obrodex.xym.TestSupport.next;
import static com.obrodex.xym.TestSupport.signUp;
import static com.obrodex.xym.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.ui.act.ActCompensation;
import com.obrodex.xym.ui.act.ActFeedback;
import com.obrodex.xym.ui.act.ActSideEffect;
import com.obrodex.xym.ui.act.ActVaccineFeedback;
import com.photoselector.ui.PhotoSelectorActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** Suggestions, side-effect reports and compensation requests, with and without a picture. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void suggestionIsStoredAndEmptyOneRefused() {
        // An account without baby details, signed in, is all this screen is given here.
        signUp(null);
        // The list is read once and its size checked again later, so it is the list the server
        // appends to; reports from other tests in the same run may already be in it.
        List<Map<String, String>> reports = ApiServer.reports();
        int before = reports.size();
        ActFeedback act = Robolectric.buildActivity(ActFeedback.class).setup().get();
        // Submitting with no text must leave the screen open; the later count of before + 1 also
        // shows nothing was sent.
        click(act.findViewById(R.id.tv_submit));
        assertFalse(act.isFinishing());
        ((EditText) act.findViewById(R.id.edit_content)).setText("Add a dark mode");
        click(act.findViewById(R.id.tv_submit));
        // The answer comes back through the main looper, so waitFor idles it until the screen
        // finishes on success.
        waitFor(act::isFinishing);
        assertEquals(before + 1, reports.size());
        assertEquals("Add a dark mode", reports.get(before).get("content"));
    }

    @Test
    public void reportsKeepTextAndPicture() throws Exception {
        // After choosing hospital 1 on the server, logging in again with the password signUp set
        // ("secret") puts the updated user into LoginProvider.
        User u = signUp("2016-01-01");
        ApiPostResponse<Void> chosen = call(cb -> api().selectBabyHospital(1, cb));
        ApiPostResponse<User> in = call(cb -> api().login(u.getPhone(), "secret", cb));
        LoginProvider.getInstance().login(in.result);
        ActVaccineFeedback vf = Robolectric.buildActivity(ActVaccineFeedback.class).setup().get();
        List<Map<String, String>> reports = ApiServer.reports();

        click(vf.findViewById(R.id.btn_side_effect));
        // next waits for the intent the button started, and building ActSideEffect from it hands
        // the screen the extras ActVaccineFeedback sent.
        ActSideEffect side = Robolectric.buildActivity(ActSideEffect.class, next(vf)).setup().get();
        int before = reports.size();
        // An empty side-effect report is refused with the screen's toast text and no request.
        click(side.findViewById(R.id.btn_submit));
        assertEquals("\u6d93\u5d88\u58c7\u9359\u5d85\u7c32\u7eeb\u8bf2\u7037\u93b4\u682b\u68c1\u9418\u8dfa\u7e40\u6924\u8bf2\uff5e\u9350\u6b0f\u53fe\u6d93\ufffd",
                ShadowToast.getTextOfLatestToast());
        ((EditText) side.findViewById(R.id.edit_content)).setText("Fever");
        click(side.findViewById(R.id.btn_submit));
        waitFor(side::isFinishing);
        assertEquals("Fever", reports.get(before).get("ps"));
        // Without a picked picture the report carries no "pic" key at all.
        assertNull(reports.get(before).get("pic"));

        click(vf.findViewById(R.id.btn_side_effect));
        // The first ActSideEffect has finished, so the second report needs a fresh screen opened
        // from the button again.
        side = Robolectric.buildActivity(ActSideEffect.class, next(vf)).setup().get();
        File small = picture(100, 100);
        pick(side, small);
        ((EditText) side.findViewById(R.id.edit_content)).setText("Rash");
        click(side.findViewById(R.id.btn_submit));
        waitFor(side::isFinishing);
        assertEquals("Rash", reports.get(before + 1).get("ps"));
        // The 100x100 picture must reach the server byte for byte, so small pictures are uploaded
        // unchanged.
        assertArrayEquals(Files.readAllBytes(small.toPath()), fetch(reports.get(before + 1).get("pic")));

        click(vf.findViewById(R.id.btn_compensation));
        ActCompensation comp = Robolectric.buildActivity(ActCompensation.class, next(vf)).setup().get();
        click(comp.findViewById(R.id.btn_submit));
        // The empty compensation request is refused, and the count of before + 2 shows neither
        // empty attempt reached the server.
        assertEquals("\u7487\u5cf0\uff5e\u9350\u6b10\u5f3f\u6769\u5e2e\u7d12", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 2, reports.size());
        File large = picture(1400, 400);
        // 1400 x 400 random pixels are 560000 RGB pixels, about 1.68 MB raw, which PNG barely
        // shrinks, so the file stays above 512000 bytes; this guards the premise of the next
        // check.
        assertTrue(large.length() >= 500 * 1024);
        pick(comp, large);
        ((EditText) comp.findViewById(R.id.edit_content)).setText("Hospital bill");
        click(comp.findViewById(R.id.btn_submit));
        waitFor(comp::isFinishing);
        assertEquals("Hospital bill", reports.get(before + 2).get("desc"));
        byte[] sent = fetch(reports.get(before + 2).get("pic"));
        // The uploaded bytes are fewer than the file's and begin with 0xFF 0xD8, the JPEG
        // start-of-image marker, so a large picture is re-encoded as a smaller JPEG before upload.
        assertTrue(sent.length < large.length() && (sent[0] & 0xff) == 0xff && (sent[1] & 0xff) == 0xd8);
    }

    /** A PNG of random pixels (hard to compress) of the given size. */
    private static File picture(int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Seeding with the width makes each size give the same pixels on every run.
        Random r = new Random(w);
        // setRGB on a TYPE_INT_RGB image ignores the top (alpha) byte of each random int.
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, r.nextInt());
        File f = File.createTempFile("pic", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Picks the file through the photo picker stand-in, as the user would in Android's picker. */
    private static void pick(Activity act, File file) {
        click(act.findViewById(R.id.ll_upload));
        // The click must have started PhotoSelectorActivity for a result; its request intent is
        // kept so the answer can be matched to it.
        Intent request = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(PhotoSelectorActivity.class.getName(), request.getComponent().getClassName());
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, request).setup().get();
        // The picker itself asks another activity for the file; answering that with RESULT_OK and
        // the file's URI acts as the user's choice.
        Intent get = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The picker's own result code and data are then delivered to the screen as the answer to
        // its original request.
        shadowOf(act).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static byte[] fetch(String url) throws Exception {
        // try-with-resources closes the stream once all bytes are read.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
