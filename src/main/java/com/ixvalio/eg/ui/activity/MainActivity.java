/*
 * Main tabbed screen: on creation it builds one tab per UIPager value and then starts several
 * independent tasks. These are a voice-room login, one-time creation of local media folders, an
 * update check, a config fetch, deep-link handling and a lookup of the user's voice room. Network
 * calls go through ApiManager with RxHelper scheduling, and their results land in shared
 * preferences (room id, group name and icon) or open a chat. Deep links reach dealIntent from both
 * initView and onNewIntent. Every route into a group chat ends in enter, which starts ChatActivity
 * with a group ChatInfo.
 */
package com.ixvalio.eg.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixvalio.eg.R;
import com.ixvalio.eg.base.AppManager;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.base.UIPager;
import com.ixvalio.eg.bean.ConfigBean;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.FeaturesBean;
import com.ixvalio.eg.bean.GroupInfoBean;
import com.ixvalio.eg.bean.RoomBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.view.FragmentTabHost;
import com.ixvalio.eg.utils.SPUtils;
import com.ixvalio.eg.utils.StatusbarColorUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.ixvalio.eg.utils.UpdateUtils;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.ProfileManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoom;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomCallback;
import com.tencent.liteav.trtcvoiceroom.ui.base.RoomManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.SharedPreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class MainActivity extends BaseActivity {

    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.tab_host)
    FragmentTabHost mTabHost;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    private long lastBackTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Each UIPager constant becomes one tab, tagged by its enum name and hosting its pager in
        // fl_container, with tab dividers turned off.
        for (UIPager uiPager : UIPager.values()) {
            View view = uiPager.getTabView(this);
            mTabHost.setup(this, getSupportFragmentManager(), R.id.fl_container);
            mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            mTabHost.addTab(mTabHost.newTabSpec(uiPager.name()).setIndicator(view), uiPager.getPager(), null);
        }
        initVoiceRoom();
        createFile();
        hideStatusBg();
        StatusbarColorUtils.setStatusBarDarkIcon(getWindow(), true);


        // When launched with extras, key_position picks the starting tab, defaulting to 0 if the
        // key is absent. That tab gets key_flag=true as its arguments, set before switching to it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int position = bundle.getInt("key_position");
            Bundle args = new Bundle();
            args.putBoolean("key_flag", true);
            mTabHost.setArguments(position, args);
            mTabHost.setCurrentTab(position);
        }
        checkUpdate();
        getData();
        // The launch intent is handled here; intents delivered to the running activity go through
        // onNewIntent instead.
        dealIntent(getIntent());
        getRoom();

    }

    /**
     * 获取语音房间ID
     */
    private void getRoom() {
        // Caches the user's voice room id under roomId. A null result or a failed request stores
        // an empty string, so readers see no room rather than an old id.
        ApiManager.getInstance().mApiServer.getroom().compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<GroupInfoBean>() {
                    @Override
                    protected void onSuccess(GroupInfoBean bean) {
                        if(bean!=null){
                            SharedPreferenceUtils.putData(PreferenceManager.getDefaultSharedPreferences(mContext), "roomId", bean.getId());
                            // The group chat is opened automatically only when the current user is
                            // not the room's owner.
                            if(!TextUtils.equals(bean.getOwnerAid(), UserInfoUtils.getUserId())){
                                enter(bean.getId());
                            }
                        }else{
                            SharedPreferenceUtils.putData(PreferenceManager.getDefaultSharedPreferences(mContext), "roomId", "");
                        }
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        SharedPreferenceUtils.putData(PreferenceManager.getDefaultSharedPreferences(mContext), "roomId", "");
                    }
                });
    }
    /**
     * 检测更新
     */
    private void checkUpdate() {
        // The server's feature list is handed to UpdateUtils, which decides whether to prompt; on
        // failure the server message is toasted.
        ApiManager.getInstance().mApiServer.getFeaturesList().compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<List<FeaturesBean>>() {
                    @Override
                    protected void onSuccess(List<FeaturesBean> list) {
                        UpdateUtils.updateNormal(mContext, list);
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dealIntent(intent);
    }


    /**
     * Logs the shared TRTCVoiceRoom instance in with the profile's user id and signature.
     */
    private void initVoiceRoom() {
        // SDKAppID of the TRTC application (placeholder)
        int sdkAppId = 0;
        UserModel loginedUserModel = ProfileManager.getInstance().getUserModel();
        final TRTCVoiceRoom trtcVoiceRoom = TRTCVoiceRoom.sharedInstance(this);
        trtcVoiceRoom.login(sdkAppId, loginedUserModel.userId, loginedUserModel.userSig, new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {


                // Runs whatever code the login reports, so RoomManager gets the app id even when
                // login fails.
                RoomManager.getInstance().initSdkAppId(sdkAppId);
            }
        });
    }

    /**
     * Uses image.nomedia in the files directory as a marker. When it exists nothing happens, even
     * if the image, video or audio folders have since been removed.
     */
    private void createFile() {

        File file = new File(mContext.getFilesDir().getAbsolutePath() + File.separator + "image.nomedia");
        if (!file.exists()) {

            try {
                // The marker is created first; if this throws, the folders are not made and the
                // error is only printed. mkdir results are not checked.
                file.createNewFile();

                File mImageFile = new File(mContext.getFilesDir().getAbsolutePath() + File.separator + "image");
                File mVideoFile = new File(mContext.getFilesDir().getAbsolutePath() + File.separator + "video");
                File mVoiceFile = new File(mContext.getFilesDir().getAbsolutePath() + File.separator + "audio");
                mImageFile.mkdir();
                mVideoFile.mkdir();
                mVoiceFile.mkdir();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Example: the hint shows at 10,000 ms and the next press comes at 11,500 ms, giving 1,500
        // ≤ 2,000, so the app exits. A press at 12,500 ms would instead give 2,500, show the hint
        // again and reset lastBackTime.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastBackTime) > 2000) {
            ToastUtils.showShort(getString(R.string.press_again_exit));
            lastBackTime = currentTime;
        } else {
            super.onBackPressed();
            // After the default back handling, AppManager is asked to close the app.
            AppManager.getAppManager().AppExit(this, false);
        }

    }

    /**
     * Keeps only the app_group_name and app_group_img config entries, stored under the same keys;
     * if a key repeats in the list, the last value wins.
     */
    private void getData() {
        ApiManager.getInstance().mApiServer.getConfig().compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<List<ConfigBean>>() {
                    @Override
                    protected void onSuccess(List<ConfigBean> list) {
                        for (ConfigBean bean : list) {
                            if (TextUtils.equals("app_group_name", bean.getParamKey())) {
                                String groupName = bean.getParamValue();
                                SPUtils.setSharedStringData(mContext, "app_group_name", groupName);
                            }
                            if (TextUtils.equals("app_group_img", bean.getParamKey())) {
                                String groupIcon = bean.getParamValue();
                                SPUtils.setSharedStringData(mContext, "app_group_img", groupIcon);
                            }

                        }
                    }

                    // A failure is ignored, leaving any previously stored values in place.
                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The login check runs first, so a deep link is never opened without a logged-in user. Only
     * ACTION_VIEW with a uri and a non-empty "roomId" is handled.
     */
    public void dealIntent(Intent intent) {
        if (!UserInfoUtils.isLogin()) {
            startNewActivity(LoginActivity.class);
            finish();
            return;
        }

        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String id = uri.getQueryParameter("roomId");
                String roomType = uri.getQueryParameter("roomType");
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                // If the IM SDK is already logged in, the room opens at once. Otherwise TUIKit
                // logs in first, and a login error sends the user to LoginActivity.
                if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
                    // For roomType "1" the id goes through the server check in enterRoom. Any
                    // other value, including a missing one, uses the id directly as a chat group
                    // id.
                    if(TextUtils.equals(roomType, "1")){
                        enterRoom(id);
                    }else{
                        enter(id);
                    }

                } else {
                    TUIKit.login(UserInfoUtils.getUserId(), UserInfoUtils.getUserSig(), new IUIKitCallBack() {
                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            startNewActivity(LoginActivity.class);
                            finish();
                        }

                        @Override
                        public void onSuccess(Object data) {
                            if(TextUtils.equals(roomType, "1")){
                                enterRoom(id);
                            }else{
                                enter(id);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Posts {"id": id} as JSON to the enterRoom endpoint. The chat opens with the returned gid
     * only when chatStatus is "0"; otherwise a closed-room toast is shown.
     */
    private void enterRoom(String id){
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        String s = new Gson().toJson(params);
        RequestBody body = PostJsonBody.create(s);
        ApiManager.getInstance().mApiServer.enterRoom(body).compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<RoomBean>() {
                    @Override
                    protected void onSuccess(RoomBean roomBean) {
                        if(TextUtils.equals(roomBean.getChatStatus(), "0")){
                            enter(roomBean.getGid());
                        }else{
                            ToastUtils.showShort("房间已关闭");
                        }

                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    /**
     * Opens ChatActivity for a group conversation with this id, passing a serializable ChatInfo
     * under the chatInfo key.
     */
    private void enter(String id){
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        chatInfo.setId(id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);
        startNewActivity(ChatActivity.class, bundle);
    }
}
