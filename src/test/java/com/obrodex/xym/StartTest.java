/*
 * Checks the start as Robolectric runs it: the application is MyApplication and it has started
 * BootService. With nobody signed in, ActMain finishes and opens ActLogin; with a signed-in user
 * it shows FragVaccine and switches among its four tab fragments, also after being recreated.
 * shown finds the single visible tab fragment and fails if two are visible at once.
 */
package com.obrodex.xym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import android.support.v4.app.Fragment;

import com.obrodex.xym.service.BootService;
import com.obrodex.xym.ui.act.ActLogin;
import com.obrodex.xym.ui.act.ActMain;
import com.obrodex.xym.ui.frag.FragAssistant;
import com.obrodex.xym.ui.frag.FragMe;
import com.obrodex.xym.ui.frag.FragVaccine;
import com.obrodex.xym.ui.frag.FragViewPageActicles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start, as Android runs it: MyApplication, BootService, then the launcher ActMain, and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void signedOutStartOpensLogin() {
        // The manifest's application class is used, and starting it has already asked for
        // BootService.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BootService.class.getName(), service.getComponent().getClassName());

        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        // Without a signed-in user ActMain finishes itself at once and starts ActLogin.
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActLogin.class.getName(), next.getComponent().getClassName());

        ActLogin login = Robolectric.buildActivity(ActLogin.class, next).setup().get();
        assertNotNull((EditText) login.findViewById(R.id.edit_account));
        assertNotNull((EditText) login.findViewById(R.id.edit_password));
        // the home tab's buttons do nothing without a user
        for (int id : new int[] {R.id.ll_feedback, R.id.btn_vaccinate_unit, R.id.ll_edit})
            TestSupport.click(main.findViewById(id));
    }

    @Test
    public void signedInMainSwitchesTabs() {
        // A signed-in user with baby details keeps ActMain open.
        TestSupport.signUp("2026-01-01");
        ActivityController<ActMain> c = Robolectric.buildActivity(ActMain.class).setup();
        ActMain main = c.get();
        // The first tab shown is FragVaccine.
        assertTrue(!main.isFinishing() && shown(main) instanceof FragVaccine);
        int[] tabs = {R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_1};
        // tabs and frags pair by index; the order ends on rb_1, back on the first tab.
        Class<?>[] frags = {FragViewPageActicles.class, FragAssistant.class, FragMe.class, FragVaccine.class};
        // the articles tab has a radio_group and rb_ ids of its own: ActMain's group follows its frame
        ViewGroup group = (ViewGroup) ((ViewGroup) main.findViewById(R.id.frame).getParent()).getChildAt(1);
        for (int i = 0; i < tabs.length; i++) {
            TestSupport.click(group.findViewById(tabs[i]));
            assertEquals(frags[i], shown(main).getClass());
        }

        // recreated (as on a rotation) on the assistant tab: the restored tabs stay, and the buttons still switch
        TestSupport.click(group.findViewById(R.id.rb_3));
        // recreate destroys the activity and rebuilds it from its saved state, as on a rotation.
        main = c.recreate().get();
        assertEquals(FragAssistant.class, shown(main).getClass());
        // The group is looked up again because the old views belong to the destroyed instance.
        group = (ViewGroup) ((ViewGroup) main.findViewById(R.id.frame).getParent()).getChildAt(1);
        TestSupport.click(group.findViewById(R.id.rb_1));
        assertEquals(FragVaccine.class, shown(main).getClass());
        // Exactly four tab fragments are added after recreation, so restoring does not add a
        // second set.
        assertEquals(4, main.getSupportFragmentManager().getFragments().stream().filter(f -> f != null && f.isAdded()).count());
    }

    /** The one tab fragment that is visible. */
    private static Fragment shown(ActMain main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) {
                // A second visible fragment fails here, so at most one tab is shown at a time.
                assertEquals(null, visible);
                visible = f;
            }
        }
        // null means no tab fragment is visible.
        return visible;
    }
}
