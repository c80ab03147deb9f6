/*
 * Copies three views from the activity's layout into the target's public fields, and clears them
 * again. bind looks up each view by id through the finder and casts it to the field's type, and
 * unbind sets the same fields back to null.
 */
package com.alvetec.eluxc.app.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;

public class MainActivity$$ViewBinder<T extends com.alvetec.eluxc.app.ui.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so an absent id or a view of another type makes the finder fail, and
   * the quoted field name goes into the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_title_layout, "field 'actionBarLayout'");
    target.actionBarLayout = (RelativeLayout) finder.castView(view, R.id.ll_title_layout, "field 'actionBarLayout'");
    view = finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'titleNameTv'");
    target.titleNameTv = (TextView) finder.castView(view, R.id.tv_actionbar_title, "field 'titleNameTv'");
    view = finder.findRequiredView(source, R.id.btn_menu, "field 'rightBtn'");
    target.rightBtn = (ImageButton) finder.castView(view, R.id.btn_menu, "field 'rightBtn'");
  }

  /**
   * Drops the three view references so the target no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.actionBarLayout = null;
    target.titleNameTv = null;
    target.rightBtn = null;
  }
}
