/*
 * Connects the fragment's view fields to the views of its inflated layout and later clears them.
 * bind looks up each id on the source through ButterKnife's Finder and casts it to the field's
 * type where that type is narrower than View. unbind sets all thirteen fields back to null. Each
 * description string names its field, so a failed lookup or cast reports which field it was.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.widget.ClearEditText;

/** View binder for the {@link com.alvetec.eluxc.app.ui.fragment.ContentChooseFragment} class. */
public class ContentChooseFragment$$ViewBinder<T extends com.alvetec.eluxc.app.ui.fragment.ContentChooseFragment>
    implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required, so a layout missing any of these ids fails here with an error naming
   * the field, rather than leaving a null field behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {

    // castView takes the same id and description, so a view of the wrong class is reported against
    // the same field.
    target.dayTimeTv = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.content_time_day, "field 'dayTimeTv'"),
        R.id.content_time_day, "field 'dayTimeTv'");

    target.weekTimeTv = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.content_time_week, "field 'weekTimeTv'"),
        R.id.content_time_week, "field 'weekTimeTv'");

    target.hour_recyclerView = (RecyclerView) finder.castView(
        (View) finder.findRequiredView(source, R.id.hour_recyclerView, "field 'hour_recyclerView'"),
        R.id.hour_recyclerView, "field 'hour_recyclerView'");

    target.grade_recyclerView = (RecyclerView) finder.castView(
        (View) finder.findRequiredView(source, R.id.grade_recyclerView, "field 'grade_recyclerView'"),
        R.id.grade_recyclerView, "field 'grade_recyclerView'");

    // grade2RecyclerView, grade2Layout, grade3Layout and choosePositionLayout are declared as
    // plain View, so their lookups skip castView.
    target.grade2RecyclerView = (View) finder.findRequiredView(
        source, R.id.grade2_rv, "field 'grade2RecyclerView'");

    target.grade2Layout = (View) finder.findRequiredView(
        source, R.id.grade2_layout, "field 'grade2Layout'");

    target.grade2_tv = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.grade2_tv, "field 'grade2_tv'"),
        R.id.grade2_tv, "field 'grade2_tv'");

    target.grade3_tv = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.grade3_tv, "field 'grade3_tv'"),
        R.id.grade3_tv, "field 'grade3_tv'");

    target.grade3Layout = (View) finder.findRequiredView(
        source, R.id.grade3_layout, "field 'grade3Layout'");

    target.choosePositionLayout = (View) finder.findRequiredView(
        source, R.id.choose_position, "field 'choosePositionLayout'");

    target.areaTv = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.area_tv, "field 'areaTv'"),
        R.id.area_tv, "field 'areaTv'");

    target.addressDetailEt = (ClearEditText) finder.castView(
        (View) finder.findRequiredView(source, R.id.address_detail_et, "field 'addressDetailEt'"),
        R.id.address_detail_et, "field 'addressDetailEt'");

    target.submitBtn = (Button) finder.castView(
        (View) finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'"),
        R.id.submit_btn, "field 'submitBtn'");
  }

  /**
   * Releases every reference that bind set. After this call the fields stay null until bind runs
   * again.
   */
  @Override
  public void unbind(T target) {

    target.dayTimeTv = null;
    target.weekTimeTv = null;
    target.hour_recyclerView = null;
    target.grade_recyclerView = null;
    target.grade2RecyclerView = null;
    target.grade2Layout = null;
    target.grade2_tv = null;
    target.grade3_tv = null;
    target.grade3Layout = null;
    target.choosePositionLayout = null;
    target.areaTv = null;
    target.addressDetailEt = null;
    target.submitBtn = null;
  }
}
