/*
 * Fetches archived practice orders and shows them as the learning record list. initData sets the
 * empty layout to type 2, makes it a retry button and starts the request. On success the body is
 * parsed into the info field after a one-second delay, and message 0 to the handler then builds
 * the adapter from that info. Every failure path ends in failtrueGetData, which shows the empty
 * layout with type 1. Unlike the guide fragments, this one extends the support Fragment directly.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.alvetec.eluxc.app.entity.LearningRecordInfo;
import com.alvetec.eluxc.app.ui.adapter.LearningRecordListAdapter;
import com.alvetec.eluxc.app.ui.widget.EmptyLayout;
import com.alvetec.eluxc.app.utils.RequestFailureUtil;
import com.alvetec.eluxc.app.utils.TLog;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class LearningRecordFragment extends Fragment {
    @Bind(R.id.recyclerView)
    public RecyclerView recyclerView;

    @Bind(R.id.empty_layout)
    public EmptyLayout emptyLayout;

    LearningRecordListAdapter adapter;
    private View root;
    Context mContext;
    /**
     * Parsed result shared between resolveData and initView; it is replaced on each successful
     * request.
     */
    private LearningRecordInfo info;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_learning_record, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, root);
        initData();
        return root;
    }

    public void initData() {
        emptyLayout.setErrorType(2);
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getTakingWayData();
            }
        });
        // First load; later loads come only from tapping the empty layout.
        getTakingWayData();
    }

    final void initView(){
        // A new adapter is built from the current info on every successful load, rather than
        // updating the old one.
        adapter = new LearningRecordListAdapter(mContext, info);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    /***
     * 获取Taking way数据
     */
    final void getTakingWayData(){
        RequestParams params = new RequestParams();
        // Limits the request to PRACTICE orders in ARCHIVED status.
        params.put("orderType", "PRACTICE");
        params.put("orderStatus", "ARCHIVED");
        Lx_Api.getLearnCord(mContext, params, new ToastAsyncHttpResposeHandler(new ToastAsyncHttpResposeHandler.ToastCallBack() {
            @Override
            public void ToastOnStart() {

            }

            @Override
            public void ToastOnSuccess(int statusCode, Header[] headers, byte[] response) {
                final String s = new String(response);
                TLog.error("getTakingWayData" + s);

                // The Handler created here binds to the looper of the thread running the success
                // callback; parsing waits 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resolveData(s);
                    }
                }, 1000);
            }

            @Override
            public void ToastOnFailure(int statusCode, Header[] headers, byte[] errorResponse) {
                RequestFailureUtil.failureResolve(mContext, errorResponse, new RequestFailureUtil.ErrorMesCallBack() {
                    @Override
                    public void errorMessage(String error) {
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
        }));
    }

    final void resolveData(String s){
        info = LearningRecordInfo.parse(s);
        // A null parse result shows type 3 and leaves any existing list in place.
        if (info != null) {
            emptyLayout.setErrorType(4);
            // Building the list is deferred to the handler through message 0 instead of calling
            // initView directly.
            handler.sendEmptyMessage(0);
        } else {
            emptyLayout.setErrorType(3);
        }
    }

    /***
     * 获取Taking way数据失败
     */
    final void failtrueGetData(){
        // Makes a hidden empty layout visible again before switching it to error type 1.
        if (emptyLayout.getVisibility() == View.GONE) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        if (emptyLayout != null) {
            emptyLayout.setErrorType(1);
        }
    }

    /**
     * Created when the fragment is constructed, so it runs messages on that thread's looper.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 does anything; other messages are ignored.
            switch (msg.what){
                case 0:
                    initView();
                    break;
                default:
                    break;
            }
        }
    };
}
