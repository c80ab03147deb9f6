/*
 * Connects a SignContentFragment to its layout: bind looks up by id the pay button, the two
 * location radio buttons, the name, ID-card and recommend-code fields and the recommend-code
 * container, storing each in the fragment's matching field; unbind nulls all seven.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.widget.ClearEditText;

public class SignContentFragment$$ViewBinder<T extends SignContentFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call is paired with castView to the field's declared type, so an id
    // bound to a different widget class in the layout fails here rather than later.
    view = finder.findRequiredView(source, R.id.pay_money_btn, "field 'payBtn'");
    target.payBtn = finder.castView(view, R.id.pay_money_btn, "field 'payBtn'");
    view = finder.findRequiredView(source, R.id.orderBy1, "field 'localBtn'");
    target.localBtn = finder.castView(view, R.id.orderBy1, "field 'localBtn'");
    view = finder.findRequiredView(source, R.id.orderBy2, "field 'foreignBtn'");
    target.foreignBtn = finder.castView(view, R.id.orderBy2, "field 'foreignBtn'");
    view = finder.findRequiredView(source, R.id.sign_name, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.sign_name, "field 'nameEditText'");
    view = finder.findRequiredView(source, R.id.sign_card, "field 'cardEditText'");
    target.cardEditText = finder.castView(view, R.id.sign_card, "field 'cardEditText'");
    view = finder.findRequiredView(source, R.id.sign_recommend, "field 'recommendEditText'");
    target.recommendEditText = finder.castView(view, R.id.sign_recommend, "field 'recommendEditText'");
    view = finder.findRequiredView(source, R.id.recommend_layout, "field 'recommendLayout'");
    // The container is stored as a plain View, needing no cast.
    target.recommendLayout = view;
  }

  @Override public void unbind(T target) {
    target.payBtn = null;
    target.localBtn = null;
    target.foreignBtn = null;
    target.nameEditText = null;
    target.cardEditText = null;
    target.recommendEditText = null;
    target.recommendLayout = null;
  }
}
