/*
 * Receives the HTTP result of the common-problem request. On success it turns the body into a
 * string, logs it, and one second later passes it to the fragment's resolveData through
 * CommonProblemResolveRunnable. On failure it hands the body to RequestFailureUtil along with a
 * CommonProblemErrorCallback.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.os.Handler;

import com.alvetec.eluxc.app.api.ToastAsyncHttpResposeHandler;
import com.alvetec.eluxc.app.utils.RequestFailureUtil;
import com.alvetec.eluxc.app.utils.TLog;

import cz.msebera.android.httpclient.Header;

/**
 * 请求回调 抽出方法对应
 */
class CommonProblemCallback implements ToastAsyncHttpResposeHandler.ToastCallBack {
  final CommonProblemFragment fragment;

  CommonProblemCallback(CommonProblemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void ToastOnStart() {

  }

  @Override
  public void ToastOnSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    // new String(byte[]) decodes the body with the platform default charset.
    final String data = new String(responseBody);
    TLog.error("getInformation" + data);
    // A Handler built with no arguments uses the calling thread's Looper, so the runnable runs on
    // that thread after 1000 ms.
    final Handler handler = new Handler();
    handler.postDelayed(new CommonProblemResolveRunnable(this, data), 1000);
  }

  @Override
  public void ToastOnFailure(int statusCode, Header[] headers, byte[] responseBody) {
    RequestFailureUtil.failureResolve(fragment.mContext, responseBody, new CommonProblemErrorCallback(this));
  }
}
