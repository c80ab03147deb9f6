package com.alvetec.eluxc.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvetec.eluxc.app.api.ApiHttpClient;
import com.alvetec.eluxc.app.ui.activity.ILoginActivity;
import com.alvetec.eluxc.app.ui.activity.SimpleBackActivity;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;
import com.alvetec.eluxc.app.utils.RegexCheckUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import lxserver.LxStubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh server stand-in on 127.0.0.1, which the app reaches through its
 * own host setting, and gives the steps a user takes: log in, open a page, wait for the answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Accounts of the stand-in's data file. */
    protected static final String COMMON_USER = "13800000001";
    protected static final String RESERVATION_USER = "13800000002";
    protected static final String VIP_USER = "13800000003";
    protected static final String AGENT_USER = "13800000004";
    protected static final String VIP_WITH_LESSONS = "13800000007";

    /** The activities that the test built, destroyed at its end so that their fragments unregister from EventBus. */
    private static final List<ActivityController<?>> built = new ArrayList<>();

    protected LxStubServer server;
    protected AppContext app;

    @Before
    public void startServer() throws Exception {
        server = LxStubServer.start(0);
        app = (AppContext) RuntimeEnvironment.getApplication();
        RegexCheckUtil.saveHostUri(app, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        // Runs what the test left posted, e.g. ButterKnife's task that enables clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        while (!built.isEmpty()) {
            built.remove(built.size() - 1).close();
        }
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        server.stop();
        AppContext.isPayOrderToSign = false;
        AppContext.isBookToOrder = false;
        AppContext.isSign = false;
        AppContext.isOrderLoading = false;
        AppContext.isMainFirst = true;
    }

    /** Lets the main looper run, with time passing, until the condition holds (or fails the test). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition never held");
    }

    /** Lets pending answers and delayed posts (loading dialogs close after a second) run. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in on the login screen as a user would: phone, get code, the code from the SMS, log in. */
    protected void loginAs(String phone) throws Exception {
        final ActivityController<ILoginActivity> login = build(ILoginActivity.class);
        type(login.get(), R.id.login_phone_et, phone);
        AppConfig.getSharedPreferences(app).edit().remove("identifyingCode").commit(); // a code of an earlier login
        click(login.get(), R.id.login_secode_btn);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !AppConfig.getSharedPreferences(app).getString("identifyingCode", "").isEmpty();
            }
        });
        type(login.get(), R.id.login_secode_et, AppConfig.getSharedPreferences(app).getString("identifyingCode", ""));
        click(login.get(), R.id.login_btn);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return login.get().isFinishing();
            }
        });
    }

    /** Builds an activity up to resumed, as Robolectric's setup() does, for the test's end to destroy. */
    protected static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        built.add(controller);
        return controller;
    }

    protected static <T extends Activity> ActivityController<T> build(Class<T> type) {
        return build(type, null);
    }

    /** Opens a page in SimpleBackActivity as UIHelper.showSimpleBack does. */
    protected static ActivityController<SimpleBackActivity> openPage(SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        return build(SimpleBackActivity.class, intent);
    }

    /** Builds the activity that the given one started last. */
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " but was " + intent,
                intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return build(type, intent);
    }
}
