package com.daimajia.slider.library.b;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the banner slider library's slide (class com.daimajia.slider.library.b.a_2): a page
 * of the SliderLayout with its own Bundle, a scale type and a click listener. Setters return the
 * slide so calls chain.
 */
public abstract class a_2 {

	protected final Context mContext;
	protected c mScaleType = c.Fit;
	private Bundle mBundle;
	private b mListener;

	protected a_2(Context context) {
		mContext = context;
	}

	/** 页面携带的数据 */
	public Bundle i() {
		return mBundle;
	}

	public a_2 a(Bundle bundle) {
		mBundle = bundle;
		return this;
	}

	/** 图片缩放方式 */
	public a_2 a(c scaleType) {
		mScaleType = scaleType;
		return this;
	}

	/** 点击监听 */
	public a_2 a(b listener) {
		mListener = listener;
		return this;
	}

	/** The view that shows this slide; a tap on it reaches the listener with this slide. */
	public View getView() {
		View view = createView();
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onSliderClick(a_2.this);
				}
			}
		});
		return view;
	}

	protected abstract View createView();

	/** 页面点击回调 */
	public interface b {
		void onSliderClick(a_2 slider);
	}

	/** 图片缩放方式 */
	public enum c {
		Fit(ImageView.ScaleType.FIT_XY);

		final ImageView.ScaleType type;

		c(ImageView.ScaleType type) {
			this.type = type;
		}
	}
}
