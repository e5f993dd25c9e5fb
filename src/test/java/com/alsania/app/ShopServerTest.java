package com.alsania.app;

import android.app.Activity;
import android.content.Intent;

import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.db.SearchHistoryManage;
import com.jeremyliao.liveeventbus.core.LiveEventBusCore;
import com.luck.picture.lib.tools.DoubleUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * Base of the tests that run the app against the shop server stand-in: each test class gets a
 * fresh server on a free port of 127.0.0.1, named to the app by the api.host setting.
 */
public abstract class ShopServerTest {

    protected static ShopServer server;

    @BeforeClass
    public static void startServer() {
        server = ShopServer.start(0);
        System.setProperty("api.host", "http://127.0.0.1:" + server.port() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("api.host");
    }

    /**
     * All test classes share one sandbox, so the app's singletons outlive each test: drop the event
     * bus's observers of earlier screens, the ButterKnife click debounce, the preferences file of an
     * earlier application, the search history kept with its database and PictureSelector's guard
     * against a second open within 800 ms.
     */
    @Before
    public void freshApp() throws Exception {
        Field bus = LiveEventBusCore.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(LiveEventBusCore.get())).clear();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field preferences = DBSharedPreferences.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        DBSharedPreferences.getPreferences().init(RuntimeEnvironment.getApplication());
        SearchHistoryManage.historyManage = null;
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    /**
     * Lets the answers of this test's requests arrive within it, not in the next test. The test is
     * over: an answer that reaches a screen it already closed is only logged.
     */
    @After
    public void drainAnswers() {
        try {
            settle();
        } catch (RuntimeException e) {
            System.out.println("late answer after the test: " + e);
        }
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            idleThenSleep();
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** Lets pending answers arrive and runs the main looper for a short while. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            idleThenSleep();
        }
        ShadowLooper.idleMainLooper();
    }

    private static void idleThenSleep() {
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores a login as LoginActivity does, for the seeded user with this mobile. */
    public static Store.User login(String mobile) {
        Store.User user = server.store().userByMobile(mobile);
        String token = server.store().newToken(user);
        DBSharedPreferences.getPreferences().saveResultBoolean("is_login", true);
        DBSharedPreferences.getPreferences().saveResultString("uid", user.id());
        DBSharedPreferences.getPreferences().saveResultString("token", token);
        return user;
    }

    /** Presses a view and runs what the press queued (fragment changes, the debounce reset). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the given activity to start another one, and builds that one. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
