/*
 * Checks MainActivity's four bottom tabs and the back-key exit. For each tab it selects the tab,
 * then checks the title, every tab's label, colour and icon, and whether the right button shows.
 * It then taps that button and presses back twice.
 */
package com.alvetec.eluxc.app.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void tabsFollowTheSelectionAndBackTwiceLeaves() throws Exception {
        MainActivity main = build(MainActivity.class).get();
        settle();
        TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
        String[] names = {"首页", "报名", "订单", "我的"};
        // Only the first tab's title differs from its label; it comes from main_actionbar_title.
        String[] titles = {main.getString(R.string.main_actionbar_title), "报名", "订单", "我的"};
        int[] pressed = {R.drawable.icon_home_pressed, R.drawable.icon_sign_pressed,
                R.drawable.icon_order_pressed, R.drawable.icon_me_pressed};
        int[] plain = {R.drawable.icon_home_default, R.drawable.icon_sign_default,
                R.drawable.icon_order_default, R.drawable.icon_me_default};
        int blue = main.getResources().getColor(R.color.main_blue);
        int black = main.getResources().getColor(R.color.main_black);
        // For the selected tab, only that label is main_blue and only that icon is the pressed
        // drawable; icons are matched by the resource id the drawable was created from.
        for (int tab = 0; tab < 4; tab++) {
            host.setCurrentTab(tab);
            settle();
            assertEquals(titles[tab], main.titleNameTv.getText().toString());
            for (int i = 0; i < 4; i++) {
                TextView label = (TextView) host.getTabWidget().getChildAt(i).findViewById(R.id.textview);
                assertEquals(names[i], label.getText().toString());
                assertEquals(i == tab ? blue : black, label.getCurrentTextColor());
                ImageView icon = (ImageView) host.getTabWidget().getChildAt(i).findViewById(R.id.imageview);
                assertEquals(i == tab ? pressed[i] : plain[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
            // The right button shows only on the Me tab (index 3).
            assertEquals(tab == 3 ? View.VISIBLE : View.GONE, main.rightBtn.getVisibility());
        }
        main.rightBtn.performClick();
        // The tap starts an activity whose BUNDLE_KEY_PAGE extra is SETTING's value; 0 is the
        // fallback if the extra is missing.
        assertEquals(SimpleBackPage.SETTING.getValue(),
                shadowOf(main).getNextStartedActivity().getIntExtra("BUNDLE_KEY_PAGE", 0));

        // The first back press only toasts 再按一次退出程序 and keeps the activity; a second press right
        // after finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", lastToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
