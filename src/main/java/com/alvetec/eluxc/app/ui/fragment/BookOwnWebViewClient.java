package com.alvetec.eluxc.app.ui.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Maps WebView load events onto the fragment's empty layout state codes: 2 on start, 4 on finish,
 * 1 on error (which the finish that follows it leaves in place).
 */
class BookOwnWebViewClient extends WebViewClient {
  final BookOwnFragment fragment;
  private boolean failed;

  BookOwnWebViewClient(BookOwnFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // Refuse pages whose certificate fails validation
    handler.cancel();
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    failed = false;
    fragment.emptyLayout.setErrorType(2);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    if (!failed) {
      fragment.emptyLayout.setErrorType(4);
    }
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    failed = true;
    fragment.emptyLayout.setErrorType(1);
  }
}
