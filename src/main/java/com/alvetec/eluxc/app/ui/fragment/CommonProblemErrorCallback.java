/*
 * Turns every failure outcome (general failure, timeout, or a server error message) into the same
 * empty-layout state 1 on the fragment, reached through the owning callback. The error message
 * text is not used.
 */
package com.alvetec.eluxc.app.ui.fragment;

import com.alvetec.eluxc.app.utils.RequestFailureUtil;

/**
 * 错误信息码回调
 */
class CommonProblemErrorCallback implements RequestFailureUtil.ErrorMesCallBack {
  final CommonProblemCallback callback;

  CommonProblemErrorCallback(CommonProblemCallback callback) {
    this.callback = callback;
  }

  @Override
  public void failture() {
    callback.fragment.emptyLayout.setErrorType(1);
  }

  @Override
  public void timeout() {
    callback.fragment.emptyLayout.setErrorType(1);
  }

  @Override
  public void errorMessage(String errms) {
    callback.fragment.emptyLayout.setErrorType(1);
  }
}
