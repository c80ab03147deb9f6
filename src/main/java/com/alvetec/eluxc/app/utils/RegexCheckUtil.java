/*
 * Writes and clears login data in the preferences from AppConfig.getSharedPreferences: the SMS id
 * and code, the token, the account and password, and the server host. saveHostUri also changes
 * AppContext.LX_API_HOST for the running process.
 */
package com.alvetec.eluxc.app.utils;

import android.content.Context;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.entity.Result;

/**
 * 保存和清除登录相关信息（都在 AppConfig 的配置文件中）
 */
public class RegexCheckUtil {

    /** 服务器地址的键，AppContext 启动时读取 */
    public static final String HOST_URI = "hostUri";

    /**
     * 保存短信验证码：smsid 为短信编号，identifyingCode 为验证码
     */
    public static void saveSecurityCode(Context context, String smsCode, String identifyingCode) {
        // apply writes to disk in the background; reads through the same SharedPreferences object
        // see the new values at once.
        AppConfig.getSharedPreferences(context).edit()
                .putString("smsid", smsCode)
                .putString("identifyingCode", identifyingCode)
                .apply();
    }

    /**
     * 保存登录返回的 token
     */
    public static void saveTokenInfo(Context context, Result result) {
        // A null token removes the key, since putString with null acts as remove.
        AppConfig.getSharedPreferences(context).edit()
                .putString("lxtoken", result.getToken())
                .apply();
    }

    /**
     * 保存登录账号（手机号），userId 不为空即表示已登录
     */
    public static void savePassword(Context context, String userId, String password) {
        AppConfig.getSharedPreferences(context).edit()
                .putString("userId", userId)
                .putString("password", password)
                .apply();
    }

    /**
     * 注销：清除保存的账号和 token
     */
    public static void deletUserId(Context context) {
        // Only the account, password and token are removed; the SMS keys and the host stay.
        AppConfig.getSharedPreferences(context).edit()
                .remove("userId")
                .remove("password")
                .remove("lxtoken")
                .apply();
    }

    /**
     * 保存服务器地址，并立即用于之后的请求
     */
    public static void saveHostUri(Context context, String host) {
        // 保存后应用马上退出，所以同步写入
        AppConfig.getSharedPreferences(context).edit()
                .putString(HOST_URI, host)
                .commit();
        // Later code that reads LX_API_HOST uses the new host without a restart.
        AppContext.LX_API_HOST = host;
    }
}
