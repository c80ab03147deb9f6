/*
 * Shows the signed-in user's orders in a pull-to-refresh list, with loading, paging and item
 * clicks handed to an OrderListPresenter that shares this fragment's list and adapter. The view is
 * inflated once and cached. Its first creation binds the views, registers with EventBus and either
 * starts the first load or shows the signed-out state. Replies arrive as EventBus events tagged
 * "ORDER_LIST", which switch the error layout or end the refresh and load-more animations.
 * Registration lasts until onDestroy, so the cached view keeps receiving events while the fragment
 * lives.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.base.BaseFragment;
import com.alvetec.eluxc.app.entity.EvaluationSuccessInfo;
import com.alvetec.eluxc.app.entity.EventErrorMessage;
import com.alvetec.eluxc.app.entity.EventNum;
import com.alvetec.eluxc.app.entity.EventString;
import com.alvetec.eluxc.app.entity.OrderListInfo;
import com.alvetec.eluxc.app.ui.adapter.OrderListAdapter;
import com.alvetec.eluxc.app.ui.presenter.OrderListPresenter;
import com.alvetec.eluxc.app.ui.presenter.OrderListPresenterIml;
import com.alvetec.eluxc.app.ui.widget.EmptyLayout;
import com.alvetec.eluxc.app.utils.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class OrderListFragment extends BaseFragment implements BGAOnRVItemClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.rl_recyclerview_refresh)
    public BGARefreshLayout mRefreshLayout;
    @Bind(R.id.recyclerView)
    public RecyclerView recyclerView;
    @Bind(R.id.error_layout)
    EmptyLayout mErrorLayout;

    private View root;
    private OrderListAdapter adapter;
    private ArrayList<OrderListInfo> orderListInfos;
    Context mContext;
    SharedPreferences sharedPreferences;
    OrderListPresenter orderListPresenter;
    /**
     * Offset passed to getOrderList. This class only ever sets it to 0; later pages use the offset
     * carried by EventNum events instead.
     */
    int start =0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and registers, so EventBus registration happens once
        // per fragment instance.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_order_list, container, false);
            mContext = getActivity();
            ButterKnife.bind(this, root);
            sharedPreferences = AppConfig.getSharedPreferences(mContext);
            // Registration comes before initDatas, so the handlers are in place before the first
            // request is sent.
            EventBus.getDefault().register(this);
            initDatas();
        }
        // 缓存的root视图需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个root视图已经有parent的错误。
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter already exists here because onCreateView builds it first. When the shared
        // flag is set, the list reloads from offset 0 and the flag is cleared, so each setting
        // causes one reload. Otherwise, a missing userId shows error type 6.
        if(AppContext.isOrderLoading){
            orderListPresenter.getOrderList(0);
            AppContext.isOrderLoading =false;
        }else{
            if(sharedPreferences.getString("userId","").equals("")){
                mErrorLayout.setTextbg(true);
                mErrorLayout.setErrorType(6);
            }
        }

    }

    private void initDatas() {
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error layout with a stored userId restarts the list from offset 0
                // under error type 2. Without a userId, it opens the login screen.
                if (!sharedPreferences.getString("userId", "").equals("")) {
                    start =0;
                    mErrorLayout.setErrorType(2);
                    orderListPresenter.getOrderList(start);
                } else {
                    UIHelper.showLoginActivity(mContext);
                }
            }
        });
        setRefreshLayout();
    }

    private void setRefreshLayout() {
        // Order matters: the adapter must exist before the presenter, which receives it, and
        // initToData runs last because it uses the presenter.
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(AppContext.getInstance(),
                true));
        mRefreshLayout.setDelegate(this);
        adapter = new OrderListAdapter(recyclerView);
        adapter.setOnRVItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The list is handed to the presenter, and this class never reads it itself.
        orderListInfos =new ArrayList<>();
        orderListPresenter = new OrderListPresenterIml(orderListInfos, adapter,mContext);
        initToData();
    }

    private void initToData() {
        // getString defaults to "", so a missing key and an empty userId both lead to error type 6
        // with no request.
        if (!sharedPreferences.getString("userId", "").equals("")) {
            mErrorLayout.setErrorType(2);
            orderListPresenter.getOrderList(start);
        }else{
            mErrorLayout.setTextbg(true);
            mErrorLayout.setErrorType(6);
        }
    }

    /**
     * "noData" maps to type 3 and "complite" to type 4. "refreshed" ends the pull-down animation
     * and "loaded" ends the load-more animation. Other values, and events with another tag, are
     * ignored.
     */
    public void onEventMainThread(EventString event) {
        if ("ORDER_LIST".equals(event.getSignFrom())) {
            String data = event.getData();
            if (data.equals("noData")) {
                mErrorLayout.setErrorType(3);
            } else if (data.equals("complite")) {
                mErrorLayout.setErrorType(4);
            } else if (data.equals("refreshed")) {
                mRefreshLayout.endRefreshing();
            } else if (data.equals("loaded")) {
                mRefreshLayout.endLoadingMore();
            }
        }
    }

    /**
     * Any one of the three flags leads to the failure display. When all three are false, nothing
     * changes.
     */
    public void onEventMainThread(EventErrorMessage errorMes) {
        if ("ORDER_LIST".equals(errorMes.getSignFrom())) {
            if (errorMes.getIsHaveErrorMes()) {
                failtrueGetData();
            } else if (errorMes.getFailtrue()) {
                failtrueGetData();
            } else if (errorMes.getTimeout()) {
                failtrueGetData();
            }
        }
    }

    /**
     * The event's number is sent directly to the presenter as the next offset, and start is left
     * as it is.
     */
    public void onEventMainThread(EventNum eventNum) {
        if ("ORDER_LIST".equals(eventNum.getWhichNum())) {
            int position = eventNum.getNumber();
            orderListPresenter.getOrderList(position);
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        orderListPresenter.itemClick(position);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        start =0;
        orderListPresenter.setRefreshData(true);
        orderListPresenter.getOrderList(start);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return orderListPresenter.checkIsLoadMore();
    }


    private void failtrueGetData() {
        // The layout is made visible first, then switched to error type 1.
        if (mErrorLayout.getVisibility() == View.GONE) {
            mErrorLayout.setVisibility(View.VISIBLE);
        }
        if (mErrorLayout != null)
            mErrorLayout.setErrorType(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single register call made on first view creation.
        EventBus.getDefault().unregister(this);
    }
    /**
     * A programmatic refresh: the layout reports it back through
     * onBGARefreshLayoutBeginRefreshing, which reloads from offset 0.
     */
    public void onEventMainThread(EvaluationSuccessInfo info) {
        mRefreshLayout.beginRefreshing();
    }
}
