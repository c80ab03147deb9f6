/*
 * Wires PersonFragment's view fields to the views in its inflated layout and attaches click
 * handlers for the sign-in row and the head area; unbind later clears those same fields. bind
 * looks up each id in source through the finder, casts the view to the field's declared type and
 * assigns it straight to the target's field, so every field named here must stay non-private in
 * PersonFragment. The quoted descriptions appear in the error the finder raises when a required
 * view is absent or has the wrong type.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.joooonho.SelectableRoundedImageView;
import com.alvetec.eluxc.app.R;

public class PersonFragment$$ViewBinder<T extends PersonFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; findRequiredView fails instead of returning null, so
    // no null checks follow.
    View view;
    view = finder.findRequiredView(source, R.id.person_recyclerView, "field 'rv'");
    target.rv = finder.castView(view, R.id.person_recyclerView, "field 'rv'");
    view = finder.findRequiredView(source, R.id.ll_person_sign, "field 'personSignLayout' and method 'setSignLayoutClick'");
    target.personSignLayout = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap on the sign row reaches setSignLayoutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSignLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.person_user_head_image, "field 'headImageIv'");
    target.headImageIv = finder.castView(view, R.id.person_user_head_image, "field 'headImageIv'");
    view = finder.findRequiredView(source, R.id.person_vipno_tv, "field 'vipnoTv'");
    target.vipnoTv = finder.castView(view, R.id.person_vipno_tv, "field 'vipnoTv'");
    view = finder.findRequiredView(source, R.id.person_phone_tv, "field 'personPhoneTv'");
    target.personPhoneTv = finder.castView(view, R.id.person_phone_tv, "field 'personPhoneTv'");
    view = finder.findRequiredView(source, R.id.person_certified_tv, "field 'certifiedTv'");
    target.certifiedTv = finder.castView(view, R.id.person_certified_tv, "field 'certifiedTv'");
    view = finder.findRequiredView(source, R.id.person_common_tv, "field 'commonTv'");
    target.commonTv = finder.castView(view, R.id.person_common_tv, "field 'commonTv'");
    view = finder.findRequiredView(source, R.id.person_money_tv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.person_money_tv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.person_grade_num, "field 'gradeNumTv'");
    target.gradeNumTv = finder.castView(view, R.id.person_grade_num, "field 'gradeNumTv'");
    view = finder.findRequiredView(source, R.id.person_grade_integral, "field 'gradeSignTv'");
    target.gradeSignTv = finder.castView(view, R.id.person_grade_integral, "field 'gradeSignTv'");
    view = finder.findRequiredView(source, R.id.rl_person_user_head, "field 'headLayout' and method 'setLayoutHeadOnClick'");
    target.headLayout = view;
    // Head-area clicks go to setLayoutHeadOnClick, which adds its own one-second processFlag guard
    // on top of this debounce.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLayoutHeadOnClick();
      }
    });
  }

  /**
   * Nulls the same eleven fields that bind assigns, so the fragment keeps no view references once
   * its view is torn down; the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.rv = null;
    target.personSignLayout = null;
    target.headImageIv = null;
    target.vipnoTv = null;
    target.personPhoneTv = null;
    target.certifiedTv = null;
    target.commonTv = null;
    target.moneyTv = null;
    target.gradeNumTv = null;
    target.gradeSignTv = null;
    target.headLayout = null;
  }
}
