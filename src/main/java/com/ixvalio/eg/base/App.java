/*
 * Application subclass that, when the process starts, keeps the application context in a static
 * field for getContext and initialises Realm, JPush and TUIKit before any component runs.
 */
package com.ixvalio.eg.base;

import android.app.Application;
import android.content.Context;

import com.tencent.qcloud.tim.uikit.TUIKit;

import cn.jpush.android.api.JPushInterface;
import io.realm.Realm;

public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        //RealmConfig 读取前初始化
        Realm.init(this);
        JPushInterface.init(this);
        TUIKit.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
