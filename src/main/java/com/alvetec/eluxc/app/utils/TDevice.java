/*
 * Reads device and app facts through AppContext.getInstance(): whether the active network is
 * Wi-Fi, the app's version name, and a device id. The id falls back from the IMEI to ANDROID_ID
 * and then to the app's own id.
 */
package com.alvetec.eluxc.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alvetec.eluxc.app.AppContext;

/**
 * 设备信息
 */
public class TDevice {

    /**
     * 当前是否连着wifi
     */
    public static boolean isWifiOpen() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only an active, connected Wi-Fi network counts; mobile data, no network or a network
        // still connecting give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 应用版本名
     */
    public static String getVersionName() {
        return AppContext.getInstance().getPackageInfo().versionName;
    }

    /**
     * 设备号：IMEI，系统不给时用 ANDROID_ID，再没有就用本机安装的唯一标识
     */
    public static String getIMEI() {
        Context context = AppContext.getInstance();
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs the phone-state permission and may throw SecurityException or
            // return null.
            id = tm.getDeviceId();
        } catch (SecurityException e) {
            // Android 10 起普通应用不能读取IMEI
            TLog.error("getIMEI " + e.getMessage());
        }
        // A null or empty IMEI falls through to ANDROID_ID, then to getAppId, whose result is
        // returned as it is.
        if (id == null || id.length() == 0)
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.length() == 0)
            id = AppContext.getInstance().getAppId();
        return id;
    }
}
