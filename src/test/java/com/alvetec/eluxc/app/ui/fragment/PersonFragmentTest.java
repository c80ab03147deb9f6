/*
 * Checks the 我的 tab, with a 1000dp height so the list lays out every row tapped, up to position 8,
 * and findViewHolderForAdapterPosition finds it. meTab opens the tab, tap clicks a menu row or a
 * view by id and returns the started intent, and assertHeader compares five header fields by
 * position. Logged out, the header shows dashes and the personal rows, sign-in and head go to
 * login, while about-us and phone do not. As an agent, each row opens its own SimpleBackPage.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.activity.ILoginActivity;
import com.alvetec.eluxc.app.ui.activity.MainActivity;
import com.alvetec.eluxc.app.ui.activity.SimpleBackActivity;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;
import com.alvetec.eluxc.app.ui.widget.CustomDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab: its header and the rows that open the personal pages. */
@Config(qualifiers = "h1000dp")
public class PersonFragmentTest extends AppTestBase {

    private MainActivity meTab() throws Exception {
        MainActivity main = build(MainActivity.class).get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        settle();
        return main;
    }

    /** Taps a row of the menu (or the view with the given id) and returns the screen it started. */
    private static Intent tap(MainActivity main, int row, int id) {
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.person_recyclerView);
        // A nonzero id takes precedence and row is then ignored; callers pass 0 for whichever
        // argument is unused.
        View v = id != 0 ? main.findViewById(id) : rv.findViewHolderForAdapterPosition(row).itemView;
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce ends on the next post
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertHeader(MainActivity main, String... texts) {
        int[] ids = {R.id.person_vipno_tv, R.id.person_phone_tv, R.id.person_money_tv, R.id.person_grade_num,
                R.id.person_grade_integral};
        for (int i = 0; i < ids.length; i++) {
            // texts are matched to ids by position, so callers must give all five in that order.
            assertEquals(texts[i], text(main.getWindow().getDecorView(), ids[i]));
        }
    }

    @Test
    public void loggedOutShowsDashesAndTheLoginPagesSendToLogin() throws Exception {
        MainActivity main = meTab();
        assertHeader(main, "--", "--", "--", "--", "-/-");
        assertEquals(View.GONE, main.findViewById(R.id.person_certified_tv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.person_common_tv).getVisibility());
        String login = ILoginActivity.class.getName();
        for (int row = 1; row <= 5; row++) {
            assertEquals("row " + row, login, tap(main, row, 0).getComponent().getClassName());
        }
        assertEquals(login, tap(main, 0, R.id.ll_person_sign).getComponent().getClassName());
        assertEquals(login, tap(main, 0, R.id.rl_person_user_head).getComponent().getClassName());
        // Row 6 opens the about-us page even when logged out; the page is read from the
        // BUNDLE_KEY_PAGE extra.
        assertEquals(SimpleBackPage.ABOUTUS.getValue(), tap(main, 6, 0).getIntExtra("BUNDLE_KEY_PAGE", 0));

        // Row 8 starts nothing until the dialog's OK, which then sends a tel: URI.
        assertEquals(null, tap(main, 8, 0));
        assertEquals("拨打电话 400-000-0000 ？", ((TextView) CustomDialog.dialog.findViewById(R.id.custom_dialog_title)).getText().toString());
        CustomDialog.dialog.findViewById(R.id.custom_dialog_ok).performClick();
        assertEquals("tel:400-000-0000", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void agentSeesTheServerHeaderAndEachRowOpensItsPage() throws Exception {
        loginAs(AGENT_USER);
        MainActivity main = meTab();
        // 13800000004 invited 02 (deposit), 03 (VIP), 05 (not signed up); 03 invited 06 (deposit)
        assertHeader(main, "会员编号：LX0004", "138****0004", "￥860.00", "4", "2/1");
        TextView tag = (TextView) main.findViewById(R.id.person_certified_tv);
        assertEquals(View.VISIBLE, tag.getVisibility());
        assertEquals("认证代理", tag.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.person_common_tv).getVisibility());

        // Indexed by menu row, so pages[row] is the page that row opens; the loop starts at 1,
        // skipping the null at row 0.
        SimpleBackPage[] pages = {null, SimpleBackPage.TAKINGWAY, SimpleBackPage.ERWEICODE,
                SimpleBackPage.RECOMMENDCODE, SimpleBackPage.LEARNRECORD, SimpleBackPage.SUGGESTION,
                SimpleBackPage.ABOUTUS};
        for (int row = 1; row < pages.length; row++) {
            Intent page = tap(main, row, 0);
            assertEquals(SimpleBackActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[row].getValue(), page.getIntExtra("BUNDLE_KEY_PAGE", 0));
        }
        // Once logged in, the sign-in area opens SIGNDS instead of login.
        assertEquals(SimpleBackPage.SIGNDS.getValue(), tap(main, 0, R.id.ll_person_sign).getIntExtra("BUNDLE_KEY_PAGE", 0));
    }
}
