/*
 * Copies view references from a layout into an IMainFragment and clears them again. bind looks up
 * eight views by id in source and assigns each to the matching public field of target. unbind sets
 * those same eight fields back to null, so the fragment stops holding the views. Each lookup
 * carries a field description that findRequiredView uses when a required view is absent.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.widget.EmptyLayout;

public class IMainFragment$$ViewBinder<T extends com.alvetec.eluxc.app.ui.fragment.IMainFragment>
        implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target,
            Object source) {
        target.bookLayout = finder.findRequiredView( source,
                R.id.main_top_book, "field 'bookLayout'" );
        target.previewLayout = finder.findRequiredView(
                source, R.id.main_top_preview, "field 'previewLayout'" );
        target.carLayout = finder.findRequiredView( source,
                R.id.main_top_car, "field 'carLayout'" );
        target.problemLayout = finder.findRequiredView( source,
                R.id.main_bottom_problem, "field 'problemLayout'" );
        target.learningLayout = finder.findRequiredView( source,
                R.id.main_bottom_learning, "field 'learningLayout'" );
        target.phoneLayout = finder.findRequiredView( source,
                R.id.main_bottom_phone, "field 'phoneLayout'" );
        // The slider and the error layout have specific field types, so the found View also goes
        // through castView with the same id and description.
        target.mDemoSlider = finder.castView( finder.<View>findRequiredView(
                source, R.id.slider, "field 'mDemoSlider'" ),R.id.slider, "field 'mDemoSlider'" );
        target.mErrorLayout = finder.castView( finder.<View>findRequiredView(
                source, R.id.main_error_layout,
                "field 'mErrorLayout'" ),R.id.main_error_layout,
        "field 'mErrorLayout'" );
    }

    @Override
    public void unbind(T target) {
        target.bookLayout = null;
        target.previewLayout = null;
        target.carLayout = null;
        target.problemLayout = null;
        target.learningLayout = null;
        target.phoneLayout = null;
        target.mDemoSlider = null;
        target.mErrorLayout = null;
    }
}
