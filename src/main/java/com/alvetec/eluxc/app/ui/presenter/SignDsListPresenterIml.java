/*
 * Loads the sign-up list in pages of 10 rows and fills a shared list and adapter. It reports each
 * outcome to the view as EventBus events tagged SIGNDS_LIST. Each response is parsed 300 ms after
 * it arrives, and two flags choose what happens to the page. isRefreshFlag, set through
 * setRefreshData, replaces the list. canLoadMore, set by checkIsLoadMore, appends the page. With
 * neither flag set, the page is loaded as the first page. checkIsLoadMore compares the loaded
 * count with the server's total row count and posts either the next offset or a loaded event.
 */
package com.alvetec.eluxc.app.ui.presenter;

import android.content.Context;
import android.os.Handler;

import com.alvetec.eluxc.app.api.remote.Lx_Api;
import com.alvetec.eluxc.app.entity.EventErrorMessage;
import com.alvetec.eluxc.app.entity.EventNum;
import com.alvetec.eluxc.app.entity.EventString;
import com.alvetec.eluxc.app.entity.SignDsListInfo;
import com.alvetec.eluxc.app.ui.adapter.SignDsListAdapter;
import com.alvetec.eluxc.app.utils.RequestFailureUtil;
import com.alvetec.eluxc.app.utils.TLog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SignDsListPresenterIml implements SignDsListPresenter {

	Context mContext;
	public SignDsListAdapter mAdapter;
	private ArrayList<SignDsListInfo> list;
	private String totalRows;
	/**
	 * Offset of the requested page; getSignDsList sets it and checkIsLoadMore advances it by
	 * length.
	 */
	private int mStart = 0;
	private int length = 10;
	/**
	 * isRefreshFlag makes the next result replace the list. canLoadMore makes it append, but only
	 * when the page is not a refresh.
	 */
	public Boolean isRefreshFlag = false;
	public Boolean canLoadMore = false;

	public SignDsListPresenterIml(ArrayList<SignDsListInfo> list,
			SignDsListAdapter mAdapter, Context context) {
		this.mContext = context;
		this.mAdapter = mAdapter;
		this.list = list;
	}

	/* 获取报名列表
	 * @see com.alvetec.eluxc.app.ui.presenter.SignDsListPresenter#getSignDsList(int)
	 */
	@Override
	public void getSignDsList(int start) {
		this.mStart = start;
		RequestParams mParams = new RequestParams();
		mParams.put("start", mStart);
		mParams.put("length", length);
		Lx_Api.getSignDsList(mContext, mParams,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						final String data = new String(responseBody);
						TLog.error("getSignDsList" + data);
						// The parse is posted 300 ms later on the looper of the thread running
						// this callback.
						Handler h = new Handler();
						h.postDelayed(new Runnable() {
							public void run() {
								resolveData(data);
							}
						}, 300);

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Every failure kind posts one EventErrorMessage tagged SIGNDS_LIST, with
						// timeout, failure or the server message set on it.
						final EventErrorMessage errorMessage = new EventErrorMessage();
						errorMessage.setSignFrom("SIGNDS_LIST");
						RequestFailureUtil.failureResolve(mContext,
								responseBody,
								new RequestFailureUtil.ErrorMesCallBack() {

									@Override
									public void timeout() {
										errorMessage.setTimeout(true);
										EventBus.getDefault()
												.post(errorMessage);
									}

									@Override
									public void failture() {
										errorMessage.setFailtrue(true);
										EventBus.getDefault()
												.post(errorMessage);
									}

									@Override
									public void errorMessage(String message) {
										errorMessage.setIsHaveErrorMes(true);
										errorMessage.setErrorMessage(message);
										EventBus.getDefault()
												.post(errorMessage);
									}
								});
					}
				});
	}

	final void resolveData(String data) {
		ArrayList<SignDsListInfo> result = SignDsListInfo.parse(data);
		// A null or empty page posts noData and clears the refresh flag but leaves the list
		// unchanged. Otherwise the page is applied, and totalRows is then read from the parser.
		if (result != null && result.size() > 0) {
			if (isRefreshFlag) {
				onRefreshResolve(result);
			} else {
				if (canLoadMore) {
					onLoadMoreResolve(result);
				} else {
					// With neither refresh nor load more set, the page replaces the list and
					// complite is posted.
					list.clear();
					list.addAll(result);
					mAdapter.setDatas(list);
					EventString eventString = new EventString();
					eventString.setSignFrom("SIGNDS_LIST");
					eventString.setData("complite");
					EventBus.getDefault().post(eventString);
				}

			}
			totalRows = SignDsListInfo.getTotalRows();
		}else {
			isRefreshFlag = false;
			EventString eventString = new EventString();
			eventString.setSignFrom("SIGNDS_LIST");
			eventString.setData("noData");
			EventBus.getDefault().post(eventString);
		}
	}

	private void onRefreshResolve(ArrayList<SignDsListInfo> result) {
		list.clear();
		list.addAll(result);
		isRefreshFlag = false;
		mAdapter.setDatas(list);
		EventString eventString = new EventString();
		eventString.setSignFrom("SIGNDS_LIST");
		eventString.setData("refreshed");
		EventBus.getDefault().post(eventString);
	}

	private void onLoadMoreResolve(ArrayList<SignDsListInfo> result) {
		// Appends the page through the adapter and posts loaded.
		mAdapter.addMoreDatas(result);
		EventString eventString = new EventString();
		eventString.setSignFrom("SIGNDS_LIST");
		eventString.setData("loaded");
		EventBus.getDefault().post(eventString);
	}

	/*
	 * 设置刷新数据为真或假,(non-Javadoc)
	 * 
	 * @see
	 * com.alvetec.eluxc.app.ui.presenter.SignDsListPresenter#setRefreshData
	 * (java.lang.Boolean)
	 */
	@Override
	public void setRefreshData(Boolean isRefreshFlag) {
		this.isRefreshFlag = isRefreshFlag;
	}

	/*
	 * 是否还有更多（non-Javadoc）
	 * 
	 * @see
	 * com.alvetec.eluxc.app.ui.presenter.SignDsListPresenter#checkIsLoadMore
	 * ()
	 */
	@Override
	public Boolean checkIsLoadMore() {
		Boolean flag = false;
		// Before any non-empty page, totalRows is null, so nothing is posted and false is
		// returned. With totalRows 25 and 10 rows in list, canLoadMore becomes true, mStart goes
		// from 0 to 10 and an EventNum of 10 is posted. With all 25 rows loaded, loaded is posted
		// and false is returned. totalRows must parse as an int.
		if (totalRows != null) {
			if (list.size() == Integer.parseInt(totalRows)) {
				canLoadMore = false;
				EventString eventString = new EventString();
				eventString.setSignFrom("SIGNDS_LIST");
				eventString.setData("loaded");
				EventBus.getDefault().post(eventString);
			} else {
				canLoadMore = true;
				flag = true;
				mStart += length;
				EventNum eventNum = new EventNum();
				eventNum.setNumber(mStart);
				eventNum.setWhichNum("SIGNDS_LIST");
				EventBus.getDefault().post(eventNum);
			}
		}
		return flag;
	}

	/*
	 * (non-Javadoc) 
	 * @see com.alvetec.eluxc.app.ui.presenter.SignDsListPresenter#itemClick(int)
	 */

	@Override
	public void itemClick(int position) {
		
	}
}
