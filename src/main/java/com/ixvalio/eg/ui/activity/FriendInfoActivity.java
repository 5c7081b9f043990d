/*
 * Shows another user's profile for the id passed in the "key_id" extra. It fetches that user's
 * data from the server and fills in the name, signature, avatar, background and follow state. It
 * also lets the user pin the conversation, follow or unfollow, edit a remark and open a one-to-one
 * chat. Control runs initView, then getData, then initInfo. A follow click posts the new status
 * through follow, and on success follow calls getData again, so the screen is redrawn from the
 * server's answer. userId, followStatus and the remark and name views are the state shared by
 * these methods.
 */
package com.ixvalio.eg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.FriendBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.utils.AppUtils;
import com.ixvalio.eg.utils.ImageLoadUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.google.gson.Gson;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import okhttp3.RequestBody;

public class FriendInfoActivity extends BaseActivity {


    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.iv_icon)
    CircleImageView mIvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.ll_remark)
    LinearLayout mLlRemark;
    @BindView(R.id.sw_top)
    SwitchCompat mSwTop;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.btn_add_friend)
    TextView mBtnAddFriend;
    @BindView(R.id.btn_send)
    TextView mBtnSend;
    @BindView(R.id.btn_delete_friend)
    TextView mBtnDeleteFriend;
    @BindView(R.id.iv_follow)
    ImageView mIvFollow;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.ll_follow)
    LinearLayout mLlFollow;
    @BindView(R.id.ll_chat)
    LinearLayout mLlChat;
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;

    /**
     * Set once from the intent extra. It stays null when the activity starts without extras; then
     * nothing is fetched and the pin switch gets no listener.
     */
    private String userId;
    /**
     * Copied from the last fetched bean by initInfo. onViewClicked reads it to decide whether a
     * click follows or unfollows.
     */
    private int followStatus;//0未关注 1单向关注 2互相关注

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("TA的主页");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userId = extras.getString("key_id");
            boolean topConversation = ConversationManagerKit.getInstance().isTopConversation(userId);
            // The switch is checked from the conversation manager before its listener is attached,
            // so setting the starting state does not write a pin change back.
            mSwTop.setChecked(topConversation);
            mSwTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each toggle pins or unpins this user's conversation at once, apart from any
                    // server data.
                    ConversationManagerKit.getInstance().setConversationTop(userId, isChecked);
                }
            });
            getData();
        }


    }

    private void getData() {
        // On success the bean goes to initInfo. On failure the server's message is toasted and the
        // views keep what they already show.
        ApiManager.getInstance().mApiServer.getFriendInfo(userId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<FriendBean>() {

                    @Override
                    protected void onSuccess(FriendBean friendBean) {
                        initInfo(friendBean);
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });

    }

    private void initInfo(final FriendBean bean) {
        // The account label uses the intent's userId, not a field of the bean.
        mTvId.setText("账号：" + userId);
        mTvName.setText(bean.getName());
        mTvSign.setText(bean.getSign());
        // The avatar is loaded and made tappable only when the bean has a non-empty head image
        // URL. Otherwise the view keeps its layout image and gets no click listener.
        if (!TextUtils.isEmpty(bean.getHeadImg())) {
            ImageLoadUtils.displayHeadImage(mContext, mIvIcon, bean.getHeadImg());
            mIvIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens a portrait-locked image browser for the single avatar URL,
                    // started from the tapped view, with Glide loading the image into the
                    // browser's view.
                    MNImageBrowser.with(mContext)
                            .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                            .setImageEngine(new ImageEngine() {
                                @Override
                                public void loadImage(Context context, String url, final ImageView imageView, View progressView, View customImageView) {
                                    Glide.with(context)
                                            .load(url)
                                            .into(imageView);
                                }
                            })
                            .setImageUrl(bean.getHeadImg())
                            .show(v);

                }

            });
        }

        // Only 1 and 2 get the followed styles. Any other value, 0 included, falls to the else
        // branch: the plain follow button with its icon hidden.
        followStatus = bean.getStatus();
        if (followStatus == 1) {
            mTvFollow.setText("已关注");
            mTvFollow.setTextColor(AppUtils.getColor(R.color.text_black));
            mLlFollow.setBackgroundResource(R.drawable.shape_btn_white_bg);
            mIvFollow.setVisibility(View.VISIBLE);
            mIvFollow.setImageResource(R.mipmap.ta_icon_follow);
        } else if (followStatus == 2) {
            mTvFollow.setText("互相关注");
            mTvFollow.setTextColor(AppUtils.getColor(R.color.text_black));
            mLlFollow.setBackgroundResource(R.drawable.shape_btn_white_bg);
            mIvFollow.setVisibility(View.VISIBLE);
            mIvFollow.setImageResource(R.mipmap.ta_icon_mutual);
        } else {
            mTvFollow.setText("+关注");
            mTvFollow.setTextColor(AppUtils.getColor(R.color.cF3E5FF));
            mLlFollow.setBackgroundResource(R.drawable.shape_btn_black_bg);
            mIvFollow.setVisibility(View.GONE);
        }

        // The image is loaded as a Drawable into a custom target, so it can become the background
        // of the LinearLayout rather than the content of an ImageView.
        Glide.with(mContext).asDrawable().load(bean.getBgImg())
                .placeholder(R.mipmap.mine_top_bg)
                .error(R.mipmap.mine_top_bg)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mLlBg.setBackground(resource);
                    }
                });


    }

    /**
     * The remark, follow and chat rows all route here and are told apart by view id.
     */
    @OnClick({R.id.ll_remark, R.id.ll_follow, R.id.ll_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_remark:
                // The dialog is pre-filled with the current remark. The entered text goes into
                // mTvRemark, which chat later prefers as the chat name.
                new MaterialDialog.Builder(mContext)
                        .title("好友备注")
                        .input("", mTvRemark.getText(), new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                mTvRemark.setText(input);
                            }
                        }).show();
                break;
            case R.id.ll_follow:
                // Only status 0 sends 1; both 1 and 2 send 0. So a click while the status is
                // mutual (2) unfollows.
                if (followStatus == 0) {
                    follow(1);
                } else {
                    follow(0);
                }
                break;
            case R.id.ll_chat:
                chat();
                break;
        }
    }

    /**
     * The status goes as a string in a JSON body. For example, user "u1" with status 1 gives aid
     * "u1" and status "1". Success refetches the profile instead of editing followStatus locally,
     * so the button shows what the server holds.
     */
    private void follow(int status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("aid", userId);
        map.put("status", status + "");
        String json = new Gson().toJson(map);
        RequestBody requestBody = PostJsonBody.create(json);
        ApiManager.getInstance().mApiServer.follow(requestBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<Object>() {

                    @Override
                    protected void onSuccess(Object object) {
                        getData();
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });

    }

    /**
     * The chat name prefers the remark, then the name, then userId. For example, an empty remark
     * and the name "Lee" give "Lee". finish closes this profile, so going back from the chat skips
     * it.
     */
    private void chat() {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(userId);
        String chatName = userId;
        if (!TextUtils.isEmpty(mTvRemark.getText())) {
            chatName = mTvRemark.getText().toString();
        } else if (!TextUtils.isEmpty(mTvName.getText())) {
            chatName = mTvName.getText().toString();
        }
        chatInfo.setChatName(chatName);
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        startActivity(intent);
        finish();
    }
}
