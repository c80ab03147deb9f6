/*
 * Binds the seven annotated view fields of an ErweiCodeFragment to views looked up by id in the
 * given source, and clears them again on unbind; the fragment's ButterKnife.bind call in
 * onCreateView leads here.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;

public class ErweiCodeFragment$$ViewBinder<T extends ErweiCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent, so the
    // inflated layout must contain all seven ids.
    view = finder.findRequiredView(source, R.id.erwei_iv, "field 'erweiIv'");
    target.erweiIv = finder.castView(view, R.id.erwei_iv, "field 'erweiIv'");
    view = finder.findRequiredView(source, R.id.erwei_no_iv, "field 'erweiNoIv'");
    target.erweiNoIv = finder.castView(view, R.id.erwei_no_iv, "field 'erweiNoIv'");
    view = finder.findRequiredView(source, R.id.save_tv, "field 'saveTv'");
    target.saveTv = finder.castView(view, R.id.save_tv, "field 'saveTv'");
    // erweiLayout and noerweiLayout are plain View fields, so no cast is needed.
    view = finder.findRequiredView(source, R.id.ll_erwei, "field 'erweiLayout'");
    target.erweiLayout = view;
    view = finder.findRequiredView(source, R.id.ll_no_erwei, "field 'noerweiLayout'");
    target.noerweiLayout = view;
    view = finder.findRequiredView(source, R.id.vipno_tv, "field 'vipnoTv'");
    target.vipnoTv = finder.castView(view, R.id.vipno_tv, "field 'vipnoTv'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.empty_layout, "field 'mErrorLayout'");
  }

  /**
   * Nulls each field set in bind so the fragment keeps no references to the old views.
   */
  @Override public void unbind(T target) {
    target.erweiIv = null;
    target.erweiNoIv = null;
    target.saveTv = null;
    target.erweiLayout = null;
    target.noerweiLayout = null;
    target.vipnoTv = null;
    target.mErrorLayout = null;
  }
}
