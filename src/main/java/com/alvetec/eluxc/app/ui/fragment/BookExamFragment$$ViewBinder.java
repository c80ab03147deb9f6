/*
 * ButterKnife binder for BookExamFragment: bind stores the two choice buttons by resource id in
 * the fragment's fields, failing if either id is missing, and unbind nulls both.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;

public class BookExamFragment$$ViewBinder<T extends com.alvetec.eluxc.app.ui.fragment.BookExamFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bookbtn_1, "field 'ownBookBtn'");
    target.ownBookBtn = finder.<Button>castView(view, R.id.bookbtn_1, "field 'ownBookBtn'");
    view = finder.findRequiredView(source, R.id.bookbtn_2, "field 'platformBookBtn'");
    target.platformBookBtn = finder.<Button>castView(view, R.id.bookbtn_2, "field 'platformBookBtn'");
  }

  @Override public void unbind(T target) {
    target.ownBookBtn = null;
    target.platformBookBtn = null;
  }
}
