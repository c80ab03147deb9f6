/*
 * Covers the sign-up form reached from the main screen's sign tab: login gating, field validation,
 * the invite code check, the choice of payment way, and what follows an unpaid and a paid result.
 * Payment opens WXPayEntryActivity, and results are fed back to the form with receiveResult.
 * Registrations are then read from the stub server, and the user's type from both the local
 * database and the server. The pay helpers share the one-second throttle and the popup detection,
 * so every test that pays goes through chooseAndSend.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.db.UserDatabase;
import com.alvetec.eluxc.app.ui.activity.ILoginActivity;
import com.alvetec.eluxc.app.ui.activity.MainActivity;
import com.alvetec.eluxc.app.ui.activity.SimpleBackActivity;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;
import com.alvetec.eluxc.app.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignContentFragmentTest extends AppTestBase {

    /**
     * A well-formed ID number; changing its last character to 2 makes the format check fail, which
     * the validation steps rely on.
     */
    private static final String ID = "610102199001011231";

    @Test
    public void signUpFromTheSignTabFailThenPay() throws Exception {
        ActivityController<MainActivity> mainC = build(MainActivity.class);
        // Before login the tap leads to the login activity; after loginAs the same tap opens the
        // form.
        tapSignUp(mainC.get());
        next(mainC.get(), ILoginActivity.class);
        loginAs(COMMON_USER);
        tapSignUp(mainC.get());
        SimpleBackActivity sign = next(mainC.get(), SimpleBackActivity.class).get();

        // Validation runs in this order: name, then ID presence, then ID format. Each pay shows
        // only the first failing message.
        pay(sign);
        assertEquals("请输入真实姓名", lastToast());
        type(sign, R.id.sign_name, "张三");
        pay(sign);
        assertEquals("请输入身份证号", lastToast());
        type(sign, R.id.sign_card, ID.substring(0, 17) + "2");
        pay(sign);
        assertEquals("身份证号格式不正确", lastToast());
        type(sign, R.id.sign_card, ID);

        // An unknown code is rejected asynchronously, cleared from the field, and the button keeps
        // its plain text. A valid code changes the button text to mention the code.
        type(sign, R.id.sign_recommend, "ABC234");
        waitForToast("推荐码无效，请重新输入");
        assertEquals("", text(sign.getWindow().getDecorView(), R.id.sign_recommend));
        assertEquals("提交并支付", text(sign.getWindow().getDecorView(), R.id.pay_money_btn));
        type(sign, R.id.sign_recommend, "WF2K8Q");
        waitForToast("推荐码可以使用");
        assertEquals("使用推荐码，提交并支付", text(sign.getWindow().getDecorView(), R.id.pay_money_btn));

        // 外地, WeChat: the stand-in answers unpaid, the failure page leads back to the 报名 tab
        sign.findViewById(R.id.orderBy2).performClick();
        Intent charge = chooseAndSend(sign, R.id.ll_weixin);
        // The payment activity is built from the charge intent and its result is handed back to
        // the form. The form then finishes and opens the failure page, whose link returns to the
        // main screen on tab 1.
        Activity payment = build(WXPayEntryActivity.class, charge).get();
        shadowOf(sign).receiveResult(charge, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertTrue(sign.isFinishing());
        SimpleBackActivity failed = next(sign, SimpleBackActivity.class).get();
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ll_pay_fail).getVisibility());
        click(failed, R.id.pay_fail_tv);
        ActivityController<MainActivity> backC = next(failed, MainActivity.class);
        assertEquals(1, ((TabHost) backC.get().findViewById(android.R.id.tabhost)).getCurrentTab());

        // 本地, Alipay, paid (answered here): callback, success page, user advanced
        tapSignUp(backC.get());
        final SimpleBackActivity sign2 = next(backC.get(), SimpleBackActivity.class).get();
        type(sign2, R.id.sign_name, "张三");
        type(sign2, R.id.sign_card, ID);
        // This time the result is supplied directly as a success extra. The form starts the
        // success page on its own after its callback, and the wait covers that asynchronous start.
        charge = chooseAndSend(sign2, R.id.ll_zhifubao);
        shadowOf(sign2).receiveResult(charge, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(sign2).peekNextStartedActivity() != null;
            }
        });
        SimpleBackActivity paid = next(sign2, SimpleBackActivity.class).get();
        assertEquals(View.VISIBLE, paid.findViewById(R.id.ll_pay_success).getVisibility());
        // The user type is polled from the local database because the refresh after payment is
        // asynchronous. The server's copy is then checked as well.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "RESERVATION".equals(new UserDatabase(app).query().get(0).getPublicUserType());
            }
        });
        assertEquals("RESERVATION", me().getString("publicUserType"));
        // Only this user's registrations are counted: first the unpaid non-local WeChat one with
        // the code, then the paid local Alipay one without a code.
        List<JSONObject> sent = new ArrayList<>();
        for (JSONObject reg : server.getRegistrations()) {
            if (reg.getString("userId").equals(COMMON_USER)) sent.add(reg);
        }
        assertEquals(2, sent.size());
        assertSent(sent.get(0), "NON_LOCAL", "wx", "WF2K8Q", false);
        assertSent(sent.get(1), "LOCAL", "alipay", "", true);
        click(paid, R.id.pay_success_tv);
        assertEquals(SimpleBackPage.TAKINGWAY.getValue(),
                shadowOf(paid).getNextStartedActivity().getIntExtra("BUNDLE_KEY_PAGE", 0));

        // Pausing and resuming reloads the sign tab. It now shows the already-signed layout and
        // refuses another sign-up with a toast.
        backC.pause().resume();
        settle();
        assertEquals(View.VISIBLE, backC.get().findViewById(R.id.fl_alredy).getVisibility());
        click(backC.get(), R.id.sign_layout);
        assertEquals("您已报过名", lastToast());
    }

    /** The amount is 0.1 yuan for a name containing LXTEST (a test sign-up), else 50. */
    @Test
    public void amountFollowsTheName() throws Exception {
        loginAs(COMMON_USER);
        SimpleBackActivity sign = openPage(SimpleBackPage.Sign, null).get();
        // The same form is paid three times with different names. Only the uppercase marker gives
        // 0.1; the lowercase variant costs 50 like a plain name, so the match is case-sensitive.
        type(sign, R.id.sign_card, ID);
        String[][] cases = {{"测试LXTEST", "0.1"}, {"lxtest王五", "50"}, {"王五", "50"}};
        for (String[] c : cases) {
            type(sign, R.id.sign_name, c[0]);
            Intent charge = chooseAndSend(sign, R.id.ll_weixin);
            // The amount is read from the charge JSON stored under the Ping++ PaymentActivity
            // extra key, with the name as the assertion message.
            assertEquals(c[0], c[1], new JSONObject(charge.getStringExtra(
                    "com.pingplusplus.android.PaymentActivity.CHARGE")).getString("amount"));
        }
    }

    /** The answer to an invite code check that comes after the page was left is still shown, without the page. */
    @Test
    public void anAnswerAfterLeavingThePageIsStillShown() throws Exception {
        loginAs(COMMON_USER);
        ActivityController<SimpleBackActivity> sign = openPage(SimpleBackPage.Sign, null);
        type(sign.get(), R.id.sign_recommend, "WF2K8Q");
        // The activity is destroyed before the answer arrives, and the toast must still be posted.
        sign.pause().stop().destroy();
        waitForToast("推荐码可以使用");
    }

    /** A paid result whose user info request fails (an expired login) still takes its loading overlay away. */
    @Test
    public void paidResultEndsItsLoadingWhenTheUserInfoFails() throws Exception {
        // The expired token makes the user info request fail, and payFlag true selects the success
        // layout.
        AppConfig.getSharedPreferences(app).edit().putString("lxtoken", "expired").commit();
        Bundle args = new Bundle();
        args.putBoolean("payFlag", true);
        final SimpleBackActivity paid = openPage(SimpleBackPage.PAYRESULT, args).get();
        assertEquals(View.VISIBLE, paid.findViewById(R.id.ll_pay_success).getVisibility());
        // The test passes only once empty_layout is GONE, showing that the failure path also
        // removes the loading overlay.
        waitUntil(() -> paid.findViewById(R.id.empty_layout).getVisibility() == View.GONE);
    }

    private static void tapSignUp(MainActivity main) throws Exception {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        settle();
        click(main, R.id.sign_layout);
    }

    /** Taps the pay button a second after any earlier tap (DealClickUtil ignores quicker ones, by the wall clock). */
    private static void pay(Activity sign) throws Exception {
        // Sleeping a full second before every tap keeps consecutive pay taps from being ignored as
        // too quick.
        Thread.sleep(1000);
        click(sign, R.id.pay_money_btn);
    }

    private static void waitForToast(final String message) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return message.equals(lastToast());
            }
        });
    }

    /** Pays, picks the way in the popup, and returns the request that opened the payment activity. */
    private Intent chooseAndSend(final Activity sign, int way) throws Exception {
        // The popup seen before paying is remembered, so the wait accepts only a newly shown one.
        // performClick's result is asserted, so a way view without a click listener fails here.
        final PopupWindow before = shadowOf(app).getLatestPopupWindow();
        pay(sign);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow p = shadowOf(app).getLatestPopupWindow();
                return p != null && p != before && p.isShowing();
            }
        });
        assertTrue(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(way).performClick());
        // peek lets the wait look without consuming the intent. Once the payment activity's intent
        // is there, get removes it and returns it to the caller.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Intent started = shadowOf(sign).peekNextStartedActivity();
                return started != null && started.getComponent().getClassName().equals(WXPayEntryActivity.class.getName());
            }
        });
        return shadowOf(sign).getNextStartedActivity();
    }

    /**
     * Every registration must carry the form's name and ID; dependency, pay method, code and paid
     * flag vary per attempt.
     */
    private static void assertSent(JSONObject reg, String dependency, String payMethod, String inviteCode,
            boolean paid) throws Exception {
        assertEquals(dependency, reg.getString("dependency"));
        assertEquals(payMethod, reg.getString("payMethod"));
        assertEquals(inviteCode, reg.getString("inviteCode"));
        assertEquals("张三", reg.getString("userName"));
        assertEquals(ID, reg.getString("idCard"));
        assertEquals(paid, reg.getBoolean("paid"));
    }

    /** The logged-in user as the server has it now. */
    private JSONObject me() throws Exception {
        // Asks the stub server directly with the stored token, so the check does not rely on the
        // app's local copy of the user. The user object is read from result.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/apis/1/publicusers/me").openConnection();
        c.setRequestProperty("token", AppConfig.getSharedPreferences(app).getString("lxtoken", ""));
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result");
        }
    }
}
