package com.daimajia.slider.library.a;

import android.view.View;

/**
 * Stand-in for the banner slider library's custom slide animation
 * (class com.daimajia.slider.library.a.b): a slide that comes into view fades in.
 */
public class b {

	private static final long DURATION = 400;

	/** 新显示的页面淡入 */
	public void a(View view) {
		view.setAlpha(0f);
		view.animate().alpha(1f).setDuration(DURATION);
	}
}
