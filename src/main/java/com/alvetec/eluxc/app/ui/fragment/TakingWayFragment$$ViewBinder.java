/*
 * Binds TakingWayFragment's list and empty-state views from its layout by id into the fragment's
 * public fields; unbind nulls both so no view references remain.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.alvetec.eluxc.app.R;

public class TakingWayFragment$$ViewBinder<T extends com.alvetec.eluxc.app.ui.fragment.TakingWayFragment> implements ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail, naming the quoted field in its message.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
