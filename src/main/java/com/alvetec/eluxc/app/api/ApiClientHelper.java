/*
 * Builds the API User-Agent from a fixed prefix plus app version, platform, OS release, device
 * model and app id, each after a slash.
 */
package com.alvetec.eluxc.app.api;

import android.os.Build;

import com.alvetec.eluxc.app.AppContext;

public class ApiClientHelper {
    /**
     * 获取UserAgent
     * @param appContext
     */
    public static String getUserAgent(AppContext appContext) {
        StringBuffer ua = new StringBuffer("ELXC.NET");
        // Name and code are joined by an underscore, e.g. name 2.1 and code 21 give "/2.1_21".
        ua.append('/'+appContext.getPackageInfo().versionName+'_'+appContext.getPackageInfo().versionCode);//App版本
        ua.append("/Android");//手机系统平台
        ua.append("/"+Build.VERSION.RELEASE);//手机系统版本
        ua.append("/"+Build.MODEL); //手机型号
        ua.append("/" + appContext.getAppId());//客户端唯一标识
        return ua.toString();
    }
}
