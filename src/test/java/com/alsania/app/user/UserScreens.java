/*
 * Base of the user-area tests, built on ShopServerTest. It tracks every activity controller it
 * creates, opens screens from new intents or from the intent another screen started, reads and
 * writes text fields, and waits for toasts. smsCode requests a code and reads it from the store's
 * SMS log, and md5 gives the password hash the store is checked against.
 */
package com.alsania.app.user;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alsania.app.R;
import com.alsania.app.ShopServerTest;
import com.alsania.app.db.DBSharedPreferences;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helpers of the user area. The screens a test opens are destroyed after it (or when it calls
 * closeScreens), so they no longer listen to the app's events.
 */
public abstract class UserScreens extends ShopServerTest {

    /**
     * Every controller made by open, kept so that each screen can be destroyed when the test ends.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) c.close();
        opened.clear();
    }

    static DBSharedPreferences prefs() {
        return DBSharedPreferences.getPreferences();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass points any intent, fresh or started by another screen, at the given class.
        // setup then takes the activity through create, start and resume.
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type));
        opened.add(c);
        return c.setup().get();
    }

    /** The screen the given one started last, opened with its intent. */
    <T extends Activity> T go(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once, in launch order.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        return open(type, intent);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Presses the get-code button; answers the code the stand-in texted to the mobile. */
    static String smsCode(Activity a, String mobile) {
        // Cleared first so that an earlier success toast cannot end the wait.
        ShadowToast.reset();
        click(a, R.id.tv_get_code);
        waitToast("发送成功");
        List<String> log = server.store().smsLog;
        assertTrue(log.get(log.size() - 1).startsWith(mobile + ":"));
        // Each log entry reads mobile, a colon, then the code; for example, "13800138000:4821"
        // gives "4821".
        return log.get(log.size() - 1).substring(mobile.length() + 1);
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // BigInteger drops leading zeros, and %032x pads the hash back to the full 32 hex digits.
        return String.format("%032x", new BigInteger(1, d));
    }
}
