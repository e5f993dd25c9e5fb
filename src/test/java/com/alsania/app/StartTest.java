package com.alsania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;

import com.alsania.app.ui.activity.MainActivity;
import com.alsania.app.ui.activity.login.LauncherActivity;
import com.alsania.app.ui.activity.login.LoginActivity;
import com.alsania.app.ui.fragment.AlsaniaFragment;
import com.alsania.app.ui.fragment.CarFragment;
import com.alsania.app.ui.fragment.HomeFragment;
import com.alsania.app.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start: the launch screen loads its data from the server and its skip button opens the
 * main screen (left before its delay, it opens nothing), which offers an update only for a newer
 * release and whose four tab buttons show their tabs (cart and mine only after a login), one at a
 * time also when the screen is recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ShopServerTest {

    private static Class<?> shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.container_main && !f.isHidden()) return f.getClass();
        }
        return null;
    }

    @Test
    public void launcherLoadsItsDataThenSkipsToTheHomeTab() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor(() -> server.requests.contains("api/index/data"));
        launcher.findViewById(R.id.btn_skip).performClick();
        MainActivity main = next(launcher, MainActivity.class);
        assertTrue(launcher.isFinishing());
        assertEquals(HomeFragment.class, shown(main));

        // the installed version is the server's newest: no update offered; a newer release is
        waitFor(() -> server.requests.contains("api/index/get_version"));
        settle();
        assertFalse(updateOffered());
        JSONObject release = server.store().find("versions", "type", "1");
        release.put("code", 2);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(StartTest::updateOffered);
        } finally {
            release.put("code", 1);
        }
    }

    @Test
    public void launcherLeftBeforeItsDelayOpensNothing() throws InterruptedException {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        launcher.pause().stop().destroy();
        Thread.sleep(5500);
        settle();
        assertNull(Shadows.shadowOf(launcher.get()).peekNextStartedActivity());
    }

    private static boolean updateOffered() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.tv_dialog_confirm) != null) return true;
        return false;
    }

    @Test
    public void tabButtonsShowTheirTabsAndCartAndMineAskForALogin() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        click(main, R.id.layout_alsania);
        assertEquals(AlsaniaFragment.class, shown(main));

        click(main, R.id.layout_car);
        next(main, LoginActivity.class);
        click(main, R.id.layout_mine);
        next(main, LoginActivity.class);
        assertEquals(AlsaniaFragment.class, shown(main));

        login("13800138000");
        click(main, R.id.layout_car);
        assertEquals(CarFragment.class, shown(main));
        click(main, R.id.layout_mine);
        assertEquals(MineFragment.class, shown(main));
        click(main, R.id.layout_home);
        assertEquals(HomeFragment.class, shown(main));
        settle();
        // a volume key is left to the system
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        // recreated (as on a rotation), the screen shows its home tab alone, over no restored tab
        MainActivity again = screen.recreate().get();
        settle();
        int showing = 0;
        for (Fragment f : again.getSupportFragmentManager().getFragments())
            if (f.getId() == R.id.container_main && !f.isHidden()) showing++;
        assertEquals(1, showing);
        assertEquals(HomeFragment.class, shown(again));
    }
}
