/*
 * Shows one learning-guide entry in a web view. After binding its views, getInformation picks the
 * entry id from the arguments and requests that entry through Lx_Api. On success the response
 * waits one second, then resolveData parses it and passes the content body to the web view. Any
 * failure sets the empty layout to type 1. The id field is recomputed on every request, and the
 * empty layout also works as a retry button.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import com.alvetec.eluxc.app.utils.RequestFailureUtil;
import com.alvetec.eluxc.app.utils.TLog;

import cz.msebera.android.httpclient.Header;

public class LearningGuideDsFragment extends BaseFragment {
    private View root;

    @Bind(R.id.webview)
    WebView webView;

    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;

    Context mContext;
    /**
     * Entry id sent with the request; stays empty when the fragment has no arguments.
     */
    String id="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_learning_guide_ds, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, root);
        // The request starts before initData sets the empty layout to type 2 and attaches the
        // retry listener.
        getInformation();
        initData();
        return root;
    }

    @Override
    public void initData() {
        emptyLayout.setErrorType(2);
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the empty layout resends the request, recomputing id from the same
                // arguments.
                getInformation();
            }
        });
    }

    private void setInformationData(){
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // Positions 0 to 4 map to fixed ids. A missing key yields -1, which, like any other
            // unmatched value, falls to the default branch.
            int intPosition = bundle.getInt("detail_id", -1);
            switch (intPosition){
                case 0:
                    id = "710659271859113984";
                    break;
                case 1:
                    id = "710659491670003712";
                    break;
                case 2:
                    id = "710659582996779008";
                    break;
                case 3:
                    id = "710659665783951360";
                    break;
                case 4:
                    id = "710659775997677568";
                    break;
                default:
                    // For other positions the id comes from the "id" string argument, or the empty
                    // string if that is absent.
                    id = bundle.getString("id", "");
            }
        }
    }

    /***
     * 获取详情数据
     */
    final void getInformation(){
        setInformationData();
        Lx_Api.getInformation(mContext,id,new ToastAsyncHttpResposeHandler(new ToastAsyncHttpResposeHandler.ToastCallBack(){
            @Override
            public void ToastOnStart() {

            }

            @Override
            public void ToastOnSuccess(int statusCode, Header[] headers, byte[] response) {
                final String s = new String(response);
                TLog.error("getInformation"+s);
                // Parsing is deferred by 1000 ms through a Handler tied to the looper of the
                // thread running this callback.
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
                        emptyLayout.setErrorType(1);
                    }

                    @Override
                    public void failture() {
                        emptyLayout.setErrorType(1);
                    }

                    @Override
                    public void timeout() {
                        emptyLayout.setErrorType(1);
                    }
                });
            }
        }));
    }

    final void  resolveData (String s){
        // Type 4 is set before parsing, so it applies even when parsing returns null or there is
        // no content body; in those cases the web view is left untouched.
        emptyLayout.setErrorType(4);
        LearningGuideInfo info = LearningGuideInfo.parse(s);
        if (info != null) {
            if (info.getContentBody() != null) {
                initWebView(webView, info.getContentBody());
            }
        }
    }
}
