/*
 * Returns the app's cache directory on external storage, which is null when that storage isn't
 * available.
 */
package com.alvetec.eluxc.app.utils;

import android.annotation.TargetApi;
import android.content.Context;

import java.io.File;

/**
 * 按系统版本调用的方法
 */
public class MethodsCompat {

    /**
     * 外部存储上的应用缓存目录（2.2起），不可用时为null
     */
    @TargetApi(8)
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
