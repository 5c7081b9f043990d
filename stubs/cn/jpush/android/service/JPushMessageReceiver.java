// Stand-in for JPush's cn.jpush.android.service.JPushMessageReceiver: turns the JPush broadcasts (registration,
// notification received, notification opened) into the callbacks the app overrides.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = String.valueOf(intent.getAction());
        if (action.equals("cn.jpush.android.intent.REGISTRATION")) {
            onRegister(context, intent.getStringExtra("cn.jpush.android.REGISTRATION_ID"));
            return;
        }
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra("cn.jpush.android.MSG_ID");
        message.notificationTitle = intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        message.notificationContent = intent.getStringExtra("cn.jpush.android.ALERT");
        message.notificationExtras = intent.getStringExtra("cn.jpush.android.EXTRA");
        // Actions other than these two get no callback here, while JPush's own receiver also
        // reports custom messages, connection changes and alias results through further callbacks
        // such as onMessage.
        if (action.equals("cn.jpush.android.intent.NOTIFICATION_RECEIVED")) onNotifyMessageArrived(context, message);
        else if (action.equals("cn.jpush.android.intent.NOTIFICATION_OPENED")) onNotifyMessageOpened(context, message);
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
