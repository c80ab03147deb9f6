package com.b.a;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Stand-in for the usage analytics SDK that MainActivity reports to (class com.b.a.g). No
 * network: each event is counted and written to the log, with the time a screen was shown.
 */
public class g {

	private static final String TAG = "Analytics";
	private static int resumeCount;
	private static int pauseCount;
	private static int destroyCount;
	private static long resumedAt;

	/** 页面进入前台 (onResume) */
	public static void b(Context context) {
		resumeCount++;
		resumedAt = SystemClock.elapsedRealtime();
		Log.i(TAG, "resume " + context.getClass().getSimpleName() + " #" + resumeCount);
	}

	/** 页面离开前台 (onPause)，记录停留时长 */
	public static void a(Context context) {
		pauseCount++;
		long shown = SystemClock.elapsedRealtime() - resumedAt;
		Log.i(TAG, "pause " + context.getClass().getSimpleName() + " #" + pauseCount
				+ " shown " + shown + "ms");
	}

	/** 页面销毁 (onDestroy) */
	public static void e(Context context) {
		destroyCount++;
		Log.i(TAG, "destroy " + context.getClass().getSimpleName() + " #" + destroyCount);
	}
}
