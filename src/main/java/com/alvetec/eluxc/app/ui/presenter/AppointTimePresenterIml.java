/*
 * Fetches appointment days from the server and delivers the outcome through the default EventBus
 * instead of returning it. On success the response is parsed into AppointDayInfo entries, sorted
 * earliest first, and posted as a list. A null or empty result posts the string "noData" instead.
 * On failure an EventErrorMessage tagged FROM_APPOINT_TIME is posted from whichever
 * RequestFailureUtil callback runs. Subscribers must be registered before the request completes,
 * or they miss the event.
 */
package com.alvetec.eluxc.app.ui.presenter;

import android.content.Context;

import com.alvetec.eluxc.app.api.ToastAsyncHttpResposeHandler;
import com.alvetec.eluxc.app.api.remote.Lx_Api;
import com.alvetec.eluxc.app.entity.AppointDayInfo;
import com.alvetec.eluxc.app.entity.EventErrorMessage;
import com.alvetec.eluxc.app.utils.RequestFailureUtil;
import com.alvetec.eluxc.app.utils.StringUtils;
import com.alvetec.eluxc.app.utils.TLog;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AppointTimePresenterIml implements AppointTimePresenter {
	/**
	 * Passed to the API call and to the failure handling, so it must stay valid until the response
	 * arrives.
	 */
	Context mContext;
	public AppointTimePresenterIml(Context mContext){
		this.mContext=mContext;
	}

	@Override
	public void getRoomServerAtTime() {
		Lx_Api.getAppointTime(mContext, new ToastAsyncHttpResposeHandler(new ToastAsyncHttpResposeHandler.ToastCallBack() {
			
			@Override
			public void ToastOnSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Decodes the body with the platform default charset before logging and parsing.
				String result = new String(responseBody);
				TLog.error("getAppointTime"+result);
				ArrayList<AppointDayInfo> list=AppointDayInfo.parse(result);
				// The null check comes first, so a failed parse falls to the "noData" branch
				// instead of throwing on size().
				if (list != null && list.size()>0) {
					//排序，先取时间最近的
					Collections.sort(list, new Comparator<AppointDayInfo>() {
						@Override
						public int compare(AppointDayInfo lhs, AppointDayInfo rhs) {
							// Sorts ascending by the parsed monthTime, so an entry for the 3rd
							// comes before one for the 10th of the same month.
							return StringUtils.stringToDate(lhs.getMonthTime()).compareTo(StringUtils.stringToDate(rhs.getMonthTime()));
						}
					});
						
					// The event type is the ArrayList itself, so subscribers receive the sorted
					// list, not a wrapper.
					EventBus.getDefault().post(list);
					
				}else {
					// The String event marks the no-days case, and subscribers tell it apart from
					// the list by its type.
					EventBus.getDefault().post("noData");
				
				}			
			}
			
			@Override
			public void ToastOnStart() {
				
			}
			
			@Override
			public void ToastOnFailure(int statusCode, Header[] headers,byte[] responseBody) {
				final EventErrorMessage errorMsg = new EventErrorMessage();
				// The tag lets shared error subscribers tell this request's failures apart from
				// other requests.
				errorMsg.setSignFrom("FROM_APPOINT_TIME");
				// Each callback sets the flag for its own case on the shared errorMsg before
				// posting it.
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
