/*
 * Binds the detail fragment's views from a source. bind looks up the required web view and empty
 * layout by id, casts each one and stores it in the target's package-visible field. unbind sets
 * both fields back to null.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.widget.EmptyLayout;

public class LearningGuideDsFragment$$ViewBinder<T extends com.alvetec.eluxc.app.ui.fragment.LearningGuideDsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = (EmptyLayout) finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.emptyLayout = null;
  }
}
