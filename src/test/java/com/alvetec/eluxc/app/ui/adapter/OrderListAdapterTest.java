/*
 * Binds seven orders into OrderListAdapter rows, using a plain Robolectric activity. Per status,
 * it checks the label, the cancel and comment buttons, the masked phone and the bottom bar. It
 * also checks two taps that answer with a toast and open no dialog. A second test reuses one
 * holder for orders with missing fields. Rows come from creating and binding a view holder
 * directly, with no layout pass.
 */
package com.alvetec.eluxc.app.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewHolder;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.entity.OrderListInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** What an order row shows and offers for each status (the last one unknown), and the taps that stay local. */
@RunWith(RobolectricTestRunner.class)
public class OrderListAdapterTest {

    /**
     * ARCHIVED appears twice so index 3 (not commented) and index 4 (flag Y) can be compared;
     * REFUNDED at index 6 is the status with no label.
     */
    private static final String[] STATUS = {"WAIT_FOR_PAY", "WAIT_CONFIRM", "WAIT_COMPLETE", "ARCHIVED", "ARCHIVED", "FAILED_ARCHIVED", "REFUNDED"};
    private RecyclerView list;
    private OrderListAdapter adapter;

    @Before
    public void bindOrders() {
        // The RecyclerView needs a Context with resources for inflation and colours; a bare
        // activity that has been set up is enough.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new OrderListAdapter(list);
        List<OrderListInfo> orders = new ArrayList<OrderListInfo>();
        for (int i = 0; i < STATUS.length; i++) {
            OrderListInfo o = new OrderListInfo();
            o.setOrderSn("PR" + i);
            o.setSequenceNBR("" + i);
            o.setOrderStatus(STATUS[i]);
            // Every order gets number PR<i>, the same phone, and the comment flag Y only at index
            // 4.
            o.setIsComment(i == 4 ? "Y" : "N");
            o.setUserId("13800000007");
            orders.add(o);
        }
        adapter.setDatas(orders);
    }

    @Test
    public void statusGivesLabelButtonsAndTheirLocalAnswers() throws Exception {
        // By index: REFUNDED gets an empty label but a visible cancel button, FAILED_ARCHIVED
        // keeps its cancel button's space as INVISIBLE, and only the two ARCHIVED rows offer a
        // comment button, labelled by their flag.
        String[] label = {"待付款", "预约成功", "进行中", "已完成", "已完成", "已取消", ""};
        int[] cancel = {View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.INVISIBLE, View.VISIBLE};
        String[] comment = {null, null, null, "评价订单", "已评价", null, null};
        int red = list.getResources().getColor(R.color.red_color);
        int gray = list.getResources().getColor(R.color.black_50);
        for (int i = 0; i < STATUS.length; i++) {
            View row = row(i);
            TextView cancelTv = (TextView) row.findViewById(R.id.order_cancel_tv);
            TextView commentTv = (TextView) row.findViewById(R.id.order_comment_tv);
            assertEquals(STATUS[i], label[i], ((TextView) row.findViewById(R.id.order_status_tv)).getText().toString());
            assertEquals(STATUS[i], cancel[i], cancelTv.getVisibility());
            // Cancel text is red only for WAIT_CONFIRM (index 1), and comment text is red only for
            // the uncommented ARCHIVED row (index 3).
            assertEquals(STATUS[i], i == 1 ? red : gray, cancelTv.getCurrentTextColor());
            assertEquals(STATUS[i], comment[i] == null ? View.GONE : View.VISIBLE, commentTv.getVisibility());
            if (comment[i] != null) {
                assertEquals(comment[i], commentTv.getText().toString());
                assertEquals(i == 3 ? red : gray, commentTv.getCurrentTextColor());
            }
            // 13800000007 keeps three leading and four trailing digits, giving 138****0007.
            assertEquals("138****0007", ((TextView) row.findViewById(R.id.order_phone_tv)).getText().toString());
            // Only the unknown status (index 6) shows bottom_layout.
            assertEquals(i == 6 ? View.VISIBLE : View.GONE, row.findViewById(R.id.bottom_layout).getVisibility());
        }
        // taps that stay local (taps within a second count as one)
        Thread.sleep(1000);
        // Cancelling a WAIT_COMPLETE order is refused with a toast.
        row(2).findViewById(R.id.order_cancel_tv).performClick();
        assertEquals("订单进行中，不能取消", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000);
        // Commenting on an order flagged Y is refused with a toast, and neither tap opens a
        // dialog.
        row(4).findViewById(R.id.order_comment_tv).performClick();
        assertEquals("您已评价过了", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A row bound again to an order lacking fields keeps none of the last order's text, and a missing comment flag is no crash. */
    @Test
    public void aReboundRowKeepsNothingOfTheLastOrder() throws Exception {
        // Row 3 gets a user name, so there is text that a later binding could wrongly keep.
        adapter.getItem(3).setUserName("张三");
        OrderListInfo unflagged = new OrderListInfo();
        unflagged.setOrderSn("PR7");
        unflagged.setSequenceNBR("7");
        unflagged.setOrderStatus("ARCHIVED");
        // unflagged has a number but no user or comment flag; bare has only a status.
        OrderListInfo bare = new OrderListInfo();
        bare.setOrderStatus("ARCHIVED");
        // These land at positions 7 and 8, after the seven from bindOrders.
        adapter.addLastItem(unflagged);
        adapter.addLastItem(bare);
        // One holder binds row 3 (name and phone set) and then bare at 8, so any field the binder
        // leaves untouched would still show row 3's text.
        BGARecyclerViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 3);
        adapter.bindViewHolder(holder, 8);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.order_name_tv)).getText().toString());
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.order_phone_tv)).getText().toString());

        // The ARCHIVED order without a comment flag still answers the comment tap with the
        // already-commented toast and opens no dialog.
        adapter.bindViewHolder(holder, 7);
        Thread.sleep(1000);
        holder.itemView.findViewById(R.id.order_comment_tv).performClick();
        assertEquals("您已评价过了", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Inflates a fresh holder of view type 0 on each call and binds it, so no state carries over
     * between calls.
     */
    private View row(int position) {
        BGARecyclerViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
