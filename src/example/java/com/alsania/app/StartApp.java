/*
 * Walks the app once under Robolectric: it builds the launch activity, lets queued work finish,
 * and prints its visible views. It then clicks skip, builds whichever activity that click asked
 * for, and prints that one too. settle alternates real sleeps with draining the main looper, so
 * results posted from other threads show before printing.
 */
package com.alsania.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsania.app.ui.activity.login.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric against the shop server named by -Dapi.host: the launch
 * screen, then the main screen after its skip button, and prints what each shows.
 * Run: mvn test -Pstart -Dapi.host=http://127.0.0.1:8080/
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup() runs create, start and resume and makes the window visible, so the view tree
        // exists before anything is printed.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        settle();
        print(launcher);
        launcher.findViewById(R.id.btn_skip).performClick();
        // Robolectric records the click's Intent instead of launching it, and loading its class by
        // name keeps the next screen unnamed here. If the click started nothing, this yields null
        // and the run stops with an exception.
        Class<?> next = Class.forName(Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        Activity main = Robolectric.buildActivity(next.asSubclass(Activity.class)).setup().get();
        settle();
        print(main);
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only app ids, with 0x7f in the top byte (e.g. 0x7f0a0042 >>> 24 = 0x7f), get a name;
        // NO_ID (-1) and framework ids print none.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with neither name nor text are not printed, but their children are still visited.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
