/*
 * Declares the request for the home page slider data.
 */
package com.alvetec.eluxc.app.ui.presenter;

import com.daimajia.slider.library.SliderLayout;

/**getSlder 得到主页幻灯片信息
 */
public interface IMainPresenter {
	void getSliderFromSever(SliderLayout mSliderLayout);
}
