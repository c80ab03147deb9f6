/*
 * Follows a VIP user on the exam booking page. The first button opens the official site in a
 * WebView with the loading overlay; the second opens the school booking list and closes the choice
 * page. The list's four rows come from the stored user, the subject is picked by dragging the
 * picker wheel, and the server must record one reservation.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.activity.SimpleBackActivity;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookPlatFormFragmentTest extends AppTestBase {

    @Test
    public void vipBooksAnExamOnTheSiteOrThroughTheSchool() throws Exception {
        loginAs(VIP_USER);
        SimpleBackActivity choose = openPage(SimpleBackPage.BOOKEXAM, null).get();

        // 官网预约：WebView 请求官网地址，加载层显示“加载中”
        click(choose, R.id.bookbtn_1);
        SimpleBackActivity own = next(choose, SimpleBackActivity.class).get();
        WebView web = (WebView) own.findViewById(R.id.webview);
        assertEquals("https://sn.122.gov.cn/m/login", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, own.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(own.getString(R.string.empty_layout_loading), text(own.findViewById(R.id.empty_layout), R.id.empty_layout_text));

        // 驾校代约：四行取自本地用户，选择页随之关闭
        click(choose, R.id.bookbtn_2);
        SimpleBackActivity platform = next(choose, SimpleBackActivity.class).get();
        assertTrue(choose.isFinishing());
        settle();
        RecyclerView rows = (RecyclerView) platform.findViewById(R.id.recyclerView);
        assertEquals(4, rows.getChildCount());
        // Rows in order: name, ID number, phone (the user id), and the subject, which is still
        // empty.
        String[] shown = {"王芳", "610103199203031228", VIP_USER, ""};
        for (int i = 0; i < 4; i++) {
            assertEquals(shown[i], text(rows.getChildAt(i), R.id.platform_project));
        }

        // Submitting before a subject is chosen only toasts 请选择考试科目.
        click(platform, R.id.submit_btn);
        assertEquals("请选择考试科目", lastToast());

        // 选“科目二”：把滚轮从中间拖到顶边（上移一行），再点确定
        assertTrue(rows.getChildAt(3).findViewById(R.id.ll_layout).performClick());
        PopupWindow picker = shadowOf(app).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        settle();
        View wheel = picker.getContentView().findViewById(R.id.picker_wheel);
        // Uses the wheel's height as measured after settle(); for 240 px the finger goes from y
        // 120 to y 20.
        drag(wheel, wheel.getHeight() / 2f, wheel.getHeight() / 12f);
        picker.getContentView().findViewById(R.id.picker_confirm).performClick();
        assertEquals("科目二", text(rows.getChildAt(3), R.id.platform_project));

        Thread.sleep(1000);   // 提交按钮一秒内的重复点击被忽略
        click(platform, R.id.submit_btn);
        waitUntil(() -> platform.isFinishing());
        assertEquals("预约成功", lastToast());
        // Exactly one reservation reaches the server, for this user and with course subject2 for
        // 科目二.
        List<JSONObject> booked = server.getReservations();
        assertEquals(1, booked.size());
        assertEquals(VIP_USER, booked.get(0).getString("userId"));
        assertEquals("subject2", booked.get(0).getString("course"));
    }

    /** A finger put down at fromY and moved to toY in small steps, then lifted. */
    private static void drag(View view, float fromY, float toY) {
        // x stays at the centre while y moves in ten equal steps 20 ms apart, e.g. 120 to 20 in
        // steps of 10; the lift comes at 400 ms at toY.
        float x = view.getWidth() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, toY, 0));
    }
}
