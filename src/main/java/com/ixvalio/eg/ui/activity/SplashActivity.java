/*
 * Entry screen that decides where the app starts. On first run it shows a privacy dialog and waits
 * for consent; otherwise it checks the saved login at once. A stored user is logged in to the
 * TUIKit chat service with the saved id and signature, and on success conversations are loaded
 * before MainActivity opens. A failed chat login, or no stored user, leads to LoginActivity
 * instead. Every path ends by finishing this activity, so Back does not return to it.
 */
package com.ixvalio.eg.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvalio.eg.ui.view.PrivacyDialog;
import com.ixvalio.eg.utils.SPUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag defaults to true, so a fresh install with nothing stored counts as a first run.
        if (SPUtils.getSharedBooleanData(this, "sp_first", true)) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this, new PrivacyDialog.OnClickListener() {
                @Override
                public void onAgree() {
                    // The flag is cleared only on agreement, so a user who declines sees the
                    // dialog again on the next launch.
                    SPUtils.setSharedBooleanData(SplashActivity.this, "sp_first", false);
                    checkLogin();
                }

                @Override
                public void onDisagree() {
                    finish();
                }
            });
            privacyDialog.show();
        } else {
            checkLogin();
        }
    }

    private void checkLogin() {
        if (UserInfoUtils.isLogin()) {
            TUIKit.login(UserInfoUtils.getUserId(), UserInfoUtils.getUserSig(), new IUIKitCallBack() {
                @Override
                public void onError(String module, int errCode, String errMsg) {
                    ToastUtils.showShort("登录超时");
                    UserInfoUtils.clearUserInfo();
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onSuccess(Object data) {
                    ConversationManagerKit.getInstance().loadConversation(null);
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

}
