package com.daimajia.slider.library.b;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import org.kymjs.kjframe.b_2;

/**
 * Stand-in for the banner slider library's picture slide (class com.daimajia.slider.library.b.d):
 * one ImageView showing the image at a URL, loaded through the image loader.
 */
public class d extends a_2 {

	private String mUrl;

	public d(Context context) {
		super(context);
	}

	/** 图片地址 */
	public d b(String url) {
		mUrl = url;
		return this;
	}

	@Override
	protected View createView() {
		ImageView image = new ImageView(mContext);
		image.setScaleType(mScaleType.type);
		b_2.b().a(image, mUrl);
		return image;
	}
}
