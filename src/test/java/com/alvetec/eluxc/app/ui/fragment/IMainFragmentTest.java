/*
 * Exercises the home tab of MainActivity against the stub server. It covers the banner slider,
 * each shortcut that opens a SimpleBackActivity page, the phone dialog, the error layout after a
 * failed load, and the book and car tiles for each user type. article checks a page's title and
 * waits for the HTML its WebView was given. CustomDialog.dialog is read as the dialog the last tap
 * showed. The error test replaces the server field with a stub restarted on the same port so that
 * the retry reaches it.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;

import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.db.UserDatabase;
import com.alvetec.eluxc.app.ui.activity.ILoginActivity;
import com.alvetec.eluxc.app.ui.activity.MainActivity;
import com.alvetec.eluxc.app.ui.activity.SimpleBackActivity;
import com.alvetec.eluxc.app.ui.widget.CustomDialog;
import com.alvetec.eluxc.app.utils.RegexCheckUtil;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import lxserver.LxStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IMainFragmentTest extends AppTestBase {

    @Test
    public void homeTabShowsTheBannersAndOpensEachShortcut() throws Exception {
        final MainActivity main = build(MainActivity.class).get();
        final SliderLayout slider = (SliderLayout) main.findViewById(R.id.slider);
        // Banners and their pictures arrive later. The wait covers three slides in the adapter,
        // the first position and a drawable in the slide actually on screen, not just the adapter
        // count.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return slideCount(main) == 3 && slider.getCurrentPosition() == 0 && shownSlide(slider) != null
                        && ((ImageView) shownSlide(slider).findViewById(R.id.daimajia_slider_image)).getDrawable() != null;
            }
        });
        assertEquals(View.GONE, main.findViewById(R.id.main_error_layout).getVisibility());
        // The current slide's bundle carries the banner id, tying the picture on screen to the
        // expected first banner.
        assertEquals("720100000000000001", slider.getCurrentSlider().getBundle().getString("id"));
        assertTrue(((ImageView) shownSlide(slider).findViewById(R.id.daimajia_slider_image)).getDrawable() instanceof BitmapDrawable);

        shownSlide(slider).performClick();
        String spring = article(next(main, SimpleBackActivity.class).get(), "资讯详情");
        // the picture loses its width and opens the preview on a tap; the paragraph after it stays
        assertTrue(spring.contains("<img src=\"/storage/files/banner-1.png\" onClick=\"showImagePreview(") && spring.contains("享受专属教练一对一指导"));

        click(main, R.id.main_bottom_problem);
        assertTrue(article(next(main, SimpleBackActivity.class).get(), "常见问题").contains("报名需要准备什么"));

        click(main, R.id.main_bottom_learning);
        SimpleBackActivity guide = next(main, SimpleBackActivity.class).get();
        assertEquals("学车指导", text(guide.getWindow().getDecorView(), R.id.simple_back_title));
        RecyclerView rows = (RecyclerView) guide.findViewById(R.id.recyclerView);
        // settle lets the RecyclerView lay out its rows before they are counted. Each row's text
        // must equal learning_guide_text at the same index, and tapping the row opens the article
        // with titles[i].
        settle();
        assertEquals(4, rows.getChildCount());
        String[] titles = {"科目一指导", "科目二指导", "科目三指导", "科目四指导"};
        for (int i = 0; i < 4; i++) {
            assertEquals(guide.getResources().getStringArray(R.array.learning_guide_text)[i],
                    text(rows.getChildAt(i), R.id.learning_text));
            rows.getChildAt(i).performClick();
            assertTrue(article(next(guide, SimpleBackActivity.class).get(), titles[i]).contains("<h3>科目"));
        }

        click(main, R.id.main_top_preview);
        assertTrue(article(next(main, SimpleBackActivity.class).get(), "考试预测").contains("近期考试预测"));

        click(main, R.id.main_bottom_phone);
        // This tap starts no activity; the call intent goes out only after the dialog's OK, as a
        // tel: URI.
        assertEquals("拨打电话 400-000-0000 ？", text(CustomDialog.dialog.getWindow().getDecorView(), R.id.custom_dialog_title));
        CustomDialog.dialog.findViewById(R.id.custom_dialog_ok).performClick();
        assertEquals("tel:400-000-0000", shadowOf(main).getNextStartedActivity().getData().toString());
    }

    @Test
    public void aFailedLoadShowsTheErrorLayoutWhoseTapLoadsTheBanners() throws Exception {
        // The port is kept so the stub can be restarted on it later; stopping the server before
        // the activity is built makes the first banner load fail.
        int port = server.getPort();
        server.stop();
        final MainActivity main = build(MainActivity.class).get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.main_error_layout).getVisibility() == View.VISIBLE
                        && text(main.findViewById(R.id.main_error_layout), R.id.empty_layout_text).equals("加载失败，点击重试");
            }
        });

        // A fresh stub on the old port lets the tap on the error layout reload; the wait needs
        // both the layout gone and three slides present.
        server = LxStubServer.start(port);
        click(main, R.id.main_error_layout);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.main_error_layout).getVisibility() == View.GONE
                        && slideCount(main) == 3;
            }
        });
    }

    /** Book and car tiles: login when logged out, sign-up for COMMONUSER, waiting for RESERVATION, booking for VIP. */
    @Test
    public void bookingTilesFollowTheUserType() throws Exception {
        // The controller is kept for the last step, which feeds an intent back into this same
        // activity.
        ActivityController<MainActivity> controller = build(MainActivity.class);
        MainActivity main = controller.get();
        settle();
        // Logged out, both tiles start the login screen directly.
        for (int tile : new int[]{R.id.main_top_book, R.id.main_top_car}) {
            click(main, tile);
            assertEquals(ILoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        loginAs(RESERVATION_USER);
        for (int tile : new int[]{R.id.main_top_book, R.id.main_top_car}) {
            // tileDialog also asserts that no activity started, so a user who paid only the
            // deposit gets the message alone; OK must close the dialog.
            Dialog waiting = tileDialog(main, tile, "您已交纳定金，请尽快到驾校补齐学费，完成报名后即可预约");
            waiting.findViewById(R.id.custom_dialog_ok).performClick();
            assertFalse(waiting.isShowing());
        }

        // The previous user's id and table are dropped before each new login.
        logout();
        loginAs(VIP_USER);
        click(main, R.id.main_top_book);
        assertEquals("预约练车", text(next(main, SimpleBackActivity.class).get().getWindow().getDecorView(), R.id.simple_back_title));
        click(main, R.id.main_top_car);
        assertEquals("预约考试", text(next(main, SimpleBackActivity.class).get().getWindow().getDecorView(), R.id.simple_back_title));

        logout();
        loginAs(COMMON_USER);
        // Cancel on the car tile's dialog starts nothing. OK on the book tile's dialog closes it
        // and starts MainActivity, and that intent is then fed back to land on tab 1, titled 报名.
        tileDialog(main, R.id.main_top_car, "您还没有报名，现在去报名吗？").findViewById(R.id.custom_dialog_cancel).performClick();
        Dialog signUp = tileDialog(main, R.id.main_top_book, "您还没有报名，现在去报名吗？");
        signUp.findViewById(R.id.custom_dialog_ok).performClick();
        assertFalse(signUp.isShowing());
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Pausing before newIntent and resuming after follows the order in which Android delivers
        // a new intent to a running activity.
        controller.pause().newIntent(back).resume();
        assertEquals(1, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertEquals("报名", main.titleNameTv.getText().toString());
    }

    /** Waits for the page's article and returns its HTML, after checking the page's title. */
    private static String article(final SimpleBackActivity page, String title) throws Exception {
        assertEquals(title, text(page.getWindow().getDecorView(), R.id.simple_back_title));
        // The WebView is filled later, so the HTML is read only after loadDataWithBaseURL has been
        // called; its data field is the page's HTML string.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null;
            }
        });
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Taps a tile and returns CustomDialog's static dialog after checking that it is showing, that
     * it carries the given message and that the tap started no activity.
     */
    private static Dialog tileDialog(MainActivity main, int tile, String message) {
        click(main, tile);
        Dialog dialog = CustomDialog.dialog;
        assertTrue(dialog.isShowing());
        assertEquals(message, text(dialog.getWindow().getDecorView(), R.id.custom_dialog_title));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        return dialog;
    }

    /** Logs out as the settings page does: forget the user id and drop the user table. */
    private void logout() {
        RegexCheckUtil.deletUserId(app);
        new UserDatabase(app).dropTable();
    }

    /**
     * getRealCount gives the number of banners behind the InfinitePagerAdapter; before the slider
     * has an adapter the count is 0.
     */
    private static int slideCount(MainActivity main) {
        ViewPagerEx pager = (ViewPagerEx) main.findViewById(R.id.daimajia_slider_viewpager);
        return pager.getAdapter() == null ? 0 : ((InfinitePagerAdapter) pager.getAdapter()).getRealCount();
    }

    /** The page in view: the pager's child at the current item's place. */
    private static View shownSlide(SliderLayout slider) {
        // ViewPagerEx lays pages side by side, with page n starting at n times the pager width.
        // The child whose left edge equals currentItem * width is therefore the one on screen; for
        // example, with width 480 and item 2 it is the child at left 960. Before layout the width
        // is 0 and null is returned.
        ViewPagerEx pager = (ViewPagerEx) slider.findViewById(R.id.daimajia_slider_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getWidth() > 0 && pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }
}
