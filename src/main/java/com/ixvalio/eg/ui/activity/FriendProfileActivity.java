/*
 * Shows an IM contact's profile from the serialized "content" extra and turns the layout's two
 * button callbacks into navigation. Starting a conversation opens ChatActivity with the ChatInfo
 * under "chatInfo". Deleting the friend only closes this screen.
 */
package com.ixvalio.eg.ui.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;

/**
 * Profile of an IM contact; the ContactItemBean arrives as the extra "content".
 */
public class FriendProfileActivity extends BaseActivity {

    @BindView(R.id.friend_profile)
    FriendProfileLayout mFriendProfile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_profile;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mFriendProfile.initData(getIntent().getSerializableExtra("content"));
        mFriendProfile.setOnButtonClickListener(new FriendProfileLayout.OnButtonClickListener() {
            @Override
            public void onStartConversationClick(ChatInfo info) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("chatInfo", info);
                startNewActivity(ChatActivity.class, bundle);
                // Finishing right after starting the chat takes the profile off the back stack, so
                // going back from the chat skips it.
                finish();
            }

            @Override
            public void onDeleteFriendClick(String id) {
                finish();
            }
        });
    }
}
