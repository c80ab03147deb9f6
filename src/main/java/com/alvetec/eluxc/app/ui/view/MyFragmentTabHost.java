package com.alvetec.eluxc.app.ui.view;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 主页底部的 FragmentTabHost（activity_main 中的 @android:id/tabhost）。
 * The tab fragments cache their root views, so the host's detach/attach on a tab switch keeps
 * their state.
 */
public class MyFragmentTabHost extends FragmentTabHost {

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
