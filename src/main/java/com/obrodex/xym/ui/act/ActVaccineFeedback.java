package com.obrodex.xym.ui.act;

import android.view.View;

import com.obrodex.xym.R;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.utils.IntentHelper;

/**
 * 接种反馈：疑似反应上报或补偿申请，两者都要先选好接种单位。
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
        if (LoginProvider.getInstance().getUser().getHospital() == null) {
            toast(getString(R.string.choose_hospital_first));
            IntentHelper.start(this, ActChangeHospital.class);
        } else {
            IntentHelper.start(this, v.getId() == R.id.btn_side_effect ? ActSideEffect.class : ActCompensation.class);
        }
    }
}
