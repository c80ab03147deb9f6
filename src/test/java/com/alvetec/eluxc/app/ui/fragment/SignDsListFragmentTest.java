/*
 * Checks the invitee list page for an agent: four rows with name, phone and direct or indirect
 * relation, no further page to load, and a confirm dialog before dialing. It then rebinds a row to
 * an entry without a phone. A second test covers a failed load that retries on tap and then an
 * empty result.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewHolder;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.entity.SignDsListInfo;
import com.alvetec.eluxc.app.ui.adapter.SignDsListAdapter;
import com.alvetec.eluxc.app.ui.activity.SimpleBackActivity;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;
import com.alvetec.eluxc.app.ui.widget.CustomDialog;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The sign row's page: the people the user invited, and a call to each. */
public class SignDsListFragmentTest extends AppTestBase {

    @Test
    public void agentSeesInviteesAndCanCallThem() throws Exception {
        loginAs(AGENT_USER);
        SimpleBackActivity page = openPage(SimpleBackPage.SIGNDS, null).get();
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        // Waits for both the adapter count and the laid-out children, since the rows are read
        // through getChildAt.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4;
            }
        });
        assertEquals(View.GONE, page.findViewById(R.id.empty_layout).getVisibility());
        String[][] rows = {{"李华", "13800000002", "直接"}, {"王芳", "13800000003", "直接"},
                {"小孙", "13800000005", "直接"}, {"周杰", "13800000006", "间接"}};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], text(row, R.id.sign_name));
            assertEquals(rows[i][1], text(row, R.id.sign_phone));
            assertEquals(rows[i][2], text(row, R.id.money_tv));
        }
        // all four came in the first page: there is no more to load
        SignDsListFragment fragment = (SignDsListFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertFalse(fragment.onBGARefreshLayoutBeginLoadingMore(fragment.mRefreshLayout));

        // Tapping the second row's phone asks through CustomDialog; confirming starts an activity
        // whose data is a tel: URI of that number.
        list.getChildAt(1).findViewById(R.id.sign_phone).performClick();
        assertEquals("拨打电话 13800000003 ？",
                ((TextView) CustomDialog.dialog.findViewById(R.id.custom_dialog_title)).getText().toString());
        CustomDialog.dialog.findViewById(R.id.custom_dialog_ok).performClick();
        assertEquals("tel:13800000003", shadowOf(page).getNextStartedActivity().getDataString());

        // a row bound again to an invitee without a phone keeps neither the last number nor its call
        SignDsListAdapter adapter = (SignDsListAdapter) list.getAdapter();
        // An empty info is appended at position 4. Binding one holder to position 1 and then to 4
        // checks that a reused view drops the old phone text and its click listener.
        adapter.addLastItem(new SignDsListInfo());
        BGARecyclerViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 4);
        assertEquals("", text(holder.itemView, R.id.sign_phone));
        assertFalse(holder.itemView.findViewById(R.id.sign_phone).hasOnClickListeners());
    }

    @Test
    public void aFailureRetriesOnTapAndNoInviteesShowsNoData() throws Exception {
        loginAs(VIP_WITH_LESSONS);
        SharedPreferences prefs = AppConfig.getSharedPreferences(app);
        String token = prefs.getString("lxtoken", "");
        // The real token is kept so it can be restored. With the expired one the load fails and
        // the empty layout offers a retry. A tap with the valid token then loads this user's empty
        // list.
        prefs.edit().putString("lxtoken", "expired").commit();
        View empty = openPage(SimpleBackPage.SIGNDS, null).get().findViewById(R.id.empty_layout);
        // The wait-for-text helper is shared from TakingWayFragmentTest.
        TakingWayFragmentTest.waitForText(empty, "加载失败，点击重试");

        prefs.edit().putString("lxtoken", token).commit();
        empty.performClick();
        TakingWayFragmentTest.waitForText(empty, "暂无数据");
    }
}
