// Stands in for Tencent TUIKit: the chat input (text field, send button; "@" in a group starts the member select).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class InputLayout extends LinearLayout {
    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    public interface onStartActivityListener {
        void onStartGroupMemberSelectActivity();

        boolean handleStartGroupLiveActivity();
    }

    private final EditText mInput;
    private MessageHandler mMessageHandler;
    private onStartActivityListener mStartListener;
    private ChatInfo mChatInfo;

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInput = new EditText(context);
        mInput.setId(getResources().getIdentifier("chat_message_input", "id", context.getPackageName()));
        addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        addView(send);
        send.setOnClickListener(v -> {
            String text = mInput.getText().toString();
            if (text.trim().isEmpty() || mMessageHandler == null) return;
            mInput.setText("");
            mMessageHandler.sendMessage(MessageInfo.buildTextMessage(text));
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@' && mChatInfo != null && mChatInfo.getType() == 2
                        && mStartListener != null) {
                    mStartListener.onStartGroupMemberSelectActivity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setStartActivityListener(onStartActivityListener listener) {
        mStartListener = listener;
    }

    /** After "@": adds the chosen member's name. */
    public void updateInputText(String name, String id) {
        mInput.append(name + " ");
    }

    /** There is no file action here. */
    public void disableSendFileAction(boolean disable) {
    }
}
