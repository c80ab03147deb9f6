/*
 * ButterKnife binder for AppointTimeFragment: bind stores the two lists, the submit button and the
 * error layout in the fragment's fields, and routes submit taps to the fragment's click method.
 * unbind nulls the four fields.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.widget.EmptyLayout;

public class AppointTimeFragment$$ViewBinder<T extends com.alvetec.eluxc.app.ui.fragment.AppointTimeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appoint_day_rv, "field 'dayRv'");
    target.dayRv = finder.<RecyclerView>castView(view, R.id.appoint_day_rv, "field 'dayRv'");
    view = finder.findRequiredView(source, R.id.appoint_time_rv, "field 'timeRv'");
    target.timeRv = finder.<RecyclerView>castView(view, R.id.appoint_time_rv, "field 'timeRv'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'click'");
    target.submitBtn = finder.<Button>castView(view, R.id.submit_btn, "field 'submitBtn'");
    // ButterKnife's debouncing listener drops a tap that comes right after an earlier one, so a
    // quick double tap on submit calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click();
      }
    });
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.<EmptyLayout>castView(view, R.id.error_layout, "field 'mErrorLayout'");
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.dayRv = null;
    target.timeRv = null;
    target.submitBtn = null;
    target.mErrorLayout = null;
  }
}
