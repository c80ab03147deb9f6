/*
 * Loads the home banner list from the server and hands it to subscribers of the default EventBus.
 * A successful response is parsed into MainBannerInfo items, wrapped in an ArrayObject with number
 * flag 0, and posted. A failure posts an EventErrorMessage tagged FROM_MAIN from whichever
 * RequestFailureUtil callback runs: failure, message or timeout. Results reach the caller only
 * through events, so subscribers must be registered before the response arrives.
 */
package com.alvetec.eluxc.app.ui.presenter;

import android.content.Context;

import com.daimajia.slider.library.SliderLayout;
import com.alvetec.eluxc.app.api.ToastAsyncHttpResposeHandler;
import com.alvetec.eluxc.app.api.remote.Lx_Api;
import com.alvetec.eluxc.app.entity.ArrayObject;
import com.alvetec.eluxc.app.entity.EventErrorMessage;
import com.alvetec.eluxc.app.entity.MainBannerInfo;
import com.alvetec.eluxc.app.utils.RequestFailureUtil;
import com.alvetec.eluxc.app.utils.TLog;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**MainPresenterIml 主页的幻灯片实现
 */
public class IMainPresenterIml implements IMainPresenter {

	/**
	 * Passed to the API call and the failure handling, so it must remain valid until the response
	 * arrives.
	 */
	Context mContext;
	public IMainPresenterIml(Context mContext){
		this.mContext=mContext;
	}
	
	@Override
	public void getSliderFromSever(SliderLayout mSliderLayout) {
		Lx_Api.getBanner(mContext, new ToastAsyncHttpResposeHandler(new ToastAsyncHttpResposeHandler.ToastCallBack() {
			
			@Override
			public void ToastOnSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				TLog.error("getBanner--"+result);
				// The parsed list is wrapped and posted as it is, with no null or empty check, so
				// subscribers must handle both.
				ArrayList<MainBannerInfo> banners = MainBannerInfo.parse(result);
				ArrayObject arrayObject = new ArrayObject();
				// The number flag 0 travels with the banners, so ArrayObject subscribers can
				// branch on it.
				arrayObject.setNumberFlag(0);
				arrayObject.setObjectArray(banners);
				EventBus.getDefault().post(arrayObject);
			}
			
			@Override
			public void ToastOnStart() {
				
			}
			
			@Override
			public void ToastOnFailure(int statusCode, Header[] headers, byte[] responseBody) {
				final EventErrorMessage errorMsg = new EventErrorMessage();
				// The FROM_MAIN tag lets shared error subscribers link the failure to the banner
				// request.
				errorMsg.setSignFrom("FROM_MAIN");
				RequestFailureUtil.failureResolve(mContext,responseBody,new RequestFailureUtil.ErrorMesCallBack() {
					@Override
					public void failture() {
						errorMsg.setFailtrue(true);
						EventBus.getDefault().post(errorMsg);	
					}
					@Override
					public void errorMessage(String errorMessage) {
						errorMsg.setIsHaveErrorMes(true);
						errorMsg.setErrorMessage(errorMessage);
						EventBus.getDefault().post(errorMsg);
					}

					@Override
					public void timeout() {
						errorMsg.setTimeout(true);
						EventBus.getDefault().post(errorMsg);
					}
				});
			}
		}));
	}

}
