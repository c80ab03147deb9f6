/*
 * Connects a SettingsFragment to its layout: bind finds the cache-size label, the logout row and
 * the notice toggle in source by id and stores them in the fragment's fields, and unbind sets
 * those same three fields back to null.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.widget.togglebutton.ToggleButton;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'mTvCacheSize'");
    target.mTvCacheSize = finder.castView(view, R.id.tv_cache_size, "field 'mTvCacheSize'");
    view = finder.findRequiredView(source, R.id.ll_logout, "field 'logoutLayout'");
    // The logout row is kept as a plain View, so it is stored without a cast.
    target.logoutLayout = view;
    view = finder.findRequiredView(source, R.id.setting_notice_btn, "field 'noticeBtn'");
    target.noticeBtn = finder.castView(view, R.id.setting_notice_btn, "field 'noticeBtn'");
  }

  @Override public void unbind(T target) {
    target.mTvCacheSize = null;
    target.logoutLayout = null;
    target.noticeBtn = null;
  }
}
