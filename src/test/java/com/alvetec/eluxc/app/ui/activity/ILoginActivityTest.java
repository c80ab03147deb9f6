/*
 * Drives login from the Me tab for a user who is not logged in. It walks the phone-number checks
 * and the verification-code round, then checks what a successful login stores and that the Me tab
 * shows it on resume. A second test logs in a prepared agent and checks the saved address and the
 * Me tab's member fields. Both use the helpers inherited from AppTestBase.
 */
package com.alvetec.eluxc.app.ui.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.db.AddressDatabase;
import com.alvetec.eluxc.app.db.UserDatabase;
import com.alvetec.eluxc.app.entity.AddressModel;
import com.alvetec.eluxc.app.entity.UserInfo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ILoginActivityTest extends AppTestBase {

    /**
     * Builds MainActivity and switches to index 3, the Me tab, then calls settle() so callers read
     * that tab's views only after the switch.
     */
    private ActivityController<MainActivity> meTab() throws Exception {
        ActivityController<MainActivity> main = build(MainActivity.class);
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(3);
        settle();
        return main;
    }

    @Test
    public void newUserLogsInFromTheMeTab() throws Exception {
        ActivityController<MainActivity> main = meTab();
        View me = main.get().getWindow().getDecorView();
        // With nobody logged in, the phone field shows the placeholder --.
        assertEquals("--", text(me, R.id.person_phone_tv));
        click(main.get(), R.id.rl_person_user_head);
        final ILoginActivity login = next(main.get(), ILoginActivity.class).get();
        // MainActivity is paused and stopped while login is in front, so the start().resume() at
        // the end brings it back as returning from login would.
        main.pause().stop();

        // Each pair is an input and the toast expected when asking for a code: empty, seven
        // digits, and eleven digits with a 129 prefix.
        String[][] phones = {{"", "请输入手机号"}, {"1391234", "手机号位数不对"}, {"12912345678", "手机号格式不正确"}};
        for (String[] p : phones) {
            type(login, R.id.login_phone_et, p[0]);
            click(login, R.id.login_secode_btn);
            assertEquals(p[1], lastToast());
        }
        final SharedPreferences prefs = AppConfig.getSharedPreferences(app);
        final Button codeBtn = (Button) login.findViewById(R.id.login_secode_btn);
        type(login, R.id.login_phone_et, "13912345678");
        click(login, R.id.login_secode_btn);
        // The button text ending in 秒后重新获取 shows the countdown began; the button is then disabled
        // and its text changes after settle().
        waitUntil(() -> codeBtn.getText().toString().endsWith("秒后重新获取"));
        assertFalse(codeBtn.isEnabled());
        String left = codeBtn.getText().toString();
        settle();
        assertNotEquals(left, codeBtn.getText().toString());
        // The app stores the code under identifyingCode in its shared preferences, and it must be
        // six digits; it is the correct answer below.
        String code = prefs.getString("identifyingCode", "");
        assertTrue(code, code.matches("\\d{6}"));

        // Picks a six-digit code that surely differs: 111111 if the real code happens to be
        // 000000, otherwise 000000.
        type(login, R.id.login_secode_et, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login_btn);
        assertEquals("验证码错误", lastToast());
        assertFalse(login.isFinishing());

        type(login, R.id.login_secode_et, code);
        click(login, R.id.login_btn);
        // A correct code finishes the activity, leaves one user row keyed by the phone, sets
        // userId and a non-empty lxtoken, and starts a service with login=onSuccess.
        waitUntil(login::isFinishing);
        List<UserInfo> users = new UserDatabase(app).query();
        assertEquals(1, users.size());
        assertEquals("13912345678", users.get(0).getUserId());
        assertEquals("13912345678", prefs.getString("userId", ""));
        assertFalse(prefs.getString("lxtoken", "").isEmpty());
        assertEquals("onSuccess", shadowOf(app).getNextStartedService().getStringExtra("login"));

        main.start().resume();
        settle();
        // The phone is masked to its first three and last four digits: 13912345678 becomes
        // 139****5678.
        assertEquals("139****5678", text(me, R.id.person_phone_tv));
    }

    @Test
    public void anAgentWithAnAddressLogsIn() throws Exception {
        loginAs(AGENT_USER);
        List<AddressModel> addresses = new AddressDatabase(app).query();
        assertEquals(1, addresses.size());
        assertEquals("科技路10号", addresses.get(0).getAddrDetail());
        // The Me tab shows the agent's masked phone, member number, certification label and a
        // balance with two decimals.
        View me = meTab().get().getWindow().getDecorView();
        assertEquals("138****0004", text(me, R.id.person_phone_tv));
        assertEquals("会员编号：LX0004", text(me, R.id.person_vipno_tv));
        assertEquals("认证代理", text(me, R.id.person_certified_tv));
        assertEquals("￥860.00", text(me, R.id.person_money_tv));
    }
}
