/*
 * Connects the recycler list and the submit button to their fields. bind looks up each view by id
 * in the inflated layout, casts it and stores it in the fragment's field; unbind clears those
 * fields.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;

public class BookPlatFormFragment$$ViewBinder<T extends BookPlatFormFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the layout, and the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null lets the fragment drop its references to views that no longer
    // exist.
    target.recyclerView = null;
    target.submitBtn = null;
  }
}
