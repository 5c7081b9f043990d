/*
 * Handles JPush callbacks: arrived notifications and registrations are only logged, and opening a
 * notification starts MainActivity. The launch is wrapped so that any failure while building or
 * starting the intent is swallowed and the callback still returns. The private helper builds a
 * local outgoing text Message from raw content and two ids, filling in the generated fields.
 */
package com.ixvalio.eg.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.ixvalio.eg.bean.Message;
import com.ixvalio.eg.bean.TextMsgBody;
import com.ixvalio.eg.ui.activity.MainActivity;
import com.ixvalio.eg.ui.adapter.ChatMultiItemType;

import java.util.UUID;

public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        Log.e(TAG,"[onNotifyMessageOpened] " + message);

        String notificationExtras = message.notificationExtras;
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG,"[onNotifyMessageOpened] " + message);
        // Every Throwable is caught and ignored, so a failed launch leaves the user where they
        // were with no log entry.
        try {
            //打开自定义的Activity
            Intent i = new Intent(context, MainActivity.class);
            Bundle bundle = new Bundle();
            String notificationExtras = message.notificationExtras ;
            i.putExtras(bundle);
            // The receiver's context is not an Activity, so NEW_TASK is needed to start one from
            // it; CLEAR_TOP brings an existing MainActivity forward by finishing the activities
            // stacked above it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);

        } catch (Throwable throwable) {

        }

    }

    @Override
    public void onRegister(Context context, String s) {
        // Logs the string JPush hands over on registration.
        Log.e(TAG,"[onRegister] " + s);
    }

    /**
     * Builds a text Message with a random UUID, the current time in milliseconds, sent status 1
     * and type TYPE_TEXT, then wraps content in a TextMsgBody; it expects getBody() to return a
     * non-null body.
     */
    private Message receiveMessage( String content, String targetId, String senderId) {
        Message message = new Message();
        message.setUuid(UUID.randomUUID() + "");
        message.setTime(System.currentTimeMillis());
        message.setSentStatus(1);
        message.setMsgType(ChatMultiItemType.TYPE_TEXT);

        message.setSenderId(senderId);
        message.setTargetId(targetId);
        TextMsgBody mTextMsgBody = new TextMsgBody();
        mTextMsgBody.setMessage(content);
        message.getBody().setTextMsgBody(mTextMsgBody);
        return message;
    }


}
