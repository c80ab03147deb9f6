/*
 * Loads PRACTICE orders ten rows at a time into a shared list and an OrderListAdapter, reporting
 * outcomes over EventBus tagged ORDER_LIST. getOrderList requests a page, and two flags route the
 * parsed page. isRefreshFlag replaces the list, canLoadMore appends through the adapter, and with
 * neither set the page replaces the list as a first load. checkIsLoadMore compares the list size
 * with the server total. When rows remain, it advances the offset and posts it as an EventNum so
 * the caller can request the next page. Failures are posted as EventErrorMessage objects.
 */
package com.alvetec.eluxc.app.ui.presenter;

import android.content.Context;
import android.os.Handler;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.api.ToastAsyncHttpResposeHandler;
import com.alvetec.eluxc.app.api.remote.Lx_Api;
import com.alvetec.eluxc.app.entity.EventErrorMessage;
import com.alvetec.eluxc.app.entity.EventNum;
import com.alvetec.eluxc.app.entity.EventString;
import com.alvetec.eluxc.app.entity.OrderListInfo;
import com.alvetec.eluxc.app.ui.adapter.OrderListAdapter;
import com.alvetec.eluxc.app.utils.RequestFailureUtil;
import com.alvetec.eluxc.app.utils.TLog;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class OrderListPresenterIml implements OrderListPresenter {
    /**
     * Offset of the page last requested; checkIsLoadMore adds length to it.
     */
    private int mStart = 0;
    private int length = 10;

    public Boolean isRefreshFlag = false;
    public Boolean canLoadMore = false;

    /**
     * Total row count as text; null until a non-empty page arrives, and while null checkIsLoadMore
     * does nothing.
     */
    private String totalRows;

    public OrderListAdapter mAdapter;
    Context mContext;

    /**
     * Passed in by the caller; refresh and first load clear and refill it in place.
     */
    private ArrayList<OrderListInfo> list;

    public OrderListPresenterIml(ArrayList<OrderListInfo> list, OrderListAdapter mAdapter, Context mContext) {
        super();
        this.mContext = mContext;
        this.mAdapter = mAdapter;
        this.list = list;
    }

    @Override
    public void getOrderList(int mStart) {
        this.mStart = mStart;
        RequestParams mParams = new RequestParams();
        mParams.put("start", mStart);
        mParams.put("length", length);
        mParams.put("orderType", "PRACTICE");

        // userId comes from preferences and is empty if the key is unset.
        String userId = AppConfig.getSharedPreferences(mContext).getString("userId", "");
        mParams.put("userId", userId);
        Lx_Api.getOrderList(mContext, mParams, new ToastAsyncHttpResposeHandler(new ToastAsyncHttpResposeHandler.ToastCallBack() {
            @Override
            public void ToastOnStart() {
            }

            @Override
            public void ToastOnSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // new Handler() binds to the looper of the thread running this callback, and
                // resolveData runs there 300 ms later.
                final String data = new String(responseBody);
                TLog.error("getSignDsList" + data);

                //延迟300ms处理数据，防止刷新与加载更多同时进行时逻辑出错
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resolveData(data);
                    }
                }, 300);

            }

            @Override
            public void ToastOnFailure(int statusCode, Header[] headers, byte[] responseBody) {
                // One error event is built per failure and filled according to which callback
                // RequestFailureUtil invokes.
                final EventErrorMessage mErrorMessage = new EventErrorMessage();
                mErrorMessage.setSignFrom("ORDER_LIST");

                RequestFailureUtil.failureResolve(mContext, responseBody, new RequestFailureUtil.ErrorMesCallBack() {
                    @Override
                    public void errorMessage(String message) {
                        mErrorMessage.setIsHaveErrorMes(true);
                        mErrorMessage.setErrorMessage(message);
                        //发送事件
                        EventBus.getDefault().post(mErrorMessage);
                    }

                    @Override
                    public void failture() {
                        mErrorMessage.setFailtrue(true);
                        EventBus.getDefault().post(mErrorMessage);
                    }

                    @Override
                    public void timeout() {
                        mErrorMessage.setTimeout(true);
                        EventBus.getDefault().post(mErrorMessage);
                    }
                });
            }
        }));

    }

    /**
     * Refresh takes priority over load-more when both flags are set. A null or empty page clears
     * only the refresh flag, posts noData and leaves totalRows unchanged.
     */
    final void resolveData(String data) {
        ArrayList<OrderListInfo> dataList = OrderListInfo.parse(data);
        if (dataList != null && dataList.size() > 0) {
            //开始加载，如果是刷新数据就不需要添加item了
            if (isRefreshFlag) {
                onRefreshResolve(dataList);
            } else if (canLoadMore) {
                onLoadMoreResolve(dataList);

            } else {
                list.clear();
                list.addAll(dataList);
                mAdapter.setDatas(list);

                EventString mEventString2 = new EventString();
                mEventString2.setSignFrom("ORDER_LIST");
                mEventString2.setData("complite");
                EventBus.getDefault().post(mEventString2);
            }
            totalRows = OrderListInfo.getTotalRows();
        } else {
            isRefreshFlag = false;
            EventString mEventString2 = new EventString();
            mEventString2.setSignFrom("ORDER_LIST");
            mEventString2.setData("noData");
            EventBus.getDefault().post(mEventString2);
        }
    }

    /**
     * Clears isRefreshFlag so the following page is not treated as another refresh.
     */
    private void onRefreshResolve(ArrayList<OrderListInfo> dataList) {
        list.clear();
        list.addAll(dataList);
        isRefreshFlag = false;
        mAdapter.setDatas(list);

        EventString mEventString2 = new EventString();
        mEventString2.setSignFrom("ORDER_LIST");
        mEventString2.setData("refreshed");
        EventBus.getDefault().post(mEventString2);

    }

    /**
     * Appends through the adapter and posts loaded; canLoadMore stays set until checkIsLoadMore
     * clears it.
     */
    private void onLoadMoreResolve(ArrayList<OrderListInfo> dataList) {

        mAdapter.addMoreDatas(dataList);

        EventString mEventString2 = new EventString();
        mEventString2.setSignFrom("ORDER_LIST");
        mEventString2.setData("loaded");
        EventBus.getDefault().post(mEventString2);

    }

    @Override
    public void setRefreshData(Boolean isRefreshFlag) {
        this.isRefreshFlag = isRefreshFlag;
    }

    /**
     * Example: with start 0, totalRows "25" and list size 10, start becomes 10, an EventNum of 10
     * is posted and true is returned. At size 25 it posts loaded, clears canLoadMore and returns
     * false. Integer.parseInt throws NumberFormatException for a non-numeric total.
     */
    @Override
    public Boolean checkIsLoadMore() {
        Boolean isLoadMore = false;

        // 判断当前的数据是否已达到total
        if (totalRows != null) {
            if (list.size() == Integer.parseInt(totalRows)) {
                canLoadMore = false;
                EventString mEventString2 = new EventString();
                mEventString2.setSignFrom("ORDER_LIST");
                mEventString2.setData("loaded");
                EventBus.getDefault().post(mEventString2);
            } else {
                isLoadMore = true;
                canLoadMore = true;

                mStart = mStart + length;
                EventNum mEventNum = new EventNum();
                mEventNum.setNumber(mStart);
                mEventNum.setWhichNum("ORDER_LIST");

                EventBus.getDefault().post(mEventNum);
            }
        }
        return isLoadMore;
    }

	@Override
	public void itemClick(int position) {

	}

}
