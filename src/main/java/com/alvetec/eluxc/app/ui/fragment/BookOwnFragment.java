/*
 * Shows a remote login page in a WebView, with an empty layout on top that reflects the load
 * state. onCreateView inflates the layout, binds the views and calls initData. initData puts the
 * empty layout in state 2, starts the load through setWebInfo, and makes a tap on the empty layout
 * run that load again. BookOwnWebViewClient then switches the empty layout between state codes as
 * the page starts, finishes or fails.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.base.BaseFragment;
import com.alvetec.eluxc.app.ui.widget.EmptyLayout;

public class BookOwnFragment extends BaseFragment {
    private View root;
    private Context mContext;
    @Bind(R.id.webview)
    public WebView webView;
    @Bind(R.id.empty_layout)
    public EmptyLayout emptyLayout;
    //预约状态“我的”页面地址 地址规则为“域名”+”/m/login”
    private String url = "https://sn.122.gov.cn/m/login";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_book_own, container, false);
        mContext = getActivity();
        // Binding has to come before initData, because initData uses webView and emptyLayout
        // straight away.
        ButterKnife.bind(this, root);
        initData();
        return root;
    }

    @Override
    public void initData() {
        emptyLayout.setErrorType(2);
        setWebInfo();
        emptyLayout.setOnClickListener(new BookOwnFragmentReloadListener(this));
    }

    @SuppressLint("SetJavaScriptEnabled")
    final void setWebInfo() {
        webView.loadUrl(url);
        WebViewClient client = new BookOwnWebViewClient(this);
        webView.setWebViewClient(client);
    }
}
