// Stands in for Tencent TUIKit: a friend's profile (avatar, name, id, black-list switch, chat and delete buttons).
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.tencent.imsdk.v2.ImStore;
import com.tencent.qcloud.tim.uikit.component.RowList;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class FriendProfileLayout extends LinearLayout {
    public interface OnButtonClickListener {
        void onStartConversationClick(ChatInfo info);

        /** After the friend was deleted. */
        void onDeleteFriendClick(String id);
    }

    private OnButtonClickListener mListener;

    public FriendProfileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    /** data: the ContactItemBean of the contact row. */
    public void initData(Object data) {
        removeAllViews();
        ContactItemBean bean = (ContactItemBean) data;
        String id = bean.getId();
        addView(RowList.row(getContext(), bean.getAvatarurl(), 0, bean.getNickname(), 18, "ID：" + id, 13, null, 0));
        if (id == null) return;
        Switch black = new Switch(getContext());
        black.setText("加入黑名单");
        black.setChecked(ImStore.isBlack(id));
        black.setOnCheckedChangeListener((v, checked) -> ImStore.setBlack(id, checked));
        addView(black);
        Button chat = new Button(getContext());
        chat.setText("发送消息");
        chat.setOnClickListener(v -> {
            ChatInfo info = new ChatInfo();
            info.setType(1);
            info.setId(id);
            info.setChatName(bean.getNickname());
            if (mListener != null) mListener.onStartConversationClick(info);
        });
        addView(chat);
        Button delete = new Button(getContext());
        delete.setText("删除好友");
        delete.setOnClickListener(v -> {
            ImStore.removeFriend(id);
            if (mListener != null) mListener.onDeleteFriendClick(id);
        });
        addView(delete);
    }
}
