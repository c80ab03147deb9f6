/*
 * Keeps every registered Activity on one static stack, so the whole app can be closed in one call.
 * Screens add themselves through the lazily created singleton. AppExit finishes them all, then
 * ends the process.
 */
package com.alvetec.eluxc.app;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    /**
     * Created on the first addActivity call; while it is null, finishAllActivity returns at once.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        if (activityStack == null)
            return;
        // Entries that are null or already finishing are skipped, so a screen is never finished
        // twice.
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // The stack is emptied after the loop, so a later call finds nothing left to finish.
        activityStack.clear();
    }

    /**
     * 退出应用程序：结束所有Activity并结束进程
     */
    public void AppExit(Context context) {
        finishAllActivity();
        // Runs after every registered screen has been asked to finish, so none is left on the
        // task.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
