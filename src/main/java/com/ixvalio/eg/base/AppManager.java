/*
 * Keeps a process-wide stack of open activities, so callers can check whether one is open, unwind
 * back to one, or finish them all and optionally kill the process. BaseActivity pushes each
 * activity on create and removes it on destroy, so the top of the stack is the newest one.
 */
package com.ixvalio.eg.base;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.Stack;

/**
 * Activity 栈管理，BaseActivity 创建时入栈、销毁时出栈
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public boolean isOpenActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭 cls 之上的所有 Activity
     */
    public void returnToActivity(Class<?> cls) {
        // Pops and finishes activities from the top until an instance of exactly cls is on top. If
        // none is open, the whole stack is emptied.
        while (!activityStack.isEmpty() && activityStack.peek().getClass() != cls) {
            activityStack.pop().finish();
        }
    }

    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    /**
     * 退出应用，isBackground 为 true 时保留进程
     */
    public void AppExit(Context context, boolean isBackground) {
        finishAllActivity();
        if (!isBackground) {
            Process.killProcess(Process.myPid());
        }
    }
}
