/*
 * Drives the profile, account-security, settings and feedback screens under Robolectric, logged in
 * through signIn, and checks what each action leaves in the server's store and the preferences.
 * Lists are laid out by row before a row is tapped, and picture picks are played by calling
 * PictureSelector's result listener directly. The static lastPick keeps successive picks far
 * enough apart for the selector to open again. Fields and server answers are checked the same way
 * as in the login tests: local rejections from the latest toast, and server results with waitFor.
 */
package com.alsania.app.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alsania.app.R;
import com.alsania.app.ui.activity.MainActivity;
import com.alsania.app.ui.activity.WebviewActivity;
import com.alsania.app.ui.activity.mine.AccountSecurityActivity;
import com.alsania.app.ui.activity.mine.BindMobileActivity;
import com.alsania.app.ui.activity.mine.EditNicknameActivity;
import com.alsania.app.ui.activity.mine.FeedbackActivity;
import com.alsania.app.ui.activity.mine.MyInfoActivity;
import com.alsania.app.ui.activity.mine.PwdActivity;
import com.alsania.app.ui.activity.mine.SettingsActivity;
import com.alsania.app.ui.fragment.MineFragment;
import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import shopserver.Store;

/**
 * The profile (avatar, nickname, mobile), account security (WeChat, pay password), settings with
 * logout, and feedback with pictures, from the app's screens against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends UserScreens {

    /**
     * Logs in, then also saves the mobile in the preferences next to the login state, for the
     * screens that read it from there.
     */
    private Store.User signIn(String mobile) {
        Store.User user = login(mobile);
        prefs().saveResultString("mobile", mobile);
        return user;
    }

    private MainActivity mineTab() {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.layout_mine);
        return main;
    }

    /** The row of the list, laid out. */
    private static View row(View root, int id, int position) {
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Time of the previous pick. It is static, so the spacing also holds across tests in the same
     * run.
     */
    private static long lastPick;

    /** Presses the view that opens PictureSelector, then picks a picture there. */
    private static byte[] pickPicture(View opener, String name) throws Exception {
        // Storage permission is granted up front so that the selector opens instead of asking.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Cleared so that the wait below sees the listener set by this open and not one left from
        // an earlier pick.
        PictureSelectionConfig.listener = null;
        // PictureSelector ignores a second open within 800 ms of the first.
        Thread.sleep(Math.max(0, lastPick + 850 - System.currentTimeMillis()));
        opener.performClick();
        waitFor(() -> PictureSelectionConfig.listener != null);
        lastPick = System.currentTimeMillis();
        // The picture's bytes are written to a temporary file and handed over as its compressed
        // path.
        byte[] png = server.store().upload("seed-" + name + ".png");
        File file = File.createTempFile(name, ".png");
        Files.write(file.toPath(), png);
        LocalMedia picked = new LocalMedia();
        picked.setCompressPath(file.getPath());
        // Calling the listener plays the selector's result with one picked picture. The bytes are
        // returned so that the test can compare them with the upload.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        return png;
    }

    private static byte[] uploaded(String url) {
        // Uploads are looked up by the last path segment of their URL; for example,
        // ".../a/b/x.png" looks up "x.png".
        return server.store().upload(url.substring(url.lastIndexOf('/') + 1));
    }

    @Test
    public void profileAvatarAndNickname() throws Exception {
        Store.User user = signIn("13800138000");
        MainActivity main = mineTab();
        click(main, R.id.layout_my_info);
        MyInfoActivity info = go(main, MyInfoActivity.class);
        waitFor(() -> "哇呱用户8000".equals(text(info, R.id.tv_nickname)));
        assertEquals("13800138000", text(info, R.id.tv_mobile));

        String before = user.getString("avatar");
        byte[] png = pickPicture(info.findViewById(R.id.layout_head), "avatar");
        // The avatar changes only after the upload goes through the server, so the test waits for
        // it to differ from the earlier value.
        waitFor(() -> !before.equals(user.getString("avatar")));
        assertArrayEquals(png, uploaded(user.getString("avatar")));

        click(info, R.id.layout_nickname);
        EditNicknameActivity edit = go(info, EditNicknameActivity.class);
        assertEquals("哇呱用户8000", text(edit, R.id.et_nickname));
        // An empty nickname is refused without a request.
        type(edit, R.id.et_nickname, "");
        click(edit, R.id.btn_save);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_nickname, "荔枝控");
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        assertEquals("荔枝控", user.getString("nickname"));
        // The info screen shows the new name once it reloads.
        waitFor(() -> "荔枝控".equals(text(info, R.id.tv_nickname)));
    }

    @Test
    public void bindAnotherMobile() {
        Store.User user = signIn("13900139000");
        MyInfoActivity info = open(MyInfoActivity.class, new Intent());
        waitFor(() -> "13900139000".equals(text(info, R.id.tv_mobile)));
        click(info, R.id.layout_mobile);
        BindMobileActivity bind = go(info, BindMobileActivity.class);
        type(bind, R.id.et_mobile, "13800138000");
        type(bind, R.id.et_code, smsCode(bind, "13800138000"));
        click(bind, R.id.btn_finish);
        // 13800138000 already belongs to another account, so the server refuses it.
        waitToast("该手机号已被绑定");

        type(bind, R.id.et_mobile, "13300133000");
        // The code field is emptied to check the local rule before a new code is requested.
        type(bind, R.id.et_code, "");
        click(bind, R.id.btn_finish);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_code, smsCode(bind, "13300133000"));
        click(bind, R.id.btn_finish);
        waitFor(bind::isFinishing);
        assertEquals("13300133000", user.getString("mobile"));
        // Both the store and the preferences must hold the new mobile.
        assertEquals("13300133000", prefs().getResultString("mobile", ""));
        waitFor(() -> "13300133000".equals(text(info, R.id.tv_mobile)));
    }

    @Test
    public void accountSecurityBindsWeChatAndSetsThePayPassword() throws Exception {
        Store.User user = signIn("13700137000");
        AccountSecurityActivity security = open(AccountSecurityActivity.class, new Intent());
        // The binding state comes from the server, so the label is awaited.
        waitFor(() -> "未绑定".equals(text(security, R.id.tv_wechat)));
        click(security, R.id.layout_wechat); // no WeChat here: nothing opens
        assertNull(Shadows.shadowOf(security).getNextStartedActivity());
        // The WeChat user info WXEntryActivity posts after a granted authorization.
        LiveEventBus.get("login_weixin").post("{\"openid\":\"wx-openid-3\"}");
        waitFor(() -> "已绑定".equals(text(security, R.id.tv_wechat)));
        assertEquals("wx-openid-3", user.getString("openid"));
        // Once bound, the row only shows a toast.
        click(security, R.id.layout_wechat);
        assertEquals("您已绑定微信", ShadowToast.getTextOfLatestToast());

        click(security, R.id.tv_login_pwd);
        // go takes the login-password screen off the started list, so the next go gets the
        // pay-password screen.
        assertEquals(1, go(security, PwdActivity.class).getIntent().getIntExtra("type", 0));
        click(security, R.id.tv_pay_pwd);
        PwdActivity pay = go(security, PwdActivity.class);
        // The form is filled in with the account's mobile.
        assertEquals("13700137000", text(pay, R.id.et_mobile));
        type(pay, R.id.et_pwd, "135790");
        click(pay, R.id.btn_confrim);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = smsCode(pay, "13700137000");
        // A code that surely differs from the real one, chosen as in the SMS login test.
        type(pay, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        click(pay, R.id.btn_confrim);
        waitToast("验证码错误或已过期");
        type(pay, R.id.et_code, code);
        click(pay, R.id.btn_confrim);
        waitFor(pay::isFinishing);
        // The pay password is stored as its MD5 hex in paymd5.
        assertEquals(md5("135790"), user.getString("paymd5"));
    }

    @Test
    public void settingsShowAboutClearTheCacheAndLogOut() throws Exception {
        Store.User user = signIn("13800138000");
        MainActivity main = mineTab();
        // The settings entry lives in MineFragment's menu list, so that fragment's view is looked
        // up among MainActivity's fragments.
        View mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) mine = f.getView();
        // Row 6 must be laid out first; row handles that.
        row(mine, R.id.rv_menu, 6).performClick(); // 系统设置
        SettingsActivity settings = go(main, SettingsActivity.class);

        click(settings, R.id.tv_about);
        waitFor(() -> Shadows.shadowOf(settings).peekNextStartedActivity() != null);
        WebviewActivity about = go(settings, WebviewActivity.class);
        assertEquals(server.store().obj("system").getString("about"), about.getIntent().getStringExtra("content"));

        // A file put into Glide's photo cache directory must be gone after the clear.
        File cached = new File(Glide.getPhotoCacheDir(settings), "cached-picture");
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        click(settings, R.id.layout_clear);
        assertFalse(cached.exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        click(settings, R.id.tv_logout);
        waitFor(() -> !prefs().getResultBoolean("is_login", true));
        // Logging out clears the token on the server as well as in the preferences.
        assertEquals("", user.getString("token"));
        assertEquals("", prefs().getResultString("token", "x"));
        // Logout finishes MainActivity and starts a new one, which go then requires.
        assertTrue(main.isFinishing());
        go(main, MainActivity.class);
    }

    @Test
    public void feedbackWithTwoPictures() throws Exception {
        Store.User user = signIn("13700137000");
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        click(settings, R.id.tv_feedback);
        FeedbackActivity feedback = go(settings, FeedbackActivity.class);
        click(feedback, R.id.btn_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, "荔枝到货有点压坏");
        // The counter shows the length of the eight-character text against the 300 limit.
        assertEquals("8/300", text(feedback, R.id.tv_content_length));
        click(feedback, R.id.btn_submit);
        // The content is filled in, so the next check the app makes is the mobile.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_mobile, "13700137000");

        View grid = feedback.findViewById(R.id.base_content);
        RecyclerView.Adapter<?> adapter = ((RecyclerView) feedback.findViewById(R.id.rv)).getAdapter();
        // With no pictures, the add cell is row 0. After one pick the list holds the picture and
        // the add cell, a count of 2, so the add cell moves to row 1.
        pickPicture(row(grid, R.id.rv, 0).findViewById(R.id.layout_add), "fb1");
        waitFor(() -> adapter.getItemCount() == 2);
        byte[] second = pickPicture(row(grid, R.id.rv, 1).findViewById(R.id.layout_add), "fb2");
        // Two pictures plus the add cell give a count of 3.
        waitFor(() -> adapter.getItemCount() == 3);

        click(feedback, R.id.btn_submit);
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        com.alibaba.fastjson.JSONObject sent = server.store().list("feedback").getJSONObject(0);
        assertEquals(user.id(), sent.getString("user_id"));
        assertEquals("荔枝到货有点压坏", sent.getString("content"));
        assertEquals("1", sent.getString("type"));
        // The pictures are sent as one comma-separated list of URLs. The second entry must hold
        // the bytes of the second pick.
        String[] imgs = sent.getString("img").split(",");
        assertEquals(2, imgs.length);
        assertArrayEquals(second, uploaded(imgs[1]));
    }
}
