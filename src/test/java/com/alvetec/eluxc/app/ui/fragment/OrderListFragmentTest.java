/*
 * Drives the order list inside the 订单 tab of MainActivity. It covers the logged-out error layout
 * that leads to login, then paging, cancelling and commenting on orders for a user with lessons.
 * openOrdersTab builds the activity, switches to tab 2 and stores the child OrderListFragment in
 * list, which the row helpers read. The second test books five lessons by a direct POST and counts
 * first-page loads through EventBus before loading more. It checks both the rows shown and the
 * orders and comments the stub recorded.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TabHost;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.entity.EventString;
import com.alvetec.eluxc.app.ui.activity.ILoginActivity;
import com.alvetec.eluxc.app.ui.activity.MainActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderListFragmentTest extends AppTestBase {

    /**
     * Set by openOrdersTab; both tests and the row helpers reach the fragment's views through it.
     */
    private OrderListFragment list;

    @Test
    public void loggedOutAsksForLoginThenNoData() throws Exception {
        ActivityController<MainActivity> main = openOrdersTab();
        assertEquals("您还没有登录，点击登录", text(list.mErrorLayout, R.id.empty_layout_text));
        list.mErrorLayout.performClick();
        assertEquals(ILoginActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming around the login makes the tab load again with the new user, whose
        // list is empty and shows 暂无数据.
        main.pause();
        loginAs(VIP_USER);
        main.resume();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(list.mErrorLayout, R.id.empty_layout_text).equals("暂无数据");
            }
        });
    }

    @Test
    public void ordersArePagedCancelledAndCommented() throws Exception {
        loginAs(VIP_WITH_LESSONS);
        // five lessons booked as the booking page books them, besides the account's six
        String day = LocalDate.now().plusDays(5).toString();
        // The request carries the token stored in shared preferences. The body books three slots
        // on day and two on the day before, five in all, for subject3.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/apis/1/order/practice").openConnection();
        c.setRequestProperty("token", AppConfig.getSharedPreferences(app).getString("lxtoken", ""));
        c.setDoOutput(true);
        c.getOutputStream().write(new JSONObject("{appointmentTime:{'" + day + "':['1','2','3'],'"
                + LocalDate.now().plusDays(4) + "':['2','4']},practiceSubject:'subject3',region:'610113',addressDetail:'科技路'}")
                .toString().getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());

        // after a login the tab asks for the first page twice (initToData and onResume): load more after both
        final FirstPages firstPages = new FirstPages();
        EventBus.getDefault().register(firstPages);
        openOrdersTab();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return firstPages.shown == 2;
            }
        });
        EventBus.getDefault().unregister(firstPages);
        // The first page holds ten rows. The account's six orders plus the five new ones make
        // eleven, so one load more adds exactly one row and a second adds none.
        waitForRows(10);
        assertEquals(View.GONE, list.mErrorLayout.getVisibility());
        String first = rowText(0, R.id.order_sn_tv);
        assertEquals("预约成功", rowText(0, R.id.order_status_tv));
        assertEquals("陈静", rowText(0, R.id.order_name_tv));
        assertEquals("138****0007", rowText(0, R.id.order_phone_tv));
        assertEquals("科目三", rowText(0, R.id.order_project_tv));
        assertEquals(day + " 12:00-14:00", rowText(0, R.id.order_time_tv));
        list.mRefreshLayout.beginLoadingMore();
        waitForRows(11);
        list.mRefreshLayout.beginLoadingMore();
        // The second load more finds nothing left; settle lets it finish so the count stays 11 and
        // the error layout stays hidden.
        settle();
        assertEquals(11, list.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, list.mErrorLayout.getVisibility());

        // Row 0 is scrolled back so it has a view holder again; rowText returns an empty string
        // for a position with none.
        list.recyclerView.scrollToPosition(0);
        settle();
        Thread.sleep(1000); // taps within a second count as one
        row(0).findViewById(R.id.order_cancel_tv).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rowText(0, R.id.order_status_tv).equals("已取消");
            }
        });
        assertEquals("取消成功", lastToast());
        assertEquals(first, rowText(0, R.id.order_sn_tv));
        // The stub's record of the cancelled order is found by its order number and must be
        // archived.
        JSONObject cancelled = null;
        for (JSONObject o : server.getOrders()) {
            cancelled = o.getString("orderSn").equals(first) ? o : cancelled;
        }
        assertEquals("FAILED_ARCHIVED", cancelled.getString("orderStatus"));

        // the first finished lesson (after six waiting and one cancelled)
        list.recyclerView.scrollToPosition(7);
        settle();
        assertEquals("已完成", rowText(7, R.id.order_status_tv));
        assertEquals("评价订单", rowText(7, R.id.order_comment_tv));
        String orderSn = rowText(7, R.id.order_sn_tv);
        Thread.sleep(1000);
        row(7).findViewById(R.id.order_comment_tv).performClick();
        // The comment dialog is the latest dialog; submitting it with no rating and no text gives
        // the 请填写完整信息 toast.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.ok_tv).performClick();
        assertEquals("请填写完整信息", lastToast());
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("教练很耐心");
        dialog.findViewById(R.id.ok_tv).performClick();
        // Scrolling again keeps row 7 bound while waiting for its label to change to 已评价.
        list.recyclerView.scrollToPosition(7);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rowText(7, R.id.order_comment_tv).equals("已评价");
            }
        });
        assertEquals("评价成功", lastToast());
        // The stub's first recorded comment must carry the order number, the text and the four
        // stars entered in the dialog.
        JSONObject comment = server.getComments().get(0);
        assertEquals(orderSn + " 教练很耐心 4", comment.getString("orderSn") + " " + comment.getString("commentBody")
                + " " + comment.getString("starScore"));
    }

    /** Counts the pages that fill the order list anew ("complite"); EventBus calls public onEvent methods. */
    public static class FirstPages {
        /**
         * Incremented by onEvent for events whose data is complite; any other EventString adds 0.
         */
        int shown;

        public void onEvent(EventString event) {
            shown += "complite".equals(event.getData()) ? 1 : 0;
        }
    }

    /**
     * settle runs after the build and again after the tab switch, so the fragment tagged 订单 and
     * its child list exist before the lookup.
     */
    private ActivityController<MainActivity> openOrdersTab() throws Exception {
        ActivityController<MainActivity> main = build(MainActivity.class);
        settle();
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(2);
        settle();
        list = (OrderListFragment) main.get().getSupportFragmentManager().findFragmentByTag("订单")
                .getChildFragmentManager().findFragmentById(R.id.order_list_fragment);
        return main;
    }

    private void waitForRows(final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // A nonzero child count is also required, so that rows are laid out and rowText
                // can find their holders.
                return list.recyclerView.getAdapter().getItemCount() == count && list.recyclerView.getChildCount() > 0;
            }
        });
    }

    private View row(int position) {
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position, int id) {
        RecyclerView.ViewHolder holder = list.recyclerView.findViewHolderForAdapterPosition(position);
        // A position that is not laid out has no holder; returning an empty string makes wait
        // conditions simply false instead of throwing.
        return holder == null ? "" : text(holder.itemView, id);
    }
}
