/*
 * Follows a VIP user from the home screen's booking button through day and slot choice, the
 * booking details page and the confirm dialog, back to the order tab. It checks the days and slots
 * shown and that a new day clears the chosen slot. It also checks the toasts for missing input,
 * the JSON order the server receives and the new order row. The helpers read rows by adapter
 * position, so they need rows that are laid out.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.activity.MainActivity;
import com.alvetec.eluxc.app.ui.activity.SimpleBackActivity;
import com.alvetec.eluxc.app.ui.widget.CustomDialog;
import com.alvetec.eluxc.app.utils.StringUtils;

import org.json.JSONObject;
import org.junit.Test;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AppointTimeFragmentTest extends AppTestBase {

    @Test
    public void vipBooksALessonAndTheOrderTabListsIt() throws Exception {
        loginAs(VIP_USER);
        MainActivity main = build(MainActivity.class).get();
        settle();
        click(main, R.id.main_top_book);
        SimpleBackActivity page = next(main, SimpleBackActivity.class).get();
        final RecyclerView days = (RecyclerView) page.findViewById(R.id.appoint_day_rv);
        RecyclerView slots = (RecyclerView) page.findViewById(R.id.appoint_time_rv);
        // Waits until the days list has laid-out rows before reading it.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return days.getChildCount() > 0;
            }
        });
        // the server's seven days, tomorrow first and selected, with that day's five slots
        assertEquals(7, days.getAdapter().getItemCount());
        // Each label must equal friendly_time_tech of today plus i+1 days; index 0 is tomorrow's
        // date.
        for (int i = 0; i < 7; i++) {
            assertEquals(StringUtils.friendly_time_tech(LocalDate.now().plusDays(i + 1).toString()),
                    text(item(days, i), R.id.day_time_tv));
        }
        assertTrue(selected(days, 0));
        assertEquals(5, slots.getAdapter().getItemCount());
        assertEquals("08:00-10:00", text(item(slots, 0), R.id.hour_appoint_time_tv));

        // a slot chosen, then another day: the choice is gone
        item(slots, 0).performClick();
        settle();
        assertEquals(View.VISIBLE, item(slots, 0).findViewById(R.id.choose_image).getVisibility());
        // The second day has three slots; the earlier choice is cleared, so submitting toasts
        // 请选择预约时间 and starts nothing.
        item(days, 1).performClick();
        settle();
        assertTrue(selected(days, 1));
        assertEquals(3, slots.getAdapter().getItemCount());
        click(page, R.id.submit_btn);
        assertEquals("请选择预约时间", lastToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // The second slot of the second day is picked; the details page shows that date (today
        // plus 2), its weekday and 12:00-14:00.
        item(slots, 1).performClick();
        settle();
        click(page, R.id.submit_btn);
        final SimpleBackActivity content = next(page, SimpleBackActivity.class).get();
        settle();
        View root = content.getWindow().getDecorView();
        String day = LocalDate.now().plusDays(2).toString();
        assertEquals(day, text(root, R.id.content_time_day));
        assertEquals(StringUtils.stringToWeek(day), text(root, R.id.content_time_week));
        assertEquals("12:00-14:00", text(root.findViewById(R.id.hour_recyclerView), R.id.hour_time));

        click(content, R.id.submit_btn);
        assertEquals("请填写完整信息", lastToast());

        click(content, R.id.grade2_layout);
        settle();
        // Picks the third grade entry, which the order below carries as item3 of subject2.
        item((RecyclerView) content.findViewById(R.id.grade_recyclerView), 2).performClick();
        click(content, R.id.choose_position);
        settle();
        // the wheel dragged up until its sixth row, 雁塔区, is in the middle
        PopupWindow picker = shadowOf(app).getLatestPopupWindow();
        NumberPicker wheel = (NumberPicker) picker.getContentView().findViewById(R.id.picker_wheel);
        // Scrolls the wheel 10 pixels at a time until its value reaches 5; the 100-step bound ends
        // the loop if it never does.
        for (int i = 0; i < 100 && wheel.getValue() < 5; i++) {
            wheel.scrollBy(0, -10);
        }
        picker.getContentView().findViewById(R.id.picker_confirm).performClick();
        assertEquals("雁塔区", text(root, R.id.area_tv));
        click(content, R.id.submit_btn);
        assertEquals("请填写完整信息", lastToast());
        type(content, R.id.address_detail_et, "科技路练车场");
        click(content, R.id.submit_btn);
        settle();
        // Confirms with the OK button of the dialog reached through the static
        // CustomDialog.dialog; the details page then finishes.
        CustomDialog.dialog.findViewById(R.id.custom_dialog_ok).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return content.isFinishing();
            }
        });

        // The last order the server got holds the user, subject, item, region 610113 for the
        // chosen area, the address, the date and slot 3.
        JSONObject order = server.getOrders().get(server.getOrders().size() - 1);
        assertEquals(VIP_USER, order.getString("userId"));
        assertEquals("subject2 item3 610113 科技路练车场 " + day + " 3", order.getString("practiceSubject") + " "
                + order.getString("practiceItem") + " " + order.getString("region") + " "
                + order.getString("addressDetail") + " " + order.getString("scheduleDate") + " " + order.getString("slot"));

        // Booking starts MainActivity; the wait ends when its order list shows one row, with the
        // 订单 tab current.
        final Activity orders = next(content, MainActivity.class).get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView list = (RecyclerView) orders.findViewById(R.id.recyclerView);
                return list != null && list.getChildCount() == 1;
            }
        });
        assertEquals("订单", ((TabHost) orders.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        View row = ((RecyclerView) orders.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("预约成功", text(row, R.id.order_status_tv));
        assertEquals(order.getString("orderSn"), text(row, R.id.order_sn_tv));
    }

    /**
     * A day counts as selected when its day_time_left bar has the colour appoint_time_left_red_bg;
     * the cast needs a plain colour background.
     */
    private static boolean selected(RecyclerView days, int position) {
        ColorDrawable bar = (ColorDrawable) item(days, position).findViewById(R.id.day_time_left).getBackground();
        return bar.getColor() == days.getResources().getColor(R.color.appoint_time_left_red_bg);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, which here
     * ends in a NullPointerException.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
