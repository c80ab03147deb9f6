/*
 * Connects this fragment's two views to its fields. bind looks up each view by id in the inflated
 * layout, casts it and stores it in the fragment's field; unbind clears those fields.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.widget.EmptyLayout;

public class BookOwnFragment$$ViewBinder<T extends BookOwnFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the layout, and the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null lets the fragment drop its references to views that no longer
    // exist.
    target.webView = null;
    target.emptyLayout = null;
  }
}
