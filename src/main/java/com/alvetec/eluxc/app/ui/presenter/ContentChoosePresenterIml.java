/*
 * Builds an order request from the chosen date key, room slots, subject, item and location and
 * sends it to the server. On success it sets two AppContext flags, brings MainActivity to the
 * front and finishes the current screen. On failure it posts an EventErrorMessage through the
 * default EventBus from whichever RequestFailureUtil callback runs. The context must be an
 * Activity, because the success path casts it to finish.
 */
package com.alvetec.eluxc.app.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.api.ToastAsyncHttpResposeHandler;
import com.alvetec.eluxc.app.api.remote.Lx_Api;
import com.alvetec.eluxc.app.entity.EventErrorMessage;
import com.alvetec.eluxc.app.ui.activity.MainActivity;
import com.alvetec.eluxc.app.utils.RequestFailureUtil;
import com.alvetec.eluxc.app.utils.TLog;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**ContentChoosePresenterIml
 */
public class ContentChoosePresenterIml implements ContentChoosePresenter {
	/**
	 * Used to start MainActivity and, cast to Activity, to finish the current screen on success.
	 */
	Context mContext;
	public ContentChoosePresenterIml(Context mContext){
		this.mContext=mContext;
	}

	@Override
	public void sendOrderInfo(String dateKey,String monthTime,String subject, String courseItem,
			String region, String addressDetail,String[] roomArr) {
		JSONObject jsonTime = new JSONObject();
		JSONObject jsonInfo = new JSONObject();
		try {
			// Copies each room entry in order; a null roomArr throws NullPointerException, which
			// the JSONException catch does not handle.
			JSONArray jArray = new JSONArray();
			for (int i = 0; i < roomArr.length; i++) {
				jArray.put(roomArr[i]);
			}
			// The date key becomes a field name: dateKey "d1" with rooms {"r1","r2"} yields
			// {"d1":["r1","r2"]}, which is nested under appointmentTime.
			jsonTime.put(dateKey, jArray);
			jsonInfo.put("appointmentTime",jsonTime);
			jsonInfo.put("practiceSubject", subject);
			jsonInfo.put("practiceItem", courseItem);
			jsonInfo.put("region", region);
			jsonInfo.put("addressDetail", addressDetail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		TLog.error("params"+jsonInfo);
		Lx_Api.sendOrderInfo(mContext, jsonInfo.toString(), new ToastAsyncHttpResposeHandler(new ToastAsyncHttpResposeHandler.ToastCallBack() {
			
			@Override
			public void ToastOnSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				TLog.error("sendOrderInfo"+result);
				//预约成功
				AppContext.isOrderLoading=true;
				AppContext.isBookToOrder=true;
				Intent mIntent = new Intent(mContext,MainActivity.class);
				// CLEAR_TOP with SINGLE_TOP removes the activities above an existing MainActivity
				// and hands the intent to that instance instead of creating a new one.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	       	 	mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				mContext.startActivity(mIntent);
				((Activity)mContext).finish();
			}
			
			@Override
			public void ToastOnStart() {
				
			}
			
			@Override
			public void ToastOnFailure(int statusCode, Header[] headers,byte[] responseBody) {
				// No signFrom is set here, unlike the other presenters, so subscribers get this
				// error without a source tag.
				final EventErrorMessage errorMsg = new EventErrorMessage();
				RequestFailureUtil.failureResolve(mContext, responseBody, new RequestFailureUtil.ErrorMesCallBack() {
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
