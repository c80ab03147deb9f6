/*
 * Writes error lines under the fixed ELXC tag and info lines under the caller's tag; prefixing ""
 * turns a null message into the text null.
 */
package com.alvetec.eluxc.app.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class TLog {

    public static final String LOG_TAG = "ELXC";

    public static void error(String log) {
        Log.e(LOG_TAG, "" + log);
    }

    public static void log(String tag, String log) {
        Log.i(tag, "" + log);
    }
}
