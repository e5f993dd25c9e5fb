/*
 * Drives the login screens end to end under Robolectric and checks each result against the
 * server's store and the app's preferences. Screens are opened through the UserScreens helpers:
 * open builds an activity, and go takes the intent the previous screen started last and opens it,
 * so started screens must be taken in the order they were launched. Rejections the app makes
 * itself are read from the latest toast right after the click, while answers from the server are
 * awaited with waitToast or waitFor. After each login the test reads the preference keys is_login,
 * uid, token, login_type and mobile.
 */
package com.alsania.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.alsania.app.R;
import com.alsania.app.ui.activity.MainActivity;
import com.alsania.app.ui.activity.WebviewActivity;
import com.alsania.app.ui.activity.login.ForgetActivity;
import com.alsania.app.ui.activity.login.LauncherActivity;
import com.alsania.app.ui.activity.login.Login1Activity;
import com.alsania.app.ui.activity.login.LoginActivity;
import com.alsania.app.ui.activity.login.RegisterActivity;
import com.alsania.app.ui.fragment.CarFragment;
import com.alsania.app.ui.fragment.MineFragment;
import com.alsania.app.wxapi.WXEntryActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import shopserver.Store;

/**
 * Login by password, SMS code and WeChat, registration and a forgotten password, from the app's
 * screens against the shop server stand-in; then the logout on an expired token.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends UserScreens {

    /**
     * Gives the class of the first fragment in container_main that is not hidden, so it names the
     * tab on screen; it gives null when no fragment there is visible.
     */
    private static Class<?> shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.getId() == R.id.container_main && !f.isHidden()) return f.getClass();
        return null;
    }

    /**
     * A one-element array lets the lambda set a flag that the test reads later. observeForever
     * needs no lifecycle owner, so a post of the event sets the flag whichever screen is in front.
     */
    private static boolean[] watch(String event) {
        boolean[] seen = {false};
        LiveEventBus.get(event).observeForever(o -> seen[0] = true);
        return seen;
    }

    @Test
    public void passwordLoginThenTheCartAndMineTabsOpen() {
        LauncherActivity launcher = open(LauncherActivity.class, new Intent());
        click(launcher, R.id.btn_skip);
        MainActivity main = go(launcher, MainActivity.class);
        // While logged out, the Mine tab starts LoginActivity instead of showing the profile.
        click(main, R.id.layout_mine);
        LoginActivity login = go(main, LoginActivity.class);
        // Registered before the login so that the success post is not missed.
        boolean[] loggedIn = watch("login_success");

        type(login, R.id.et_mobile, "13800138000");
        click(login, R.id.tv_login);
        // Only a mobile is filled in, so the password-format rule stops the login and no request
        // is sent.
        assertEquals("请输入6-12位数字、字母组合的登录密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.tv_login);
        // The wrong password reaches the server, which shows that the agreement box starts ticked.
        waitToast("密码错误");
        // This click unticks the agreement, so the correct password below is stopped by the
        // agreement toast and never reaches the server.
        click(login, R.id.iv_choose);
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_login);
        assertEquals("请阅读并接受《哇呱商城服务协议》", ShadowToast.getTextOfLatestToast());
        click(login, R.id.tv_agreement);
        // The agreement page opens only after its clause text has loaded, so the test waits for
        // the started activity.
        waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        WebviewActivity page = go(login, WebviewActivity.class);
        assertEquals(server.store().obj("system").getString("clause"), page.getIntent().getStringExtra("content"));
        // None of the attempts so far may have logged in.
        assertFalse(prefs().getResultBoolean("is_login", false));

        // Ticks the agreement again; this time the login goes through.
        click(login, R.id.iv_choose);
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        Store.User user = server.store().userByMobile("13800138000");
        assertTrue(prefs().getResultBoolean("is_login", false));
        // login_type is 1 after a password login, 2 after an SMS-code login and 3 after a WeChat
        // login, as the three tests assert.
        assertEquals(1, prefs().getResultInt("login_type", 0));
        assertEquals(user.id(), prefs().getResultString("uid", ""));
        assertEquals(user.getString("token"), prefs().getResultString("token", ""));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(loggedIn[0]);

        click(main, R.id.layout_car);
        assertEquals(CarFragment.class, shown(main));
        click(main, R.id.layout_mine);
        assertEquals(MineFragment.class, shown(main));
        // The profile loads from the server after the tab opens, so the nickname is awaited rather
        // than read at once.
        waitFor(() -> "哇呱用户8000".equals(text(main, R.id.tv_nickname)));
        assertEquals("13800138000", text(main, R.id.tv_mobile));
    }

    @Test
    public void smsCodeLoginRegistersANewMobile() {
        Login1Activity login = open(Login1Activity.class, new Intent());
        // Without a mobile no code is requested.
        click(login, R.id.tv_get_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_mobile, "13600136000");
        String code = smsCode(login, "13600136000");
        // The button is disabled while the resend countdown runs. Advancing the looper by one
        // second makes the label show the seconds left.
        waitFor(() -> !login.findViewById(R.id.tv_get_code).isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(text(login, R.id.tv_get_code).endsWith("s重新获取"));

        click(login, R.id.btn_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Picks a code that surely differs from the real one: 1111 when the real code is 0000,
        // otherwise 0000.
        type(login, R.id.et_code_pwd, code.equals("0000") ? "1111" : "0000");
        click(login, R.id.btn_submit);
        waitToast("验证码错误或已过期");
        // A rejected code must not create the account.
        assertNull(server.store().userByMobile("13600136000"));

        // The right code logs in, and the test then finds a new account for this mobile.
        type(login, R.id.et_code_pwd, code);
        click(login, R.id.btn_submit);
        waitFor(login::isFinishing);
        Store.User user = server.store().userByMobile("13600136000");
        assertEquals(user.getString("token"), prefs().getResultString("token", ""));
        assertEquals(2, prefs().getResultInt("login_type", 0));
        assertEquals("13600136000", prefs().getResultString("mobile", ""));

        // The activity is finishing but has not been destroyed, so its countdown still runs. Sixty
        // more seconds end the countdown and restore the label and the button.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(login, R.id.tv_get_code));
        assertTrue(login.findViewById(R.id.tv_get_code).isEnabled());
    }

    @Test
    public void weChatLoginBindsAMobileThenLogsInByOpenid() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // No WeChat here: the SDK sends nothing and nothing opens.
        click(login, R.id.tv_wechat);
        // Nothing may have started from the tap.
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());

        // WeChat answering a refused login, in the SDK's own form: the entry screen just closes.
        Context app = RuntimeEnvironment.getApplication();
        // A cancelled authorization, written into a Bundle by the SDK's own toBundle, as WeChat
        // would deliver it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.state = "alsania_wx_login";
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = b;
        // The wrapper reports WeChat's package name, so the message looks as if it came from
        // WeChat.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(weChat, args));
        // Robolectric only records the activity the send started, so its intent is taken from the
        // application shadow and opened by hand.
        Intent fromWeChat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXEntryActivity entry = open(WXEntryActivity.class, fromWeChat);
        settle();
        // On a cancel, the entry screen closes without logging in.
        assertTrue(entry.isFinishing());
        assertFalse(prefs().getResultBoolean("is_login", false));

        // The WeChat user info WXEntryActivity posts after a granted login: the openid is not bound
        // yet, so the server asks for a mobile and the bind screen opens.
        LiveEventBus.get("login_weixin").post("{\"openid\":\"wx-openid-7\",\"nickname\":\"wx\"}");
        waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        ForgetActivity bind = go(login, ForgetActivity.class);
        // Extra type 2 opens ForgetActivity as the bind form.
        assertEquals(2, bind.getIntent().getIntExtra("type", 0));
        type(bind, R.id.et_mobile, "13500135000");
        String code = smsCode(bind, "13500135000");
        type(bind, R.id.et_code, code);
        type(bind, R.id.et_pwd, "wx1234");
        // The invite mobile makes that existing account the new user's pid, as checked below.
        type(bind, R.id.et_mobile_invite, "13800138000");
        click(bind, R.id.btn_submit);
        waitFor(bind::isFinishing);
        // A finished bind also closes the login screen that started it.
        assertTrue(login.isFinishing());
        Store.User user = server.store().userByMobile("13500135000");
        assertEquals("1", user.getString("is_we"));
        assertEquals(server.store().userByMobile("13800138000").id(), user.getString("pid"));
        assertEquals(user.getString("token"), prefs().getResultString("token", ""));
        assertEquals(3, prefs().getResultInt("login_type", 0));
        assertEquals("wx-openid-7", prefs().getResultString("openid", ""));

        // Bound now: the next WeChat login logs straight in, keeping the account's mobile.
        closeScreens();
        prefs().clear();
        LoginActivity again = open(LoginActivity.class, new Intent());
        LiveEventBus.get("login_weixin").post("{\"openid\":\"wx-openid-7\"}");
        waitFor(again::isFinishing);
        assertEquals(user.getString("token"), prefs().getResultString("token", ""));
        assertEquals("13500135000", prefs().getResultString("mobile", ""));
        // The openid is bound now, so no bind screen starts.
        assertNull(Shadows.shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void registerFillsTheLoginMobileAndItsPasswordLogsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.tv_register);
        RegisterActivity register = go(login, RegisterActivity.class);
        type(register, R.id.et_mobile, "13400134000");
        click(register, R.id.btn_submit);
        // Submitting without a code is refused before any request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = smsCode(register, "13400134000");
        type(register, R.id.et_code, code);
        type(register, R.id.et_pwd, "Abc2024");
        type(register, R.id.et_mobile_invite, "13000000000");
        click(register, R.id.btn_submit);
        // An invite mobile with no account is refused by the server.
        waitToast("邀请人手机号不存在");
        // The inviter's balance is read before the successful registration so that the reward can
        // be checked against it.
        Store.User inviter = server.store().userByMobile("13900139000");
        BigDecimal balance = new BigDecimal(inviter.getString("money"));
        type(register, R.id.et_mobile_invite, "13900139000");
        click(register, R.id.btn_submit);
        waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // the inviter is credited with the reward and its income record
        assertEquals(balance.add(new BigDecimal("5.00")).toPlainString(), inviter.getString("money"));
        // The reward is the most recent entry in money_log.
        JSONObject reward = server.store().list("money_log").getJSONObject(server.store().list("money_log").size() - 1);
        assertEquals(inviter.id(), reward.getString("user_id"));
        assertEquals("invite", reward.getString("kind"));
        // The password is kept as the MD5 the app sends.
        assertEquals(md5("Abc2024"), server.store().userByMobile("13400134000").getString("password"));
        // After registering, the login screen's mobile field holds the new mobile.
        assertEquals("13400134000", text(login, R.id.et_mobile));

        type(login, R.id.et_pwd, "Abc2024");
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        assertEquals(server.store().userByMobile("13400134000").id(), prefs().getResultString("uid", ""));
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.tv_forget);
        ForgetActivity forget = go(login, ForgetActivity.class);
        type(forget, R.id.et_mobile, "13700137000");
        String code = smsCode(forget, "13700137000");
        type(forget, R.id.et_code, code);
        // "new" has three characters, below the six-to-twelve rule, so it is refused without a
        // request.
        type(forget, R.id.et_pwd, "new");
        click(forget, R.id.btn_submit);
        assertEquals("请输入6-12位数字、字母组合的登录密码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_pwd, "newpass88");
        click(forget, R.id.btn_submit);
        waitFor(forget::isFinishing);
        // The store keeps the MD5 hex of the new password.
        assertEquals(md5("newpass88"), server.store().userByMobile("13700137000").getString("password"));

        type(login, R.id.et_mobile, "13700137000");
        // A password other than the new one is refused after the reset.
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_login);
        waitToast("密码错误");
        type(login, R.id.et_pwd, "newpass88");
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        assertTrue(prefs().getResultBoolean("is_login", false));
    }

    @Test
    public void anExpiredTokenLogsOutThroughMainActivity() {
        // The login helper logs the test in as this existing account before any screen opens.
        Store.User user = login("13900139000");
        MainActivity main = open(MainActivity.class, new Intent());
        server.store().newToken(user); // logged in elsewhere: the stored token is stale
        click(main, R.id.layout_mine);
        // The next request made from the Mine tab is refused, and the app clears its login state.
        waitFor(() -> !prefs().getResultBoolean("is_login", true));
        assertTrue(ShadowToast.showedToast("请重新登录"));
        assertEquals("", prefs().getResultString("token", "x"));
        assertEquals("", prefs().getResultString("uid", "x"));
        // On logout the app first restarts MainActivity and, a second later, opens LoginActivity.
        // go takes started activities in that order, so the two go calls cannot be swapped.
        go(main, MainActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        go(main, LoginActivity.class);
    }
}
