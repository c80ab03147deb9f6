/*
 * Supplies an ease-out-back curve for Android value animation: it overshoots past the end value,
 * then settles on it.
 */
package com.alvetec.eluxc.app.ui.animation;

import android.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator<Float> {

	private final float overshoot = 1.70158f;
	float mDuration = 0;

	public void setDuration(float duration) {
		mDuration = duration;
	}

	@Override
	public Float evaluate(float fraction, Float startValue, Float endValue) {
		float result = calculate(fraction * mDuration, startValue,
				endValue - startValue, mDuration);
		return result;
	}

	public Float calculate(float t, float b, float c, float d) {
		float s = overshoot;
		// Because t is fraction times d, norm is fraction minus 1, so mDuration cancels out;
		// fraction 0 gives norm -1 and returns b, and fraction 1 gives norm 0 and returns b + c.
		float norm = (t / d) - 1;
		return (c * (norm * norm * ((s + 1f) * norm + s) + 1f)) + b;
	}

}
