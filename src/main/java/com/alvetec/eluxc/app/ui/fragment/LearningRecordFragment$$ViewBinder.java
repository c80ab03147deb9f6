/*
 * Binds the record fragment's views. bind finds the required RecyclerView and EmptyLayout by their
 * ids, casts them and assigns them to the target's public fields. unbind sets both fields back to
 * null. A missing view makes findRequiredView fail, reporting the given field description.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.widget.EmptyLayout;

public class LearningRecordFragment$$ViewBinder<T extends com.alvetec.eluxc.app.ui.fragment.LearningRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = (EmptyLayout) finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
