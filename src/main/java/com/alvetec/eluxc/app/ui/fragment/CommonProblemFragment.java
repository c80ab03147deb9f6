/*
 * Fetches the booking FAQ content from the server and shows it in a WebView. onCreateView binds
 * the views and sends the request through Lx_Api with a CommonProblemCallback. initData then puts
 * the empty layout in state 2 and makes a tap on it send the request again. On success, one second
 * later, resolveData switches the layout to state 4 and renders the parsed content. Failures
 * switch it to state 1 through CommonProblemErrorCallback.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.api.ToastAsyncHttpResposeHandler;
import com.alvetec.eluxc.app.api.remote.Lx_Api;
import com.alvetec.eluxc.app.base.BaseFragment;
import com.alvetec.eluxc.app.entity.LearningGuideInfo;
import com.alvetec.eluxc.app.ui.widget.EmptyLayout;

/**
 * 约考中常见问题
 */
public class CommonProblemFragment extends BaseFragment {
    private View root;
    /**
     * Package-visible so the callback can pass it to RequestFailureUtil.
     */
    Context mContext;

    String id = "";
    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_learning_guide_ds, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, root);
        // The request starts before initData runs. The success path delays resolveData by one
        // second, so its state 4 is applied after initData's state 2.
        getInformation();
        initData();
        return root;
    }

    @Override
    public void initData() {
        emptyLayout.setErrorType(2);
        emptyLayout.setOnClickListener(new CommonProblemReloadListener(this));
    }

    /**
     * Runs on first view creation and again on every reload tap. Each call sends a new request
     * with its own callback.
     */
    final void getInformation() {
        Lx_Api.getCommonProblem(mContext, new ToastAsyncHttpResposeHandler(new CommonProblemCallback(this)));
    }

    /**
     * 请求成功后 解析数据
     *
     * @param data 信息详情
     */
    final void resolveData(String data) {
        // State 4 is set before parsing, so if parse returns null the layout still leaves state 2
        // but the WebView gets no content.
        emptyLayout.setErrorType(4);
        LearningGuideInfo info = LearningGuideInfo.parse(data);
        if (null != info) {
            initWebView(webView, info.getContentBody());
        }
    }
}
