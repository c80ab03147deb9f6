/*
 * Holds the decoded response body. When the Handler runs it, it passes the body to the fragment,
 * reached through the callback, for parsing and display via resolveData.
 */
package com.alvetec.eluxc.app.ui.fragment;

class CommonProblemResolveRunnable implements Runnable {
  final CommonProblemCallback callback;
  final String data;

  CommonProblemResolveRunnable(CommonProblemCallback callback, String data) {
    this.callback = callback;
    this.data = data;
  }

  @Override
  public void run() {
    callback.fragment.resolveData(data);
  }
}
