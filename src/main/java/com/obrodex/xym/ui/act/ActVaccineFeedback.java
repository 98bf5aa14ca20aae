/*
 * Two-button menu: a click on the side-effect button opens ActSideEffect, and any other click
 * opens ActCompensation, since only the two buttons get this listener.
 */
package com.obrodex.xym.ui.act;

import android.view.View;

import com.obrodex.xym.R;
import com.obrodex.xym.utils.IntentHelper;

/**
 * 接种反馈：疑似反应上报或补偿申请。FragVaccine 只在选好接种单位后打开它。
 */
public class ActVaccineFeedback extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.act_vaccine_feedback;
    }

    @Override
    protected void setUpViews() {
        findViewById(R.id.btn_side_effect).setOnClickListener(this);
        findViewById(R.id.btn_compensation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        IntentHelper.start(this, v.getId() == R.id.btn_side_effect ? ActSideEffect.class : ActCompensation.class);
    }
}
