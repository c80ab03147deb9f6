/*
 * ButterKnife binder for AboutUsFragment: bind looks up four views by resource id, casts each to
 * its field type and stores it in the fragment's matching public field, and unbind nulls those
 * same four fields.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.view.JustifyTextView;

public class AboutUsFragment$$ViewBinder<T extends com.alvetec.eluxc.app.ui.fragment.AboutUsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is not in the inflated layout,
    // so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.about_app, "field 'appTv'");
    target.appTv = finder.castView(view, R.id.about_app, "field 'appTv'");
    view = finder.findRequiredView(source, R.id.custom_phone, "field 'customPhoneTv'");
    target.customPhoneTv = finder.castView(view, R.id.custom_phone, "field 'customPhoneTv'");
    view = finder.findRequiredView(source, R.id.country_phone, "field 'countryPhoneTv'");
    target.countryPhoneTv = finder.castView(view, R.id.country_phone, "field 'countryPhoneTv'");
    view = finder.findRequiredView(source, R.id.about_us_tv, "field 'aboutTv'");
    target.aboutTv = finder.<JustifyTextView>castView(view, R.id.about_us_tv, "field 'aboutTv'");
  }

  @Override public void unbind(T target) {
    target.appTv = null;
    target.customPhoneTv = null;
    target.countryPhoneTv = null;
    target.aboutTv = null;
  }
}
