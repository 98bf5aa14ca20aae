/*
 * Settings-style screen whose rows open account, baby info, notification and feedback activities,
 * and whose update row reflects an app update check. setUpView starts the check at once;
 * checkUpdate configures UmengUpdateAgent, shows a checking message and registers a listener that
 * stores the returned status and, when an update exists, the response. Tapping the update row
 * later acts on that stored status, showing the update dialog or checking again after a timeout.
 */
package com.obrodex.xym.ui.frag;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obrodex.xym.R;
import com.obrodex.xym.ui.act.ActAccount;
import com.obrodex.xym.ui.act.ActBabyInfo;
import com.obrodex.xym.ui.act.ActFeedback;
import com.obrodex.xym.ui.act.ActNotifySetting;
import com.obrodex.xym.utils.IntentHelper;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class FragMe extends BaseFragment {
    @InjectView(R.id.tv_update_tip)
    TextView tvUpdateTip;

    /**
     * -1 until the listener first fires, so taps before any result do nothing.
     */
    private int updateState = -1;
    private UpdateResponse updateResponse;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_me;
    }

    @Override
    protected void setUpView() {
        checkUpdate();
    }

    @OnClick(R.id.tv_account_info)
    void accountInfo() {
        IntentHelper.start(getActivity(), ActAccount.class);
    }

    @OnClick(R.id.tv_baby_info)
    void babyInfo() {
        IntentHelper.start(getActivity(), ActBabyInfo.class);
    }

    @OnClick(R.id.tv_notify)
    void gotoNotify() {
        IntentHelper.start(getActivity(), ActNotifySetting.class);
    }

    @OnClick(R.id.tv_feedback)
    void feedback() {
        IntentHelper.start(getActivity(), ActFeedback.class);
    }

    @OnClick(R.id.ll_update)
    void update() {
        switch (updateState) {
        case 0: // has update
            UmengUpdateAgent.showUpdateDialog(getActivity(), updateResponse);
            break;
        case 3: // time out
            // Retries a timed-out check; the new listener result overwrites updateState.
            checkUpdate();
        default:
            break;
        }

    }

    private void checkUpdate() {
        UmengUpdateAgent.setDefault();
        // With auto popup off, the dialog appears only from update() after the user taps.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateUIStyle(0);
        tvUpdateTip.setText("\u59ab\ufffd\u5a34\u5b29\u8151...");
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // Stored for every status, including ones the switch ignores, so update() acts on
                // the latest result.
                updateState = updateStatus;
                switch (updateStatus) {
                case 0: // has update
                    updateResponse = updateInfo;
                    tvUpdateTip.setText("\u93c8\u590b\u6d3f\u93c2\u5e2e\u7d1d\u9410\u7470\u56ae\u93cc\u30e7\u6e45");
                    break;
                case 1: // has no update
                    tvUpdateTip.setText(String.format("\u5bb8\u53c9\u69f8\u93c8\ufffd\u93c2\ufffd(%s)\u9417\ufffd", getVersion()));
                    break;
                case 3: // time out
                    tvUpdateTip.setText("\u59ab\ufffd\u5a34\u5b2a\u3051\u7490\u30ef\u7d1d\u9410\u7470\u56ae\u95b2\u5d88\u762f\u951b\ufffd");
                    break;
                }
            }
        });

        UmengUpdateAgent.update(getActivity());
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup throws.
     */
    public String getVersion() {
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
