package com.daimajia.slider.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the banner slider library's slider view (class com.daimajia.slider.library.SliderLayout):
 * shows one slide at a time, one view per slide, switches to the next one on a timer, and draws a
 * row of dots for the slides. A touch pauses the cycling.
 */
public class SliderLayout extends FrameLayout {

	private static final long SWITCH_DURATION = 400;

	private final List<View> mSlides = new ArrayList<View>();
	private final LinearLayout mIndicator;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private int mCurrent;
	private b mTransformer;
	private com.daimajia.slider.library.a.b mAnimation;
	private long mDuration;
	private boolean mRecover;

	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			show(mCurrent + 1);
			mHandler.postDelayed(this, mDuration);
		}
	};

	public SliderLayout(Context context) {
		this(context, null);
	}

	public SliderLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SliderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mIndicator = new LinearLayout(context);
		mIndicator.setOrientation(LinearLayout.HORIZONTAL);
		mIndicator.setVisibility(View.GONE);
		addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/** 添加一页；第一页立即显示 */
	public void a(com.daimajia.slider.library.b.a_2 slide) {
		View view = slide.getView();
		view.setVisibility(mSlides.isEmpty() ? View.VISIBLE : View.GONE);
		// Slides stay below the indicator, which is the last child.
		addView(view, mSlides.size(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mSlides.add(view);
		updateIndicator();
	}

	/** 切换效果 */
	public void setPresetTransformer(b transformer) {
		mTransformer = transformer;
	}

	/** 指示点的位置 */
	public void setPresetIndicator(a_2 position) {
		int margin = dp(8);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				position.gravity);
		params.setMargins(margin, margin, margin, margin);
		mIndicator.setLayoutParams(params);
		mIndicator.setVisibility(View.VISIBLE);
		updateIndicator();
	}

	/** 新显示页面的动画 */
	public void setCustomAnimation(com.daimajia.slider.library.a.b animation) {
		mAnimation = animation;
	}

	/**
	 * 自动轮播：delay 毫秒后切到下一页，之后每 duration 毫秒一页。recover 为 true 时，触摸结束后
	 * 继续轮播，否则触摸后停止。
	 */
	public void a(long delay, long duration, boolean recover) {
		mHandler.removeCallbacks(mNext);
		mDuration = duration;
		mRecover = recover;
		mHandler.postDelayed(mNext, delay);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (mDuration > 0 && action == MotionEvent.ACTION_DOWN) {
			mHandler.removeCallbacks(mNext);
		} else if (mDuration > 0 && mRecover
				&& (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			mHandler.removeCallbacks(mNext);
			mHandler.postDelayed(mNext, mDuration);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mDuration > 0) {
			mHandler.removeCallbacks(mNext);
			mHandler.postDelayed(mNext, mDuration);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mNext);
		super.onDetachedFromWindow();
	}

	private void show(int index) {
		if (mSlides.isEmpty()) {
			return;
		}
		index = index % mSlides.size();
		if (index == mCurrent) {
			return;
		}
		final View old = mSlides.get(mCurrent);
		View next = mSlides.get(index);
		mCurrent = index;
		next.setVisibility(View.VISIBLE);
		if (mTransformer == b.ZoomOutSlide) {
			// The leaving slide shrinks and fades out; the coming one grows to full size.
			old.animate().scaleX(0.85f).scaleY(0.85f).alpha(0f).setDuration(SWITCH_DURATION)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							if (mSlides.indexOf(old) != mCurrent) {
								old.setVisibility(View.GONE);
							}
							old.setScaleX(1f);
							old.setScaleY(1f);
							old.setAlpha(1f);
						}
					});
			next.setScaleX(0.85f);
			next.setScaleY(0.85f);
			next.animate().scaleX(1f).scaleY(1f).setDuration(SWITCH_DURATION);
		} else {
			old.setVisibility(View.GONE);
		}
		if (mAnimation != null) {
			mAnimation.a(next);
		}
		updateIndicator();
	}

	/** 每页一个点，当前页的点不透明 */
	private void updateIndicator() {
		if (mIndicator.getChildCount() != mSlides.size()) {
			mIndicator.removeAllViews();
			int size = dp(8);
			for (int i = 0; i < mSlides.size(); i++) {
				View dot = new View(getContext());
				GradientDrawable shape = new GradientDrawable();
				shape.setShape(GradientDrawable.OVAL);
				shape.setColor(0xFFFFFFFF);
				dot.setBackground(shape);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
				params.setMargins(size / 2, 0, size / 2, 0);
				mIndicator.addView(dot, params);
			}
		}
		for (int i = 0; i < mIndicator.getChildCount(); i++) {
			mIndicator.getChildAt(i).setAlpha(i == mCurrent ? 1f : 0.4f);
		}
	}

	private int dp(int value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}

	/** 切换效果 */
	public enum b {
		ZoomOutSlide
	}

	/** 指示点位置 */
	public enum a_2 {
		Center_Bottom(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

		final int gravity;

		a_2(int gravity) {
			this.gravity = gravity;
		}
	}
}
