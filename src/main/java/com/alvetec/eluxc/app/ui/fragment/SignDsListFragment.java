/*
 * Shows a pull-to-refresh, load-more list of sign records whose loading is driven by
 * SignDsListPresenter. The fragment builds the list, adapter and presenter once, then asks the
 * presenter for a page by a start offset. Results come back as EventBus events tagged SIGNDS_LIST,
 * which switch the EmptyLayout state or end the refresh and load-more animations. Item clicks and
 * the load-more decision are passed to the presenter, and start is set to 0 before every full
 * reload.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.entity.EventErrorMessage;
import com.alvetec.eluxc.app.entity.EventNum;
import com.alvetec.eluxc.app.entity.EventString;
import com.alvetec.eluxc.app.entity.SignDsListInfo;
import com.alvetec.eluxc.app.ui.adapter.SignDsListAdapter;
import com.alvetec.eluxc.app.ui.presenter.SignDsListPresenter;
import com.alvetec.eluxc.app.ui.presenter.SignDsListPresenterIml;
import com.alvetec.eluxc.app.ui.widget.EmptyLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 签收
 * 
 */
public class SignDsListFragment extends Fragment implements
		BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

	private Context mContext;
	@Bind(R.id.rl_recyclerview_refresh)
	public BGARefreshLayout mRefreshLayout;
	@Bind(R.id.recyclerView)
	public RecyclerView recyclerView;
	@Bind(R.id.empty_layout)
	EmptyLayout mErrorLayout;
	private SignDsListAdapter adapter;
	private ArrayList<SignDsListInfo> signDsListInfos;
	SignDsListPresenter signDsListPresenter;
	private View root;
	/**
	 * Offset passed to getSignDsList; it is set back to 0 for the first load, a retry and a
	 * pull-to-refresh.
	 */
	int start = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is kept across view re-creation, so binding, EventBus registration and
		// the first load happen only once per fragment instance.
		if (root == null) {
			root = inflater.inflate(R.layout.fragment_sign_ds_list, container,
					false);
			mContext = getActivity();
			ButterKnife.bind(this, root);
			EventBus.getDefault().register(this);
			initData();
		}
		// A reused root may still be attached to the previous container, and Android refuses to
		// add a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initData() {
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the empty layout restarts from the first page and puts the layout back
				// into state 2 while the request runs.
				start = 0;
				mErrorLayout.setErrorType(2);
				signDsListPresenter.getSignDsList(start);
			}
		});
		setRefreshLayout();
	}

	private void setRefreshLayout() {
		mRefreshLayout
				.setRefreshViewHolder(new BGANormalRefreshViewHolder(AppContext
						.getInstance(), true));
		mRefreshLayout.setDelegate(this);

		adapter = new SignDsListAdapter(recyclerView);
		adapter.setOnRVItemClickListener(this);
		// The adapter starts with ten blank SignDsListInfo entries before any request is made.
		List<SignDsListInfo> signDsListInfo = new ArrayList<SignDsListInfo>();
		for (int i = 0; i < 10; i++) {
			SignDsListInfo sp = new SignDsListInfo();
			signDsListInfo.add(sp);
		}
		adapter.setDatas(signDsListInfo);
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				recyclerView.getContext());
		layoutManager.setOrientation(OrientationHelper.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		// The presenter gets the same list and adapter it will fill, and it must exist before
		// initToData calls getSignDsList.
		signDsListInfos = new ArrayList<>();
		signDsListPresenter = new SignDsListPresenterIml(signDsListInfos,
				adapter, mContext);
		initToData();
	}

	private void initToData() {
		mErrorLayout.setErrorType(2);
		signDsListPresenter.getSignDsList(start);
	}

	/**
	 * EventBus delivers this on the main thread. Only events from SIGNDS_LIST count, and any
	 * message string other than the four checked is ignored.
	 */
	public void onEventMainThread(EventString event) {
		if ("SIGNDS_LIST".equals(event.getSignFrom())) {
			String message = event.getData();
			if (message.equals("noData")) {
				mErrorLayout.setErrorType(3);
			} else if (message.equals("complite")) {
				mErrorLayout.setErrorType(4);
			} else if (message.equals("refreshed")) {
				mRefreshLayout.endRefreshing();
			} else if (message.equals("loaded")) {
				mRefreshLayout.endLoadingMore();
			}
		}
	}

	/**
	 * Any of the three failure flags leads to the same error display; an event with none of them
	 * set changes nothing.
	 */
	public void onEventMainThread(EventErrorMessage event) {
		if ("SIGNDS_LIST".equals(event.getSignFrom())) {
			if (event.getIsHaveErrorMes()) {
				failtrueGetData();
			} else if (event.getFailtrue()) {
				failtrueGetData();
			} else if (event.getTimeout()) {
				failtrueGetData();
			}
		}
	}

	public void onEventMainThread(EventNum event) {
		if ("SIGNDS_LIST".equals(event.getWhichNum())) {
			// This local start shadows the field, so the requested offset is forwarded without
			// changing the offset used by refresh or retry.
			int start = event.getNumber();
			signDsListPresenter.getSignDsList(start);
		}
	}

	@Override
	public void onRVItemClick(ViewGroup parent, View itemView, int position) {
		signDsListPresenter.itemClick(position);
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Pull-to-refresh marks the presenter as refreshing and requests the first page; a later
		// refreshed event ends the animation.
		start = 0;
		signDsListPresenter.setRefreshData(true);
		signDsListPresenter.getSignDsList(start);

	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(
			BGARefreshLayout refreshLayout) {
		// The layout starts loading more only if checkIsLoadMore returns true.
		return signDsListPresenter.checkIsLoadMore();
	}

	private void failtrueGetData() {
		if (mErrorLayout.getVisibility() == View.GONE) {
			mErrorLayout.setVisibility(View.VISIBLE);
		}
		if (mErrorLayout != null) {
			mErrorLayout.setErrorType(1);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the one-time registration in onCreateView, so events stop reaching this instance
		// once it is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
