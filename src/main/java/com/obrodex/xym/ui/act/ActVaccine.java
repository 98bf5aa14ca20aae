/*
 * Hosts the vaccination plan and history fragments in one container and switches between them when
 * the radio group changes. Only the plan fragment is added at setup. The history fragment is added
 * the first time its tab is chosen and after that is only hidden or shown, so each fragment keeps
 * its views across switches.
 */
package com.obrodex.xym.ui.act;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.obrodex.xym.R;
import com.obrodex.xym.ui.frag.FragVaccineHistory;
import com.obrodex.xym.ui.frag.FragVaccinePlan;

/**
 * 接种计划与接种历史两个标签，像 ActMain 一样在 R.id.frame 里隐藏/显示切换。
 */
public class ActVaccine extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private Fragment[] fragments;
    private int currentTabIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.act_vaccine;
    }

    @Override
    protected void setUpViews() {
        fragments = new Fragment[]{new FragVaccinePlan(), new FragVaccineHistory()};
        getSupportFragmentManager().beginTransaction().add(R.id.frame, fragments[0]).show(fragments[0]).commit();
        ((RadioGroup) findViewById(R.id.radio_group)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the history button selects the plan tab.
        int index = checkedId == R.id.rb_history ? 1 : 0;
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // Adding a fragment that is already added throws, so isAdded limits the add to the
            // first switch.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.frame, fragments[index]);
            }
            trx.show(fragments[index]).commit();
            currentTabIndex = index;
        }
    }
}
