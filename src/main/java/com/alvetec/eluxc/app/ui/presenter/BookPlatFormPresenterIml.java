/*
 * Sends a booking for the course chosen through the shared AppContext.coursePosition and closes
 * the hosting screen when the response arrives. The position is turned into a one-based subject
 * name, reset, and sent as JSON. On success a toast is shown, the position is set to -1 and the
 * activity finishes. On failure the activity also finishes and the body is handed to
 * RequestFailureUtil with empty callbacks, so nothing is posted.
 */
package com.alvetec.eluxc.app.ui.presenter;

import android.app.Activity;
import android.content.Context;

import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.api.ToastAsyncHttpResposeHandler;
import com.alvetec.eluxc.app.api.remote.Lx_Api;
import com.alvetec.eluxc.app.utils.RequestFailureUtil;
import com.alvetec.eluxc.app.utils.TLog;
import com.alvetec.eluxc.app.utils.ToastUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**BookPlatFormPresenterIml 预约场地实现
 */
public class BookPlatFormPresenterIml implements BookPlatFormPresenter {
	/**
	 * Must be an Activity, because both response callbacks cast it in order to finish the screen.
	 */
	Context mContext;
	
	public BookPlatFormPresenterIml(Context mContext){
		this.mContext=mContext;
	}
	
	
	//发送场地预约科目
	@Override
	public void sendPlatFormInfo() {
		JSONObject params = new JSONObject();
		try {
			// Maps the zero-based position to a one-based name: position 0 sends
			// {"course":"subject1"} and position 2 sends "subject3".
			params.put("course", "subject"+(AppContext.coursePosition+1));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Resets the shared position right after it is read and before the request returns, so
		// later reads see 0 until a response arrives.
		AppContext.coursePosition=0;
		TLog.error("test"+params.toString());
		Lx_Api.sendBookPlatForm(mContext, params.toString(), new ToastAsyncHttpResposeHandler(new ToastAsyncHttpResposeHandler.ToastCallBack() {
			
			@Override
			public void ToastOnSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				TLog.error("getAppointTime"+result);
				ToastUtils toastUtils = new ToastUtils(mContext);
				// The key "book_success" is passed to ToastUtils, which produces the shown text.
				toastUtils.showToastInfo("book_success");
				// After success the shared position becomes -1, a different value from the 0 set
				// before sending.
				AppContext.coursePosition=-1;
				((Activity)mContext).finish();
				
			}
			
			@Override
			public void ToastOnStart() {
				
			}
			
			@Override
			public void ToastOnFailure(int statusCode, Header[] headers,byte[] responseBody) {
				((Activity)mContext).finish();
				// The three callbacks are empty, so a failure only finishes the screen and posts
				// no event.
				RequestFailureUtil.failureResolve(mContext, responseBody, new RequestFailureUtil.ErrorMesCallBack() {
								
								@Override
								public void failture() {
									
								}
								
								@Override
								public void errorMessage(String errorMessage) {
									
								}
								
								@Override
								public void timeout() {
									
								}
							});
				}
		}));
		
	}

}
