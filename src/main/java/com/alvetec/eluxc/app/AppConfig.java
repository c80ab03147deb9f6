/*
 * Hands every caller the same private preferences file, so login data, the server address and
 * settings all read and write one store.
 */
package com.alvetec.eluxc.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置：登录信息、服务器地址和设置项都保存在同一个配置文件中
 */
public class AppConfig {

    /**
     * Changing this name points all callers at a new, empty file, and values saved under the old
     * name are no longer read.
     */
    public static final String APP_CONFIG = "lx_app_config";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
    }
}
