/*
 * Lets the user create a game room by filling a name and a round icon at random from
 * semicolon-separated lists kept in preferences. The user can reroll the name or pick an icon on
 * another screen; submit() then checks permissions and the member count and posts the room to the
 * server. A successful create opens the room's group chat and, depending on which button started
 * it, runs one share action before the activity closes. The click handler sets shareType, which is
 * read only after the network reply, so it must be set before submit() runs.
 */
package com.ixvalio.eg.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.RoomBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.ui.view.ShareDialog;
import com.ixvalio.eg.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.eg.utils.CalcUtils;
import com.ixvalio.eg.utils.ImageLoadUtils;
import com.ixvalio.eg.utils.SPUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

public class CreateGameRoomActivity extends BaseActivity  {
    private static final int REQUEST_CODE_IMAGE = 1000;
    @BindView(R.id.ntb) NormalTitleBar mNtb;
    @BindView(R.id.iv_icon) ImageView mIvIcon;
    @BindView(R.id.et_name) EditText mEtName;
    @BindView(R.id.et_num) EditText mEtNum;
    @BindView(R.id.btn) TextView mBtn;
    @BindView(R.id.tv_wx_friend) TextView mTvWxFriend;
    @BindView(R.id.tv_wx_circle) TextView mTvWxCircle;
    @BindView(R.id.tv_qq_zone) TextView mTvQqZone;
    @BindView(R.id.tv_qq_friend) TextView mTvQqFriend;
    /**
     * Sent as the room icon; it stays empty if no stored images exist and none is picked.
     */
    private String imageUrl = "";
    /**
     * Filled once in initView; randomName() needs it non-empty, and both callers check that first.
     */
    private List<String> nameList = new ArrayList<>();
    private int shareType;
    private ShareDialog mShareDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_create;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("创建游戏房");
        String names = SPUtils.getSharedStringData(mContext, "app_group_name");
        if(!TextUtils.isEmpty(names)){
            String[] split = names.split(";");
            // The length check matters: a string made only of separators, such as ";", splits to
            // an empty array, and nextInt(0) would throw.
            if(split.length>0){
                nameList.addAll(Arrays.asList(split));
                randomName();
            }
        }
        String images = SPUtils.getSharedStringData(mContext, "app_group_img");
        if(!TextUtils.isEmpty(images)){
            String[] split = images.split(";");
            if(split.length>0){
                // Picks one stored URL uniformly; with "a;b;c" the index is 0, 1 or 2.
                imageUrl = split[new Random().nextInt(split.length)];
                ImageLoadUtils.displayRound(mContext, mIvIcon,imageUrl);
            }
        }
    }
    private void randomName(){
        // nextInt(size) yields an index in 0..size-1, so an empty list would throw here.
        String name = nameList.get(new Random().nextInt(nameList.size()));
        mEtName.setText(name);
        // Puts the cursor after the inserted name.
        mEtName.setSelection(mEtName.length());
    }
    /**
     * Checked before every create; all four must be granted or the click is dropped.
     */
    String[] mPerms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};
    @OnClick({R.id.btn, R.id.iv_icon, R.id.tv_icon, R.id.iv_random,
            R.id.tv_wx_friend, R.id.tv_wx_circle, R.id.tv_qq_zone,
            R.id.tv_qq_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                shareType = 0;
                submit();
                break;
            case R.id.iv_icon:
            case R.id.tv_icon:
                // The chosen image comes back through onActivityResult under REQUEST_CODE_IMAGE.
                startNewActivityForResult(SelectImageActivity.class,REQUEST_CODE_IMAGE);
                break;
            case R.id.iv_random:
                if(nameList.size()>0) randomName();
                break;
            case R.id.tv_wx_friend:
                // Values 1 to 4 pick the share target in share(), which runs only after the room
                // is created. The plain button sets 0, so it shares nothing.
                shareType = 1;
                submit();
                break;
            case R.id.tv_wx_circle:
                shareType = 2;
                submit();
                break;
            case R.id.tv_qq_zone:
                shareType = 3;
                submit();
                break;
            case R.id.tv_qq_friend:
                shareType = 4;
                submit();
                break;
        }
    }

    private void submit(){
        // When permissions are missing this asks for them and returns without creating, so the
        // user has to tap again after granting.
        if (!checkPermission()) return;
        String name = mEtName.getText().toString();
        String num = mEtNum.getText().toString();
        // Only one leading zero is stripped: "05" becomes "5", "007" becomes "07", and "0" becomes
        // empty and is stopped by the empty check below.
        if(num.startsWith("0")){
            num = num.replaceFirst("0","");
        }
        if(TextUtils.isEmpty(name)||
                TextUtils.isEmpty(num)){
            ToastUtils.showShort("不能为空");
            return;
        }
        if(!CalcUtils.isBigZero(num)){
            ToastUtils.showShort("人数必须大于0");
            return;
        }
        // Counts that CalcUtils.compare reports against "500" are refused here, before any request
        // is made.
        if(CalcUtils.compare(num,"500")){
            ToastUtils.showShort("人数最多为500");
            return;
        }
        createRoom(name, num);
    }

    private boolean checkPermission() {
        if (!EasyPermissions.hasPermissions(mContext, mPerms)) {
            // Request code 1000 here belongs to the permission request, separate from the
            // activity-result code of the same value.
            EasyPermissions.requestPermissions(this, "获取部分必要权限", 1000, mPerms);
            return false;
        } else return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only for a successful image pick; the picker must return its URL in the
        // key_image extra.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGE) {
                imageUrl = data.getStringExtra("key_image");
                ImageLoadUtils.displayRound(mContext, mIvIcon,imageUrl);
            }
        }
    }

    private void createRoom(String name, String num) {
        // The dialog is local to this call; the success path waits for its finish callback before
        // leaving the screen.
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        // Posted as JSON with id and type fixed at "0"; maxNum is the trimmed count string from
        // submit().
        map.put("id", "0");
        map.put("maxNum", num);
        map.put("title", name);
        map.put("icon", imageUrl);
        map.put("type", "0");
        String json = new Gson().toJson(map);
        RequestBody requestBody = PostJsonBody.create(json);
        ApiManager.getInstance().mApiServer.enterRoom(requestBody).compose(RxHelper.rxSchedulerHelper()).subscribe(new RxSubscribe<RoomBean>() {
            @Override
            protected void onSuccess(RoomBean bean) {
                loadingDialog.loadSuccess();
                // Entering the room is deferred to the dialog's finish callback so the success
                // state is shown first.
                loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                    @Override
                    public void onFinish() {
                        enter(bean);
                    }
                });
            }

            @Override
            protected void onFailed(ErrorBean mErrorBean) {
                // On failure the dialog closes and the server message is shown; the form stays
                // open for a retry.
                loadingDialog.close();
                ToastUtils.showShort(mErrorBean.getMsg());
            }
        });

    }
    /**
     * Reads the shareType set by the click that started the create; 0 matches no case, so the
     * plain button shares nothing. It needs mShareDialog, which enter() creates just before
     * calling this.
     */
    private void share(){
        switch (shareType){
            case 1:
                mShareDialog.doWeiXinShare(0);
                break;
            case 2:
                mShareDialog.doWeiXinShare(1);
                break;
            case 3:
                mShareDialog.doQQZoneShare();
                break;
            case 4:
                mShareDialog.doQQFriendShare();
                break;
        }
    }
    private void enter(RoomBean bean) {
        // The returned gid is used as the room id in the share link, as the stored roomId and as
        // the chat id.
        String roomId = bean.getGid();
        String userId = UserInfoUtils.getUserId();
        mShareDialog = new ShareDialog(mContext);
        mShareDialog.initData("跟我一起来趣玩app猜歌、猜图、猜电影。前三名有奖励！", "",
                "http://web.sample-share.example/file/dist/share.html?showType=1&roomId="+roomId+"&userId=" + userId+"&roomType=1", "");

        // Saved under roomId in the default preferences.
        SharedPreferenceUtils.putData(PreferenceManager.getDefaultSharedPreferences(mContext),
                "roomId", bean.getGid());
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);//会话类型：群聊
        chatInfo.setId(bean.getGid());
        chatInfo.setChatName(bean.getTitle());//会话名称
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);
        // key_type 0 and the account id in key_id go to ChatActivity alongside the group ChatInfo.
        bundle.putInt("key_type", 0);
        bundle.putString("key_id", bean.getAid());
        startNewActivity(ChatActivity.class, bundle);
        // Sharing starts after the chat screen is launched, and finish() then removes this form
        // from the back stack.
        share();
        finish();
    }
}
