/*
 * Connects an ISignFragment to its layout: bind finds five required views by id in source and
 * stores them in the target's fields, and unbind nulls the same five fields. Each lookup passes a
 * field description for use when the view is missing.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;

public class ISignFragment$$ViewBinder<T extends com.alvetec.eluxc.app.ui.fragment.ISignFragment>
        implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target,
            Object source) {
        target.sign_layout = finder.findRequiredView( source,
                R.id.sign_layout, "field 'sign_layout'" );
        target.alredylayout = finder.findRequiredView( source,
                R.id.fl_alredy, "field 'alredylayout'" );
        // The three text rows are TextView fields, so each found view goes through castView with
        // the same id and description.
        target.row1Tv = finder.castView( finder.<View>findRequiredView(
                source, R.id.instr_txt_row1, "field 'row1Tv'" ),R.id.instr_txt_row1, "field 'row1Tv'" );
        target.row2Tv = finder.castView( finder.<View>findRequiredView(
                source, R.id.instr_txt_row2, "field 'row2Tv'" ),R.id.instr_txt_row2, "field 'row2Tv'" );
        target.row3Tv = finder.castView( finder.<View>findRequiredView(
                source, R.id.instr_txt_row3, "field 'row3Tv'" ),R.id.instr_txt_row3, "field 'row3Tv'" );
    }

    @Override
    public void unbind(T target) {
        target.sign_layout = null;
        target.alredylayout = null;
        target.row1Tv = null;
        target.row2Tv = null;
        target.row3Tv = null;
    }
}
