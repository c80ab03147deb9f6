/*
 * Looks up the refresh layout, the recycler view and the error layout in an OrderListFragment's
 * view tree by id and stores them in that fragment's fields. Unbinding clears the same three
 * fields.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;

public class OrderListFragment$$ViewBinder<T extends com.alvetec.eluxc.app.ui.fragment.OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent, so a
    // layout lacking any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.rl_recyclerview_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.rl_recyclerview_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding only drops the references, so bind must run again before these fields are used.
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.mErrorLayout = null;
  }
}
