// Stands in for Tencent TUIKit: a chat screen (title bar, @ banner, message list, input) over the ImStore.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.ImStore;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ChatLayout extends LinearLayout implements ImStore.Listener {
    /** The chat open last: as TUIKit's chat manager, one chat at a time takes new messages. */
    private static ChatLayout sCurrent;
    private final TitleBarLayout mTitleBar;
    private final TextView mAtInfo;
    private final MessageLayout mMessageLayout;
    private final InputLayout mInputLayout;
    private final ChatManagerKit mChatManager = new ChatManagerKit();
    private ChatInfo mChatInfo;
    private TextView mTitleView;

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar);
        mAtInfo = new TextView(context);
        mAtInfo.setVisibility(GONE);
        addView(mAtInfo);
        mMessageLayout = new MessageLayout(context, null);
        addView(mMessageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mInputLayout = new InputLayout(context, null);
        addView(mInputLayout);
    }

    /** Typed text is sent as is unless the code sets its own handler. */
    public void initDefault() {
        mInputLayout.setMessageHandler(msg -> sendMessage(msg, false));
    }

    /** Shows the chat's messages and listens for new ones, in place of the chat before it. */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        if (mTitleView != null) mTitleView.setText(chatInfo.getChatName());
        else mTitleBar.setTitle(chatInfo.getChatName());
        mInputLayout.setChatInfo(chatInfo);
        mMessageLayout.clear();
        for (V2TIMMessage m : ImStore.history(isGroup(), chatInfo.getId())) show(m);
        ImStore.clearUnread(isGroup(), chatInfo.getId());
        if (sCurrent != null) ImStore.removeListener(sCurrent);
        sCurrent = this;
        ImStore.addListener(this);
        if (isGroup()) GroupChatManagerKit.getInstance().mChatLayout = this;
    }

    @Override
    public void onNewMessage(V2TIMMessage msg) {
        if (mChatInfo == null || !ImStore.inChat(msg, isGroup(), mChatInfo.getId())) return;
        ImStore.clearUnread(isGroup(), mChatInfo.getId());
        show(msg);
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) mChatManager.onCustomMessage(msg);
    }

    /** Text messages are listed; custom ones only go to the chat manager's listener. */
    private void show(V2TIMMessage msg) {
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) mMessageLayout.addMessage(new MessageInfo(msg));
    }

    private boolean isGroup() {
        return mChatInfo.getType() == 2;
    }

    /** Sends a text message as the logged-in user; it shows once the store delivers it. */
    public void sendMessage(MessageInfo msg, boolean retry) {
        String me = ImStore.loginUser(), text = String.valueOf(msg.getExtra());
        V2TIMMessage sent = isGroup() ? ImStore.sendGroupText(mChatInfo.getId(), me, text)
                : ImStore.sendC2CText(me, mChatInfo.getId(), text);
        if (sent == null) ToastUtil.toastShortMessage("发送失败");
        msg.setTimMessage(sent);
    }

    public void exitChat() {
        ImStore.removeListener(this);
        if (sCurrent == this) sCurrent = null;
        if (GroupChatManagerKit.getInstance().mChatLayout == this) GroupChatManagerKit.getInstance().mChatLayout = null;
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public ChatManagerKit getChatManager() {
        return mChatManager;
    }

    public TextView getAtInfoLayout() {
        return mAtInfo;
    }

    /** The chat's title goes to this view instead of the title bar. */
    public void setTitleView(TextView titleView) {
        mTitleView = titleView;
    }
}
