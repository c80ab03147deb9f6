/*
 * Loads a list of taking-way entries from the server each time the view is created and shows them
 * in a RecyclerView, using EmptyLayout states to mark progress and outcome. A successful response
 * is parsed after a one-second delay. A non-empty result triggers initView through the fragment's
 * Handler, which builds a fresh adapter over the parsed list. Every failure callback ends in the
 * same error state, and clicking the empty layout requests the data again.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.api.ToastAsyncHttpResposeHandler;
import com.alvetec.eluxc.app.api.remote.Lx_Api;
import com.alvetec.eluxc.app.base.BaseFragment;
import com.alvetec.eluxc.app.entity.TakingWayListInfo;
import com.alvetec.eluxc.app.ui.adapter.TakingWayListAdapter;
import com.alvetec.eluxc.app.ui.widget.EmptyLayout;
import com.alvetec.eluxc.app.utils.RequestFailureUtil;
import com.alvetec.eluxc.app.utils.TLog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class TakingWayFragment extends BaseFragment {

	@Bind(R.id.recyclerView)
	public RecyclerView recyclerView;
	@Bind(R.id.empty_layout)
	public EmptyLayout emptyLayout;

	TakingWayListAdapter adapter;
	Context mContext;
	private View root;
	/**
	 * Replaced by each parse, which is why initView builds a new adapter over it instead of
	 * notifying an old one.
	 */
	private List<TakingWayListInfo> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_taking_way, container, false);
		mContext = getActivity();
		ButterKnife.bind(this, root);
		initData();
		return root;
	}

	@Override
	public void initData() {
		list = new ArrayList<TakingWayListInfo>();
		emptyLayout.setErrorType(2);
		// Retry requests the data again without changing the layout state first.
		emptyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getTakingWayData();
			}
		});
		getTakingWayData();
	}

	final void initView() {
		adapter = new TakingWayListAdapter(mContext, list);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.setAdapter(adapter);
	}

	final void getTakingWayData() {
		Lx_Api.getTakingWayData(mContext, new ToastAsyncHttpResposeHandler(
				new ToastAsyncHttpResposeHandler.ToastCallBack() {

					@Override
					public void ToastOnSuccess(int statusCode,
							Header[] headers, byte[] responseBody) {
						// The body is decoded with the platform default charset, then handled one
						// second later on the thread whose looper this new Handler uses.
						final String message = new String(responseBody);
						TLog.error("getTakingWayData" + message);
						(new Handler()).postDelayed(new Runnable() {
							public void run() {
								resolveData(message);
							}
						}, 1000);
					}

					@Override
					public void ToastOnFailure(int statusCode, Header[] headers,
							byte[] responseBody) {
						RequestFailureUtil.failureResolve(mContext,
								responseBody,
								new RequestFailureUtil.ErrorMesCallBack() {

									@Override
									public void errorMessage(String message) {
										failtrueGetData();
									}

									@Override
									public void failture() {
										failtrueGetData();
									}

									@Override
									public void timeout() {
										failtrueGetData();
									}

								});

					}

					@Override
					public void ToastOnStart() {
					}

				}));
	}

	final void resolveData(final String message) {
		list = TakingWayListInfo.parse(message);
		// An empty parse leaves the RecyclerView untouched and only sets state 3; a non-empty one
		// sets state 4 and asks the handler to build the adapter.
		if (list.size() > 0) {
			emptyLayout.setErrorType(4);
			handler.sendEmptyMessage(0);
		} else {
			emptyLayout.setErrorType(3);
		}
	}

	/**
	 * Created along with the fragment, so it runs on that thread's looper; message 0 is the only
	 * one acted on.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initView();
				break;
			default:
				break;
			}
		}
	};

	final void failtrueGetData() {
		// errorMessage, failture and timeout all land here: the layout is made visible if it was
		// gone, then set to state 1.
		if (emptyLayout.getVisibility() == View.GONE) {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		if (emptyLayout != null) {
			emptyLayout.setErrorType(1);
		}
	}
}
