/*
 * Tests signing in with a password or a social button, registering with an SMS code and resetting
 * a forgotten password, all against ApiServer. login fills ActLogin and presses sign-in, started
 * gives the class of the next activity an activity starts, socialSignIn signs in through one
 * social button, and register fills ActRegister with a right or wrong code. SMS codes are read
 * from the log with smsCode. The toast constants hold the exact texts the screens show; for server
 * refusals the screens append the server's message to a prefix, which the tests compare as prefix
 * plus message.
 */
package com.obrodex.xym;

import static com.obrodex.xym.TestSupport.api;
import static com.obrodex.xym.TestSupport.call;
import static com.obrodex.xym.TestSupport.click;
import static com.obrodex.xym.TestSupport.newPhone;
import static com.obrodex.xym.TestSupport.next;
import static com.obrodex.xym.TestSupport.signUp;
import static com.obrodex.xym.TestSupport.smsCode;
import static com.obrodex.xym.TestSupport.startServer;
import static com.obrodex.xym.TestSupport.waitFor;
import static com.obrodex.xym.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.provider.CacheProvider;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.provider.VaccineProvider;
import com.obrodex.xym.ui.act.ActAddBabyInfo;
import com.obrodex.xym.ui.act.ActForgetPassword;
import com.obrodex.xym.ui.act.ActForgetPassword2;
import com.obrodex.xym.ui.act.ActLogin;
import com.obrodex.xym.ui.act.ActMain;
import com.obrodex.xym.ui.act.ActRegister;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Sign in with a password or a social platform, register with an SMS code, reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    // the toasts, as the screens have them
    private static final String NO_ACCOUNT = "\u7487\u75af\u7ded\u934f\u30e6\u589c\u93c8\u54c4\u5f7f!";
    private static final String NO_PASSWORD = "\u7487\u75af\u7ded\u934f\u30e5\u7611\u942e\u4f8a\u7d12";
    /**
     * LOGIN_FAILED and REGISTER_FAILED are prefixes: the screens add the server's error message
     * after them.
     */
    private static final String LOGIN_FAILED = "\u9427\u8bf2\u7d8d\u6fb6\u8fab\u89e6\u951b\ufffd";
    private static final String WRONG_CODE = "\u6960\u5c83\u7609\u942e\u4f77\u7b09\u59dd\uff47\u2018 ";
    private static final String REGISTER_FAILED = "\u5a09\u3125\u553d\u6fb6\u8fab\u89e6\u951b\ufffd";

    /**
     * Each call builds a new ActLogin, so every attempt starts from an empty screen.
     */
    private static ActLogin login(String account, String password) {
        ActLogin a = Robolectric.buildActivity(ActLogin.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_account)).setText(account);
        ((EditText) a.findViewById(R.id.edit_password)).setText(password);
        click(a.findViewById(R.id.btn_login));
        return a;
    }

    private static String started(Activity a) {
        // next waits until the activity has started another one.
        return next(a).getComponent().getClassName();
    }

    @Test
    public void passwordSignInOpensMainOrTheBabyDetails() {
        // One account with baby details and one without; logging out leaves LoginProvider empty
        // before each sign-in.
        String withBaby = signUp("2024-01-01").getPhone(), withoutBaby = signUp(null).getPhone();
        LoginProvider.getInstance().logout();
        // An account with baby details opens ActMain, and LoginProvider then holds that account.
        assertEquals(ActMain.class.getName(), started(login(withBaby, "secret")));
        assertEquals(withBaby, LoginProvider.getInstance().getUser().getPhone());
        LoginProvider.getInstance().logout();
        // An account without baby details opens ActAddBabyInfo.
        assertEquals(ActAddBabyInfo.class.getName(), started(login(withoutBaby, "secret")));
        // leaving the baby details with Back and opening the app again shows the home tab
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        // The home tab's completion text only shows once VaccineProvider has loaded its vaccines,
        // so the test waits for that first.
        waitFor(() -> !VaccineProvider.getInstance().getVaccines().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_complete_vaccinate).getVisibility());
    }

    @Test
    public void passwordSignInRefusals() {
        String phone = signUp(null).getPhone();
        LoginProvider.getInstance().logout();
        login("", "secret");
        // Empty account and empty password are checked right after the click, without waiting for
        // any server answer.
        assertEquals(NO_ACCOUNT, ShadowToast.getTextOfLatestToast());
        login(phone, "");
        assertEquals(NO_PASSWORD, ShadowToast.getTextOfLatestToast());
        ActLogin a = login(phone, "wrong");
        // The server's refusal arrives later, so the test waits for the prefixed toast.
        waitFor(() -> (LOGIN_FAILED + "wrong phone or password").equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // After a refused password the screen stays open, starts nothing and signs no one in.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(LoginProvider.getInstance().isLogin());
    }

    private static int socialSignIn(int button) {
        // Signing out first makes every attempt a fresh sign-in.
        LoginProvider.getInstance().logout();
        ActLogin a = Robolectric.buildActivity(ActLogin.class).setup().get();
        click(a.findViewById(button));
        // Each social sign-in here leads to ActAddBabyInfo, since these users have no baby
        // details.
        assertEquals(ActAddBabyInfo.class.getName(), started(a));
        return LoginProvider.getInstance().getUserId();
    }

    @Test
    public void socialSignInGivesTheSameUserForThePlatform() {
        // Nothing here calls signUp, so the server is started directly.
        startServer();
        Set<Integer> users = new HashSet<>();
        for (int button : new int[] {R.id.btn_login_qq, R.id.btn_login_wx, R.id.btn_login_sina}) {
            int first = socialSignIn(button);
            // Signing in twice with one button gives the same user id.
            assertEquals(first, socialSignIn(button));
            users.add(first);
        }
        // Three distinct ids show that each social button maps to a different user.
        assertEquals(3, users.size());
    }

    /** Sends a code to the phone, types the code given, presses register. */
    private static ActivityController<ActRegister> register(String phone, boolean rightCode) {
        ActivityController<ActRegister> c = Robolectric.buildActivity(ActRegister.class).setup();
        ActRegister r = c.get();
        type(r, R.id.edit_phone, phone);
        type(r, R.id.edit_password, "secret");
        click(r.findViewById(R.id.btn_send_verify_code));
        String code = smsCode(phone);
        // The wrong code always differs from the real one: a real code of "5678" gets "1234",
        // while a real "1234" gets "4321".
        type(r, R.id.edit_code, rightCode ? code : code.equals("1234") ? "4321" : "1234");
        // tv_agree is clicked before registering.
        click(r.findViewById(R.id.tv_agree));
        click(r.findViewById(R.id.btn_register));
        // The controller is returned so the caller can reuse the screen and destroy it when done.
        return c;
    }

    @Test
    public void registerWithSmsCode() {
        startServer();
        String phone = newPhone();
        ActivityController<ActRegister> c = register(phone, false);
        // showedToast looks at every toast shown so far, not only the latest.
        waitFor(() -> ShadowToast.showedToast(WRONG_CODE));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // The right code typed into the same screen then registers and signs in this phone.
        type(c.get(), R.id.edit_code, smsCode(phone));
        click(c.get().findViewById(R.id.btn_register));
        assertEquals(ActAddBabyInfo.class.getName(), started(c.get()));
        assertEquals(phone, LoginProvider.getInstance().getUser().getPhone());
        c.destroy();

        c = register(phone, true);
        // Registering the same phone again is refused by the server, whose message follows the
        // prefix.
        waitFor(() -> (REGISTER_FAILED + "phone already registered").equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // another number typed after the code check is checked again, and the code is not its own
        type(c.get(), R.id.edit_phone, newPhone());
        // Clearing earlier toasts makes the next showedToast see only what this click causes.
        ShadowToast.reset();
        click(c.get().findViewById(R.id.btn_register));
        // The code was sent to the earlier number, so the new number fails the code check.
        waitFor(() -> ShadowToast.showedToast(WRONG_CODE));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        c.destroy();
    }

    @Test
    public void codeButtonComesBackAfterAFailedSendAndAtTheCountdownsEnd() {
        ActivityController<ActRegister> c = Robolectric.buildActivity(ActRegister.class).setup();
        View send = c.get().findViewById(R.id.btn_send_verify_code);
        // With no phone typed the send fails, and the button must become usable again.
        click(send); // no phone: the SMS service refuses
        waitFor(send::isEnabled);
        c.destroy();

        // A stored countdown value in the cache makes a new ActRegister start with the send button
        // disabled.
        CacheProvider.getInstance().putInt("register_phone_code_time", 2);
        c = Robolectric.buildActivity(ActRegister.class).setup();
        View resend = c.get().findViewById(R.id.btn_send_verify_code);
        assertFalse(resend.isEnabled());
        // Moving the main looper's clock 5 s ahead lets the countdown end; the button is enabled
        // and the stored value is back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(resend.isEnabled());
        assertEquals(0, CacheProvider.getInstance().getInt("register_phone_code_time"));
        c.destroy();
    }

    @Test
    public void forgottenPasswordIsReset() {
        String phone = signUp(null).getPhone();
        LoginProvider.getInstance().logout();
        ActLogin login = Robolectric.buildActivity(ActLogin.class).setup().get();
        click(login.findViewById(R.id.btn_forget_password));
        ActForgetPassword f = Robolectric.buildActivity(ActForgetPassword.class, next(login)).setup().get();
        // A number never registered is refused, and after the server answers the screen opens
        // nothing.
        type(f, R.id.edit_phone, newPhone());
        click(f.findViewById(R.id.btn_next));
        waitFor(() -> "".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(f).getNextStartedActivity());

        type(f, R.id.edit_phone, phone);
        click(f.findViewById(R.id.btn_next));
        // The registered number opens ActForgetPassword2 with the intent ActForgetPassword
        // started.
        ActivityController<ActForgetPassword2> c = Robolectric.buildActivity(ActForgetPassword2.class, next(f)).setup();
        ActForgetPassword2 f2 = c.get();
        assertFalse(f2.isFinishing());
        click(f2.findViewById(R.id.btn_send_verify_code));
        type(f2, R.id.edit_verify_code, smsCode(phone));
        type(f2, R.id.edit_new_password, "secret2");
        // The submit button's id is btn_sumit.
        click(f2.findViewById(R.id.btn_sumit));
        waitFor(f2::isFinishing);
        c.destroy();
        ApiPostResponse<User> r = call(cb -> api().login(phone, "secret2", cb));
        // Afterwards only the new password signs in, with code 200; the old one is refused.
        assertEquals(200, r.code);
        r = call(cb -> api().login(phone, "secret", cb));
        assertNotEquals(200, r.code);
    }
}
