/*
 * Checks which header tag the person presenter shows for each pair of agent flag and user type.
 * Each user is stored in the local database, and the presenter is then asked to clear and show it.
 */
package com.alvetec.eluxc.app.ui.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.db.UserDatabase;
import com.alvetec.eluxc.app.entity.UserInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The header's tag: the agent flag first, then the user type. */
public class PersonFragmentPresenterImlTest extends AppTestBase {

    @Test
    public void tagFollowsProxyThenUserType() {
        // isProxy, publicUserType -> certified tag shown (null = hidden), 未认证 shown
        Object[][] rules = {
                {"Y", "COMMONUSER", "认证代理", false},
                {"Y", "VIP", "认证代理", false},
                {"N", "VIP", "认证学员", false},
                {"N", null, null, true},
                {"N", "RESERVATION", null, false},
                {"N", "COMMONUSER", null, false},
                {"", "VIP", null, false},
        };
        // Flag Y gives the agent tag whatever the type. N with VIP gives the student tag. N with a
        // null type hides the tag and shows the uncertified view. Every other pair, including an
        // empty flag with VIP, hides both.
        PersonFragmentPresenterIml presenter = new PersonFragmentPresenterIml(app);
        ImageView head = new ImageView(app);
        // Seven text views fill the presenter's slots. Index 2 is the tag and index 6 the
        // uncertified label; the rest are only passed through.
        TextView[] views = new TextView[7];
        for (int i = 0; i < views.length; i++) {
            views[i] = new TextView(app);
        }
        TextView tag = views[2], common = views[6];
        for (Object[] rule : rules) {
            UserInfo user = new UserInfo();
            for (String field : new String[]{"Avatar", "VipNo", "UserId", "AccountBalance", "FollowerCount",
                    "VipCount", "ReservationCount"}) {
                // The listed string fields are set to empty by reflection so none of them is left
                // null.
                try {
                    UserInfo.class.getMethod("set" + field, String.class).invoke(user, "");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            user.setIsProxy((String) rule[0]);
            user.setPublicUserType((String) rule[1]);
            // The presenter takes no user argument, so each rule's user is written to the database
            // before showing.
            UserDatabase db = new UserDatabase(app);
            db.createTable();
            db.reset(user);

            // Clearing first keeps the visibility left by the previous rule from carrying into
            // this one.
            presenter.clearUserInfo(head, views[0], views[1], tag, views[3], views[4], views[5], common);
            presenter.showUserInfo(head, views[0], views[1], tag, views[3], views[4], views[5], common);
            // The flag/type pair labels each assertion, so a failure names its rule.
            String what = rule[0] + "/" + rule[1];
            assertEquals(what, rule[2] != null ? View.VISIBLE : View.GONE, tag.getVisibility());
            if (rule[2] != null) {
                assertEquals(what, rule[2], tag.getText().toString());
            }
            assertEquals(what, (Boolean) rule[3] ? View.VISIBLE : View.GONE, common.getVisibility());
        }
    }
}
