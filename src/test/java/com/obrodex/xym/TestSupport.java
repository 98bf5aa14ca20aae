package com.obrodex.xym;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrodex.xym.api.ApiClient;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.api.IApiService;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.provider.LoginProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import stubserver.ApiServer;

/** Shared by the tests: the server replacement, waiting for answers on the main thread, a signed-in user. */
public final class TestSupport {
    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 100000000L);

    private TestSupport() {
    }

    public static void startServer() {
        ApiServer.ensureStarted();
    }

    /** Runs the main looper (where Retrofit answers) until the condition holds, for at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends one call of the app's own API and waits for its answer. */
    public static <T> T call(Consumer<Callback<T>> request) {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                answer.set(t == null ? "" : t);
            }

            @Override
            public void failure(RetrofitError error) {
                answer.set(error);
            }
        });
        waitFor(() -> answer.get() != null);
        if (answer.get() instanceof RetrofitError) throw (RetrofitError) answer.get();
        @SuppressWarnings("unchecked") T t = "".equals(answer.get()) ? null : (T) answer.get();
        return t;
    }

    /**
     * Clicks like a user: ButterKnife's click listeners take the next click only after the main looper ran.
     * Forgets the activities started before, so next() gives what the click starts.
     */
    public static void click(View v) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the minute tick that BootService listens for. */
    public static void tick() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Waits until the activity starts another one and gives its intent. */
    public static Intent next(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The code the SMS stand-in last sent (logged) to the phone. */
    public static String smsCode(String phone) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK"))
            if (item.msg.contains(phone)) code = item.msg.substring(item.msg.length() - 4);
        return code;
    }

    public static String newPhone() {
        return "13" + String.format("%09d", PHONES.incrementAndGet() % 1000000000L);
    }

    public static IApiService api() {
        return ApiClient.getInstance().getService();
    }

    /** Registers a new account (with the baby born on birthday, unless null) and signs it in. */
    public static User signUp(String birthday) {
        startServer();
        String phone = newPhone();
        ApiPostResponse<User> r = call(cb -> api().register(phone, "secret", cb));
        LoginProvider.getInstance().login(r.result);
        if (birthday != null) {
            Map<String, String> baby = new HashMap<>();
            baby.put("nick", "Bao");
            baby.put("birthday", birthday);
            baby.put("gender", "1");
            baby.put("lng", "113.3");
            baby.put("lat", "23.1");
            baby.put("province", "440000");
            baby.put("city", "440100");
            baby.put("area", "440106");
            r = call(cb -> api().completeBabyInfo(baby, cb));
            LoginProvider.getInstance().login(r.result);
        }
        return LoginProvider.getInstance().getUser();
    }
}
