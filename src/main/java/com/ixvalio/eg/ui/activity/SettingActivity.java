/*
 * Shows the settings screen with the app's version and a logout action. Tapping the exit item
 * opens a confirmation dialog. Confirming clears stored user info, finishes the activities
 * AppManager tracks, then starts the login screen.
 */
package com.ixvalio.eg.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.AppManager;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.utils.AppUtils;
import com.ixvalio.eg.utils.UserInfoUtils;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("设置");
        // Prefixes the version name, e.g. a version name of 1.2 is shown as "版本号v1.2".
        mTvVersion.setText("版本号v" + AppUtils.getAppVersionName(mContext));
    }


    @OnClick(R.id.tv_exit)
    public void onViewClicked() {
        // Nothing happens unless the positive button is pressed; cancelling just closes the
        // dialog.
        new MaterialDialog.Builder(mContext)
                .title(R.string.tips)
                .content("确定退出?")
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        UserInfoUtils.clearUserInfo();
                        // Login is started only after this call, so it is not among the activities
                        // being finished.
                        AppManager.getAppManager().finishAllActivity();
                        startNewActivity(LoginActivity.class);
                    }
                })
                .show();
    }
}
