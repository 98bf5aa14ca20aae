package com.obrodex.xym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obrodex.xym.service.BootService;
import com.obrodex.xym.ui.act.ActLogin;
import com.obrodex.xym.ui.act.ActMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the start, as Android runs it: MyApplication, BootService, then the launcher ActMain. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void signedOutStartOpensLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BootService.class.getName(), service.getComponent().getClassName());

        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActLogin.class.getName(), next.getComponent().getClassName());

        ActLogin login = Robolectric.buildActivity(ActLogin.class, next).setup().get();
        assertNotNull((EditText) login.findViewById(R.id.edit_account));
        assertNotNull((EditText) login.findViewById(R.id.edit_password));
    }
}
