/*
 * Looks up five views of a PayResultFragment by id and assigns them to its fields. The success and
 * failure containers are stored as plain View, while the two text views and the empty layout are
 * cast to their field types. Unbinding sets all five fields back to null.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;

public class PayResultFragment$$ViewBinder<T extends com.alvetec.eluxc.app.ui.fragment.PayResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_pay_success, "field 'successLayout'");
    // No castView is needed because the field is declared as View.
    target.successLayout = view;
    view = finder.findRequiredView(source, R.id.ll_pay_fail, "field 'failLayout'");
    target.failLayout = view;
    view = finder.findRequiredView(source, R.id.pay_success_tv, "field 'paySuccessTv'");
    target.paySuccessTv = finder.castView(view, R.id.pay_success_tv, "field 'paySuccessTv'");
    view = finder.findRequiredView(source, R.id.pay_fail_tv, "field 'payFailTv'");
    target.payFailTv = finder.castView(view, R.id.pay_fail_tv, "field 'payFailTv'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  public void unbind(T target) {
    // Once cleared, these fields must not be touched until bind runs again.
    target.successLayout = null;
    target.failLayout = null;
    target.paySuccessTv = null;
    target.payFailTv = null;
    target.emptyLayout = null;
  }
}
