/*
 * Turns two Back presses within EXIT_INTERVAL into an app exit. The first press shows a toast and
 * posts onBackTimeRunnable on the main looper. A second press before that task runs removes the
 * task, cancels the toast and calls AppExit. onKeyDown returns false for other keys, so the caller
 * can still handle them.
 */
package com.alvetec.eluxc.app.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alvetec.eluxc.app.AppManager;

/**
 * 双击返回键退出：第一次按下提示再按一次，2秒内再按则退出程序
 */
public class DoubleClickExitHelper {

    private static final long EXIT_INTERVAL = 2000;

    private final Activity mActivity;
    /**
     * Set by the first Back press and cleared by onBackTimeRunnable EXIT_INTERVAL ms later; only
     * while it is true does a press exit.
     */
    private boolean isOnKeyBacking;
    private Handler mHandler;
    private Toast mBackToast;

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Activity onKeyDown事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (isOnKeyBacking) {
            // Removing the pending reset keeps it from running after the exit has started.
            mHandler.removeCallbacks(onBackTimeRunnable);
            if (mBackToast != null) {
                mBackToast.cancel();
            }
            // 退出
            AppManager.getAppManager().AppExit(mActivity);
            return true;
        } else {
            isOnKeyBacking = true;
            if (mBackToast == null) {
                // The toast is built once and reused, so repeated first presses show the same
                // toast instead of stacking new ones.
                mBackToast = Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT);
            }
            mBackToast.show();
            mHandler.postDelayed(onBackTimeRunnable, EXIT_INTERVAL);
            return true;
        }
    }

    private Runnable onBackTimeRunnable = new Runnable() {
        @Override
        public void run() {
            isOnKeyBacking = false;
            if (mBackToast != null) {
                mBackToast.cancel();
            }
        }
    };
}
