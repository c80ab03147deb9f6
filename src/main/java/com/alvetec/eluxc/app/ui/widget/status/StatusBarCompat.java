package com.alvetec.eluxc.app.ui.widget.status;

import android.app.Activity;
import android.os.Build;

import com.alvetec.eluxc.app.R;

/**
 * 状态栏颜色：与页面顶部标题栏（黑色）一致。
 * Only Lollipop and later can colour the status bar; older systems keep their own.
 */
public class StatusBarCompat {

    public static void compat(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(
                    activity.getResources().getColor(R.color.black));
        }
    }
}
