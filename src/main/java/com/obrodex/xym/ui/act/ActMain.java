/*
 * Hosts four tab fragments in one container and switches between them by hiding and showing them,
 * driven by a RadioGroup whose button ids map to fragment indexes. setUpViews sends a logged-out
 * user to the login screen, builds the fragment array, takes back fragments restored by tag, shows
 * the first one and registers with EventBus; onDestroy unregisters. A LogoutEvent, or a new intent
 * that arrives while logged out, also leads to the login screen. currentTabIndex records which
 * fragment is shown and must match the checked button.
 */
package com.obrodex.xym.ui.act;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseIntArray;
import android.widget.RadioGroup;

import butterknife.InjectView;

import com.obrodex.xym.R;
import com.obrodex.xym.event.LogoutEvent;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.ui.frag.FragAssistant;
import com.obrodex.xym.ui.frag.FragMe;
import com.obrodex.xym.ui.frag.FragVaccine;
import com.obrodex.xym.ui.frag.FragViewPageActicles;
import com.obrodex.xym.utils.IntentHelper;

import de.greenrobot.event.EventBus;

public class ActMain extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.radio_group)
    RadioGroup radioGroup;

    private Fragment[] fragments;
    private int currentTabIndex = 0;
    /**
     * Maps each radio button id to that tab's index in fragments.
     */
    private SparseIntArray tabs;

    private FragVaccine fragVaccine;
    private FragViewPageActicles fragViewPageActicles;
    private FragAssistant fragAssistant;
    private FragMe fragMe;

    @Override
    protected int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    protected void setUpViews() {
        if (!LoginProvider.getInstance().isLogin()) {
            IntentHelper.start(this, ActLogin.class);
            finish();
            // Zero for both animations makes the switch to the login screen happen without a
            // transition.
            overridePendingTransition(0, 0);
        }
        fragVaccine = new FragVaccine();
        fragViewPageActicles = new FragViewPageActicles();
        fragMe = new FragMe();
        fragAssistant = new FragAssistant();
        // Array order fixes the tab indexes 0 to 3, and with them the "tab"+index tags used to
        // find the fragments again after recreation.
        fragments = new Fragment[]{fragVaccine, fragViewPageActicles, fragAssistant, fragMe};
        // After a recreation the fragment manager has already restored the tabs that were added,
        // without their hidden state: they are found by their tags and kept, all but the first are
        // hidden, and the restored radio button then switches to the tab that was shown.
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
                if (i > 0) trx.hide(restored);
            }
        }

        // Otherwise only the first tab is added here, to match currentTabIndex = 0. The other
        // fragments are added on their first selection in onCheckedChanged.
        if (!fragments[0].isAdded())
            trx.add(R.id.frame, fragVaccine, "tab0");
        trx.show(fragments[0]).commit();
        tabs = new SparseIntArray();
        tabs.put(R.id.rb_1, 0);
        tabs.put(R.id.rb_2, 1);
        tabs.put(R.id.rb_3, 2);
        tabs.put(R.id.rb_4, 3);
        radioGroup.setOnCheckedChangeListener(this);
        // Balanced by the unregister in onDestroy, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this method on the main thread because of its name, so starting an activity
     * and finishing here is done on the UI thread.
     */
    public void onEventMainThread(LogoutEvent event) {
        IntentHelper.start(act, ActLogin.class);
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Example: rb_3 maps to 2. SparseIntArray.get returns 0 for an id that is not mapped, so
        // an unknown button would select the first tab.
        int index = tabs.get(checkedId);
        // Checking the tab that is already shown leaves the fragments as they are.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // Example: the first tap on rb_3 hides fragment 0, adds FragAssistant with tag "tab2"
            // and shows it; later taps on that tab only hide and show.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.frame, fragments[index], "tab" + index);
            }
            trx.show(fragments[index]).commit();
            currentTabIndex = index;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!LoginProvider.getInstance().isLogin()) {
            IntentHelper.start(this, ActLogin.class);
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
