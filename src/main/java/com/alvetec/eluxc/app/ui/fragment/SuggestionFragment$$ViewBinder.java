/*
 * Binds the feedback text field and its character counter from SuggestionFragment's layout by id,
 * casting each into the fragment's public field; unbind sets both back to null.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.alvetec.eluxc.app.R;

public class SuggestionFragment$$ViewBinder<T extends com.alvetec.eluxc.app.ui.fragment.SuggestionFragment> implements ViewBinder<T> {
  /**
   * Both views are required, so a layout missing either id makes binding fail.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.suggestion_content, "field 'editText'");
    target.editText = finder.castView(view, R.id.suggestion_content, "field 'editText'");
    view = finder.findRequiredView(source, R.id.suggestion_hint, "field 'hintText'");
    target.hintText = finder.castView(view, R.id.suggestion_hint, "field 'hintText'");
  }

  @Override public void unbind(T target) {
    target.editText = null;
    target.hintText = null;
  }
}
