/*
 * Sets up the message tab: a title bar without a back button, and the IM conversation layout with
 * its default setup followed by the app's customization. A click handler on the list turns a
 * tapped conversation into a ChatInfo carrying type, id and title, which ChatActivity receives
 * under "chatInfo".
 */
package com.ixvalio.eg.ui.fragmnet;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseFragment;
import com.ixvalio.eg.ui.activity.ChatActivity;
import com.ixvalio.eg.ui.helper.ConversationLayoutHelper;
import com.ixvalio.eg.ui.view.LoadingTips;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.utils.AppUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * 消息: the IM conversation list; a tap opens that chat.
 */
public class ConversationFragment extends BaseFragment {

    @BindView(R.id.conversation_layout)
    ConversationLayout mConversationLayout;
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.loadedTips)
    LoadingTips mLoadedTips;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversation;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // MainActivity draws under the status bar, so the title bar is pushed below it.
        mNtb.setPadding(0, AppUtils.getStatusHeight(mContext), 0, 0);
        mNtb.setTitleText("消息");
        // This is a top-level tab page, so the title bar hides its back button.
        mNtb.setBackVisibility(false);
        mConversationLayout.initDefault();
        // The helper's customization is applied after initDefault, on the same layout instance.
        ConversationLayoutHelper.customizeConversation(mConversationLayout);
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo info) {
                // A fresh ChatInfo is built for each tap from the tapped item, so nothing carries
                // over between taps.
                ChatInfo chatInfo = new ChatInfo();
                // Type 2 is a group chat, 1 a one-to-one chat.
                chatInfo.setType(info.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
                // Id and title are copied from the tapped conversation, and the whole ChatInfo
                // travels serialized in the bundle.
                chatInfo.setId(info.getId());
                chatInfo.setChatName(info.getTitle());
                Bundle bundle = new Bundle();
                bundle.putSerializable("chatInfo", chatInfo);
                startNewActivity(ChatActivity.class, bundle);
            }
        });
    }
}
