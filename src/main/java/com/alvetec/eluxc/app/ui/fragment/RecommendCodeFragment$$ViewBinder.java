/*
 * Looks up the two text views and the two layouts of RecommendCodeFragment's layout by id and
 * stores them in its fields; unbind nulls the same four. Every lookup is required, so a layout
 * missing any of these ids fails in bind. haveCodeLayout and noCodeLayout are kept as plain View
 * without a cast.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;

public class RecommendCodeFragment$$ViewBinder<T extends RecommendCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.code_copy, "field 'copyTv'");
    target.copyTv = finder.castView(view, R.id.code_copy, "field 'copyTv'");
    view = finder.findRequiredView(source, R.id.code_recommend, "field 'recommendTv'");
    target.recommendTv = finder.castView(view, R.id.code_recommend, "field 'recommendTv'");
    view = finder.findRequiredView(source, R.id.ll_code, "field 'haveCodeLayout'");
    target.haveCodeLayout = view;
    view = finder.findRequiredView(source, R.id.ll_no_code, "field 'noCodeLayout'");
    target.noCodeLayout = view;
  }

  @Override
  public void unbind(T target) {
    target.copyTv = null;
    target.recommendTv = null;
    target.haveCodeLayout = null;
    target.noCodeLayout = null;
  }
}
