// Stands in for Tencent TUIKit: the chat's message list (avatar, sender, text), built in code.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tencent.imsdk.v2.ImStore;
import com.tencent.qcloud.tim.uikit.component.RowList;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IGroupMessageClickListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageLayout extends RowList {
    /** position counts from 1 (the list's header is row 0), as the stock list does. */
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private OnItemClickListener mListener;
    private float mNameSize = 12, mContentSize = 15;

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** No group-live messages exist here, so the listener is never called. */
    public void setIGroupMessageClickListener(IGroupMessageClickListener listener) {
    }

    public void setNameFontSize(int size) {
        mNameSize = size;
    }

    public void setChatContextFontSize(int size) {
        mContentSize = size;
    }

    /** Appends a message; the user's own sit on the right. */
    public void addMessage(MessageInfo info) {
        int position = mBox.getChildCount() + 1;
        String from = info.getFromUser();
        LinearLayout row = row(getContext(), ImStore.face(from), 0, ImStore.nick(from), mNameSize,
                String.valueOf(info.getExtra()), mContentSize, null, 0);
        View avatar = row.getChildAt(0);
        avatar.setId(getResources().getIdentifier("user_icon_view", "id", getContext().getPackageName()));
        if (info.isSelf()) {
            row.removeView(avatar);
            row.addView(avatar);
            LinearLayout texts = (LinearLayout) row.getChildAt(0);
            for (int i = 0; i < texts.getChildCount(); i++) ((TextView) texts.getChildAt(i)).setGravity(Gravity.END);
        }
        avatar.setOnClickListener(v -> {
            if (mListener != null) mListener.onUserIconClick(v, position, info);
        });
        row.setOnLongClickListener(v -> {
            if (mListener != null) mListener.onMessageLongClick(v, position, info);
            return true;
        });
        add(row);
        post(() -> fullScroll(FOCUS_DOWN));
    }

    /** The long-press menu: copy the text. */
    public void showItemPopMenu(int index, MessageInfo info, View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add("复制");
        menu.setOnMenuItemClickListener(item -> {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("", String.valueOf(info.getExtra())));
            return true;
        });
        menu.show();
    }
}
