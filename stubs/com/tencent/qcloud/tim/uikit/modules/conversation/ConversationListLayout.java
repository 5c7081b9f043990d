// Stands in for Tencent TUIKit: the conversation list, refreshed when shown and as messages arrive.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.imsdk.v2.ImStore;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.RowList;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

public class ConversationListLayout extends RowList implements ImStore.Listener {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    private OnItemClickListener mListener;
    private float mTopSize = 16, mBottomSize = 13, mDateSize = 12;
    private int mAvatarRadius;
    private boolean mNoUnreadDot;

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setItemTopTextSize(int size) {
        mTopSize = size;
    }

    public void setItemBottomTextSize(int size) {
        mBottomSize = size;
    }

    public void setItemDateTextSize(int size) {
        mDateSize = size;
    }

    public void setItemAvatarRadius(int radius) {
        mAvatarRadius = radius;
    }

    public void disableItemUnreadDot(boolean disable) {
        mNoUnreadDot = disable;
    }

    /** Rows: title (with the unread count), last message, time. */
    public void loadConversation() {
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                clear();
                List<ConversationInfo> list = (List<ConversationInfo>) data;
                for (int i = 0; i < list.size(); i++) {
                    int position = i;
                    ConversationInfo c = list.get(i);
                    // The unread count goes into the title text itself, so a title "A" with 3
                    // unread shows as "A (3)", where TUIKit shows the count in a separate badge;
                    // disabling the dot removes this suffix.
                    String title = c.getTitle() + (c.getUnRead() > 0 && !mNoUnreadDot ? " (" + c.getUnRead() + ")" : "");
                    // Only hour and minute are shown, also for messages from earlier days, where
                    // TUIKit formats older times with a day or date.
                    String time = c.getLastMessageTime() == 0 ? "" : DateFormat.format("HH:mm", c.getLastMessageTime() * 1000).toString();
                    View row = row(getContext(), c.getIconUrl(), mAvatarRadius, title, mTopSize, c.getLastText(), mBottomSize, time, mDateSize);
                    row.setOnClickListener(v -> {
                        if (mListener != null) mListener.onItemClick(v, position, c);
                    });
                    add(row);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    @Override
    public void onNewMessage(V2TIMMessage msg) {
        loadConversation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ImStore.addListener(this);
        loadConversation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ImStore.removeListener(this);
    }
}
