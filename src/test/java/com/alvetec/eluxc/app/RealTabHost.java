package com.alvetec.eluxc.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's default TabHost shadow keeps the tab indicators out of the TabWidget, where
 * MainActivity looks for them. These shadows replace it and its TabSpec shadow with nothing,
 * so the real TabHost runs (named in robolectric.properties).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
