/*
 * Wires the three views SignDsListFragment needs from its inflated layout. bind looks up each
 * required view by id and casts it into the matching field. unbind clears the same fields, so the
 * fragment keeps no view references afterwards.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.alvetec.eluxc.app.R;

public class SignDsListFragment$$ViewBinder<T extends com.alvetec.eluxc.app.ui.fragment.SignDsListFragment> implements ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking one of these ids makes binding fail instead of
   * leaving a field null; the quoted field name labels that error.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_recyclerview_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.rl_recyclerview_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.empty_layout, "field 'mErrorLayout'");
  }

  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.mErrorLayout = null;
  }
}
