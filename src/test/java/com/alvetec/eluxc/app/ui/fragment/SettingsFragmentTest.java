/*
 * Walks the settings page through one long scenario whose steps share state: cache size and
 * clearing, the notice toggle's drawn colour, the market rating link, the hidden debug entry and
 * its host dialog, then a restart and a logout from the main screen. Each step works on the files,
 * preferences, server and activities left by the one before, so reordering steps changes what
 * later assertions see.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.db.AddressDatabase;
import com.alvetec.eluxc.app.db.UserDatabase;
import com.alvetec.eluxc.app.ui.activity.MainActivity;
import com.alvetec.eluxc.app.ui.activity.SimpleBackActivity;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;
import com.alvetec.eluxc.app.ui.widget.CustomDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;

import lxserver.LxStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsFragmentTest extends AppTestBase {

    /**
     * Opens a new settings page on each call; the test reopens it to see values computed when the
     * page is created, such as the cache size.
     */
    private static Activity settings() {
        return openPage(SimpleBackPage.SETTING, null).get();
    }

    private static boolean shown(Activity page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String cacheSize(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_cache_size)).getText().toString();
    }

    @Test
    public void cacheNoticesRatingServerAddressAndLogout() throws Exception {
        Activity page = settings();
        // No login has happened yet, so the logout row starts hidden. With empty cache and files
        // dirs the size reads 0KB and clearing only toasts.
        assertEquals("0KB", cacheSize(page));
        assertFalse(shown(page, R.id.ll_logout));
        click(page, R.id.rl_clean_cache);
        assertEquals("没有可清除的缓存", lastToast());

        // One KB sits in a subdirectory of the cache dir and one KB in the files dir. The expected
        // 2.00KB shows that both dirs are counted and that subdirectories are walked.
        File dir = new File(app.getCacheDir(), "a");
        dir.mkdir();
        Files.write(new File(dir, "b").toPath(), new byte[1024]);
        Files.write(new File(app.getFilesDir(), "c").toPath(), new byte[1024]);
        page = settings();
        assertEquals("2.00KB", cacheSize(page));
        click(page, R.id.rl_clean_cache);
        // With something to clear, the click asks for confirmation through CustomDialog's static
        // dialog instead of toasting. Confirming resets the label at once, while the success toast
        // arrives later, hence the wait.
        assertEquals("确定清除缓存吗？", ((TextView) CustomDialog.dialog.findViewById(R.id.custom_dialog_title)).getText().toString());
        CustomDialog.dialog.findViewById(R.id.custom_dialog_ok).performClick();
        assertEquals("0KB", cacheSize(page));
        waitUntil(() -> "缓存清除成功".equals(lastToast()));
        assertEquals("0KB", cacheSize(settings()));

        final int[] track = {0};
        // A Canvas that records the paint colour of the last rounded rectangle lets the test read
        // the toggle's drawn state: main_blue after the first click, line_color after the second.
        Canvas canvas = new Canvas() {
            @Override
            public void drawRoundRect(RectF r, float rx, float ry, Paint p) { track[0] = p.getColor(); }
        };
        View toggle = page.findViewById(R.id.setting_notice_btn);
        toggle.performClick();
        toggle.draw(canvas);
        assertEquals(page.getResources().getColor(R.color.main_blue), track[0]);
        toggle.performClick();
        toggle.draw(canvas);
        assertEquals(page.getResources().getColor(R.color.line_color), track[0]);

        // With activity checking on, no activity answers the market intent, so the rating click
        // takes its failure path. The check is switched off again for the later steps.
        shadowOf(app).checkActivities(true);  // no market installed
        click(page, R.id.rl_good_evaluation);
        assertEquals("Couldn't launch the market !", lastToast());
        shadowOf(app).checkActivities(false);

        // The debug row appears only on the tenth tap of the notice row; after nine taps it is
        // still hidden. On a new page, a long click on the cache row is expected to show it as
        // well.
        for (int i = 0; i < 9; i++) {
            click(page, R.id.rl_notice);
        }
        assertFalse(shown(page, R.id.rl_debug));
        click(page, R.id.rl_notice);
        assertTrue(shown(page, R.id.rl_debug));
        page = settings();
        page.findViewById(R.id.rl_clean_cache).performLongClick();
        assertTrue(shown(page, R.id.rl_debug));

        click(page, R.id.rl_debug);
        Dialog hostDialog = ShadowDialog.getLatestDialog();
        // Confirming the host dialog with its current text keeps the dialog open and the process
        // alive. Only after the text points at a second stub server does the dialog close and the
        // process count as killed.
        hostDialog.findViewById(R.id.ok_btn).performClick();
        assertTrue(hostDialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // A second server on a free port replaces the shared server field, so the base class uses
        // it for the rest of the test.
        LxStubServer other = LxStubServer.start(0);
        server.stop();
        server = other;
        ((TextView) hostDialog.findViewById(R.id.host_et)).setText("127.0.0.1:" + other.getPort());
        hostDialog.findViewById(R.id.ok_btn).performClick();
        assertFalse(hostDialog.isShowing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Resetting the static host and calling onCreate again stands for the next start of the
        // app after the kill.
        AppContext.LX_API_HOST = "http://127.0.0.1:1";
        app.onCreate();  // the next start
        loginAs(AGENT_USER);

        // Tab 3 holds the person page whose title-bar right button opens settings. Main is paused
        // and stopped before the logout so that its later start and resume show the refreshed
        // phone field.
        ActivityController<MainActivity> main = build(MainActivity.class);
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(3);
        settle();
        View me = main.get().getWindow().getDecorView();
        assertEquals("138****0004", text(me, R.id.person_phone_tv));
        main.get().rightBtn.performClick();
        page = next(main.get(), SimpleBackActivity.class).get();
        main.pause().stop();
        assertTrue(shown(page, R.id.ll_logout));
        click(page, R.id.ll_logout);
        // Before the logout popup is confirmed, the stored userId is still the agent's. After
        // confirming, the page finishes, userId is empty and both local tables together hold no
        // rows.
        SharedPreferences prefs = AppConfig.getSharedPreferences(app);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(AGENT_USER, prefs.getString("userId", ""));
        popup.getContentView().findViewById(R.id.btn_logout).performClick();
        assertTrue(page.isFinishing());
        assertEquals("", prefs.getString("userId", ""));
        UserDatabase users = new UserDatabase(app);
        AddressDatabase addresses = new AddressDatabase(app);
        users.createTable();
        addresses.createTable();
        assertEquals(0, users.query().size() + addresses.query().size());
        main.start().resume();
        settle();
        // After resume the person page no longer shows the masked phone, only the placeholder.
        assertEquals("--", text(me, R.id.person_phone_tv));
    }
}
