/*
 * Debounces clicks through one static timestamp shared by all callers, treating any call within
 * 1000 ms of the last accepted call as a fast double click.
 */
package com.alvetec.eluxc.app.utils;

public class DealClickUtil {
    private static long lastClickTime;
    public  static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 1000) {
            return true;
        }
        // The timestamp moves only on an accepted click, so taps every 600 ms alternate between
        // accepted and rejected.
        lastClickTime = time;
        return false;
    }
}
