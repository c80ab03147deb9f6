/*
 * Tests the payment progress list. A user with a deposit order gets one row showing the amount,
 * the sum still owed, the ID and the phone. A failed load shows a retry text, and a retried load
 * with no orders shows the no-data text. waitForText is shared with other tests that poll an empty
 * layout.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.activity.SimpleBackActivity;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** 缴费进度: the user's sign-up orders and their phase. */
public class TakingWayFragmentTest extends AppTestBase {

    @Test
    public void depositShowsItsOrderAndWhatIsStillToPay() throws Exception {
        loginAs(RESERVATION_USER);
        final RecyclerView list = (RecyclerView) openPage(SimpleBackPage.TAKINGWAY, null).get().findViewById(R.id.recyclerView);
        // The list fills asynchronously, so rows are read only once one is laid out.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("李华", text(row, R.id.taking_name));
        // With 50 paid and 2950 still owed, the remaining-sum line is visible for this deposit
        // order.
        assertEquals("金额：50元", text(row, R.id.taking_money));
        assertEquals("仍需支付：2950元", text(row, R.id.taking_still_money));
        assertEquals(View.VISIBLE, row.findViewById(R.id.taking_still_money).getVisibility());
        assertEquals("610102199001011234", text(row, R.id.taking_idcard));
        assertEquals(RESERVATION_USER, text(row, R.id.taking_phone));
    }

    @Test
    public void aFailureRetriesOnTapAndNoSignUpShowsNoData() throws Exception {
        loginAs(COMMON_USER);
        SharedPreferences prefs = AppConfig.getSharedPreferences(app);
        String token = prefs.getString("lxtoken", "");
        // The real token is kept, and an expired one forces the first load to fail. Restoring the
        // token and tapping the empty layout retries the load.
        prefs.edit().putString("lxtoken", "expired").commit();
        SimpleBackActivity page = openPage(SimpleBackPage.TAKINGWAY, null).get();
        final View empty = page.findViewById(R.id.empty_layout);
        waitForText(empty, "加载失败，点击重试");

        prefs.edit().putString("lxtoken", token).commit();
        empty.performClick();
        waitForText(empty, "暂无数据");
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /**
     * Polls the text view inside the given empty layout until it reads the expected string;
     * callers pass the layout, not the text view.
     */
    static void waitForText(final View empty, final String shown) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shown.equals(text(empty, R.id.empty_layout_text));
            }
        });
    }
}
