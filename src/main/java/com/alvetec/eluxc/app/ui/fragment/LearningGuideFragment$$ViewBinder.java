/*
 * Binds the list fragment's view. bind looks up the required view with id recyclerView, casts it
 * to RecyclerView and stores it in the target's field. unbind sets that field back to null.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;

public class LearningGuideFragment$$ViewBinder<T extends com.alvetec.eluxc.app.ui.fragment.LearningGuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
