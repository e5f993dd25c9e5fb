/*
 * Logs a user in against the server's store, opens the mine tab or a screen it leads to, and
 * checks what is shown and which records the store gains or loses. The helpers seed records (log,
 * address), build screens with intents (open), lay out and read list rows, and pop started
 * intents. The first test reaches screens through the real tab, and the other tests build each
 * screen directly. Balances and score are set on the store's user before a screen loads and read
 * back after an action, so the order of changes and checks matters.
 */
package com.alsania.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alsania.app.R;
import com.alsania.app.ShopServerTest;
import com.alsania.app.ui.activity.MainActivity;
import com.alsania.app.ui.activity.home.GoodsDetailsActivity;
import com.alsania.app.ui.activity.login.LauncherActivity;
import com.alsania.app.ui.activity.mine.*;
import com.alsania.app.ui.fragment.MineFragment;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.weight.wheelview.WheelView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import shopserver.Store;

/**
 * The mine tab and the screens it leads to, run from the app's start against the shop server
 * stand-in, then the score and balance rules of the score store.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends ShopServerTest {

    /**
     * Written only by mineTab and read by the tab test's started-activity checks; being static, it
     * keeps the last MainActivity between tests.
     */
    private static MainActivity main;

    /** Logs in, starts the app and opens the mine tab; answers the tab's view. */
    private static View mineTab(String mobile) {
        // Logs in before the launcher starts, so the tab loads this user's data.
        login(mobile);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.btn_skip).performClick();
        main = next(launcher, MainActivity.class);
        main.findViewById(R.id.layout_mine).performClick();
        settle();
        // The mine fragment is found by type rather than by container.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) return f.getView();
        throw new AssertionError("no mine tab");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass sets the component on the given intent and keeps its extras, so a caller passes
        // only the extras.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Clicks, then lets the main looper run (ButterKnife ignores a second click in one pass). */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the list, laid out. */
    private static View row(View root, int id, int position) {
        RecyclerView rv = root.findViewById(id);
        // Unlike the home tests, this version does not scroll. It relies on the 20000-pixel height
        // to bind every row of these short lists.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(View root, int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    private static void waitRows(View root, int id, int n) {
        waitFor(() -> rows(root, id) == n);
    }

    private static String startedClass(Activity from) {
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        // Strips everything up to the last dot to leave the simple name, for example
        // "AddressActivity". It answers null when nothing is queued, which the drain loop in the
        // tab test relies on.
        return i == null ? null : i.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    private static JSONObject log(String list, Store.User u, String type, String amount, long time) {
        JSONObject r = new JSONObject();
        r.put("user_id", u.id());
        r.put("type", type);
        // money_log records keep the amount under "money" and score_log records under "score".
        r.put(list.equals("money_log") ? "money" : "score", amount);
        r.put("memo", "m" + amount);
        r.put("createtime", time);
        server.store().list(list).add(r);
        // Returns the record so a caller can add fields, as the invite test adds "kind".
        return r;
    }

    @Test
    public void mineTabShowsTheWalletAndOpensEachScreen() {
        // The balances are set before the tab loads so its first request returns them.
        Store.User u = server.store().userByMobile("13900139000");
        u.put("money", "35.50");
        u.put("score", 80);
        View tab = mineTab("13900139000");
        waitFor(() -> text(tab, R.id.tv_balance).equals("35.50"));
        assertEquals("80", text(tab, R.id.tv_alsania));
        assertEquals("爱吃荔枝的猫", text(tab, R.id.tv_nickname));

        assertEquals(5, rows(tab, R.id.rv_order));
        for (int i = 0; i < 5; i++) {
            row(tab, R.id.rv_order, i).performClick();
            Intent started = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(OrderActivity.class.getName(), started.getComponent().getClassName());
            // The five order cells open OrderActivity with index 1 to 5, one more than the cell's
            // position.
            assertEquals(i + 1, started.getIntExtra("index", -1));
        }
        String[] screens = {"AddressActivity", "CollectActivity", "InviteActivity", "StoreActivity",
                "AccountSecurityActivity", null, "SettingsActivity", "ExchangeRecordActivity"};
        for (int i = 0; i < screens.length; i++) {
            while (startedClass(main) != null) ;
            row(tab, R.id.rv_menu, i).performClick();
            if (screens[i] != null) assertEquals(screens[i], startedClass(main));
        }
        click(tab, R.id.layout_account);
        assertEquals("AccountActivity", startedClass(main));

        // the version row: the installed version, then the server's newest (equal: up to date; newer: offered)
        View version = row(tab, R.id.rv_menu, 5);
        assertEquals("V1.0.0", text(version, R.id.tv_content));
        JSONObject v = server.store().find("versions", "type", "1");
        // A server code equal to the installed one yields the up-to-date toast.
        v.put("code", AppUtils.getAppVersionCode(main));
        version.performClick();
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // A newer code with enforce set opens the update dialog with its cancel button hidden.
        v.put("code", AppUtils.getAppVersionCode(main) + 1);
        v.put("enforce", 1);
        version.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).getVisibility() == View.GONE);

        // refresh_mine reloads the balances
        u.put("money", "99.00");
        u.put("score", 7);
        // The refresh_mine event makes the tab request the balances again, which now returns the
        // new values.
        LiveEventBus.get("refresh_mine").post("");
        waitFor(() -> text(tab, R.id.tv_balance).equals("99.00") && text(tab, R.id.tv_alsania).equals("7"));
    }

    @Test
    public void walletListsTheRecordsOfTheMonthChosen() {
        Store.User u = login("13700137000");
        u.put("money", "12.00");
        u.put("score", 40);
        long now = Store.now();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Going back from the first of this month by two days always lands in the previous month,
        // on any date.
        long lastMonth = c.getTimeInMillis() / 1000 - 86400 * 2;
        // This month's balance records are two type-1 records, 12.30 and 3.00, plus one type-2
        // record of 50.00. The 8.80 record belongs to last month. For score, 6 is this month's
        // type 1 and 5 is last month's.
        log("money_log", u, "1", "12.30", now);
        log("money_log", u, "1", "3.00", now - 1);
        log("money_log", u, "2", "50.00", now);
        log("money_log", u, "1", "8.80", lastMonth);
        log("score_log", u, "1", "6", now);
        log("score_log", u, "2", "9", now);
        log("score_log", u, "1", "5", lastMonth);

        Activity account = open(AccountActivity.class, new Intent());
        View a = account.getWindow().getDecorView();
        waitFor(() -> text(a, R.id.tv_balance).equals("12.00元"));
        assertEquals("40个", text(a, R.id.tv_alsania_balance));
        // Each wallet row opens the details screen with its own type, 1 to 3.
        int[][] typeOf = {{R.id.layout_less, 1}, {R.id.layout_rechage_details, 2}, {R.id.layout_add, 3}};
        for (int[] t : typeOf) {
            a.findViewById(t[0]).performClick();
            assertEquals(t[1], Shadows.shadowOf(account).getNextStartedActivity().getIntExtra("type", 0));
        }
        a.findViewById(R.id.tv_rechage).performClick();
        assertEquals("RechageActivity", startedClass(account));

        // spent this month: 2 balance rows, then 1 哇呱币 row
        View d = open(AccountDetailsActivity.class, new Intent().putExtra("type", 1)).getWindow().getDecorView();
        // Type 1 for this month lists only the two type-1 balance records, newest first, so 12.30
        // comes before 3.00.
        waitRows(d, R.id.rv, 2);
        assertEquals("-12.30元", text(row(d, R.id.rv, 0), R.id.tv_money));
        assertEquals("-3.00元", text(row(d, R.id.rv, 1), R.id.tv_money));
        d.findViewById(R.id.tv_type_alsania).performClick();
        waitFor(() -> rows(d, R.id.rv) == 1 && text(row(d, R.id.rv, 0), R.id.tv_money).equals("-6个"));

        // last month, chosen in the dialog
        d.findViewById(R.id.tv_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's first content child holds a button bar at index 0 and the wheels at index
        // 1. The year is wheel 0 and the month is wheel 1.
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) layout.getChildAt(1);
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(lastMonth * 1000);
        // The year wheel is moved only when last month falls in an earlier year, as in January.
        if (last.get(Calendar.YEAR) < Calendar.getInstance().get(Calendar.YEAR)) ((WheelView) wheels.getChildAt(0)).setCurrentItem(8);
        ((WheelView) wheels.getChildAt(1)).setCurrentItem(last.get(Calendar.MONTH));
        ((ViewGroup) layout.getChildAt(0)).getChildAt(2).performClick();
        // The label shows the month counting from 1.
        assertEquals(last.get(Calendar.YEAR) + "年" + (last.get(Calendar.MONTH) + 1) + "月", text(d, R.id.tv_time));
        // The score list for last month holds only the 5 record.
        waitFor(() -> rows(d, R.id.rv) == 1 && text(row(d, R.id.rv, 0), R.id.tv_money).equals("-5个"));
        d.findViewById(R.id.tv_type_balance).performClick();
        waitFor(() -> rows(d, R.id.rv) == 1 && text(row(d, R.id.rv, 0), R.id.tv_money).equals("-8.80元"));
    }

    @Test
    public void rechargeOrdersTheAmountAndEndsUnpaid() {
        Store.User u = login("13900139000");
        u.put("money", "35.50");
        Activity act = open(RechageActivity.class, new Intent());
        View r = act.getWindow().getDecorView();
        // Four preset amounts load together with the balance.
        waitFor(() -> rows(r, R.id.rv) == 4 && text(r, R.id.tv_balance).equals("35.50元"));
        assertEquals("50.00元", text(row(r, R.id.rv, 0), R.id.tv_money));

        // no amount yet, then an emptied amount: refused before asking the server
        click(r, R.id.btn_pay);
        assertEquals("充值金额不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.et_money)).setText("8");
        ((EditText) r.findViewById(R.id.et_money)).setText("");
        click(r, R.id.btn_pay);
        assertEquals("充值金额不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.contains("api/pay/money_add"));

        row(r, R.id.rv, 1).findViewById(R.id.tv_money).performClick();
        // Picking a preset fills the amount, which then shows on the pay button.
        assertEquals("支付 100.00元", text(r, R.id.btn_pay));
        click(r, R.id.btn_pay); // WeChat, which is absent here
        // Paying with the default method still stores a recharge order on the server.
        waitFor(() -> server.store().list("recharge_orders").size() == 1);
        click(r, R.id.layout_alipay);
        ((EditText) r.findViewById(R.id.et_money)).setText("20.5");
        click(r, R.id.btn_pay);
        waitFor(() -> server.store().list("recharge_orders").size() == 2);
        JSONObject wx = server.store().list("recharge_orders").getJSONObject(0), ali = server.store().list("recharge_orders").getJSONObject(1);
        // The two orders differ only in pay_id: 2 for the default method and 1 after picking
        // layout_alipay. Both stay unpaid with pay_status 0.
        assertEquals("100.00/2/0", wx.getString("money") + "/" + wx.getString("pay_id") + "/" + wx.getString("pay_status"));
        assertEquals("20.50/1/0", ali.getString("money") + "/" + ali.getString("pay_id") + "/" + ali.getString("pay_status"));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());
        // A failed payment keeps the screen open and leaves the balance as it was.
        assertEquals("35.50", u.getString("money"));
    }

    @Test
    public void inviteShowsTheLinkAsQrAndIncomePages() throws Exception {
        Store.User u = login("13800138000");
        Activity invite = open(InviteActivity.class, new Intent());
        ImageView qr = invite.findViewById(R.id.iv_qr);
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Copies the pixels and decodes them with ZXing's QRCodeReader, so the check is on the QR
        // content rather than on the image.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        assertEquals("http://127.0.0.1:" + server.port() + "/share/register?umobile=13800138000", url);
        invite.findViewById(R.id.tv_share).performClick(); // to WeChat, which is absent here

        // Fifteen type-3 records marked as invite income, worth 1.00 to 15.00. Subtracting i makes
        // 1.00 the newest.
        for (int i = 0; i < 15; i++) log("money_log", u, "3", (i + 1) + ".00", Store.now() - 60 - i).put("kind", "invite");
        // This newest type-3 record has no kind, so it must not appear; the first row being +1.00
        // proves that.
        log("money_log", u, "3", "99.00", Store.now()); // a refund, not an invite reward
        invite.findViewById(R.id.base_tv_right).performClick();
        View in = next(invite, IncomeDetailsActivity.class).getWindow().getDecorView();
        // The first page holds the fifteen added rewards.
        waitRows(in, R.id.rv_income_details, 15);
        assertEquals("+1.00元", text(row(in, R.id.rv_income_details, 0), R.id.tv_money));
        // dragged up at the bottom: the second page holds the 2 seeded rewards
        View refresh = in.findViewById(R.id.refresh);
        // An upward drag from 800 to 100 with rising timestamps asks for the next page.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 800, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 100, 0));
        waitRows(in, R.id.rv_income_details, 17);
        // The page adds the two seeded rewards, and the last one is +5.00.
        assertEquals("+5.00元", text(row(in, R.id.rv_income_details, 16), R.id.tv_money));
    }

    @Test
    public void favouritesListOpenAndRemove() {
        Store.User u = login("13700137000");
        for (String g : new String[]{"1", "2", "5"}) {
            JSONObject c = new JSONObject();
            c.put("id", String.valueOf(server.store().nextId()));
            c.put("user_id", u.id());
            c.put("goods_id", g);
            // Each favourite's time depends on its goods id, which fixes the list order without
            // the test relying on it, since the row is found by name.
            c.put("createtime", Store.now() - Integer.parseInt(g));
            server.store().list("collects").add(c);
        }
        Activity act = open(CollectActivity.class, new Intent());
        View r = act.getWindow().getDecorView();
        waitRows(r, R.id.rv, 3);
        String name = server.store().find("goods", "goods_id", "1").getString("goods_name");
        int at = -1;
        // The row is found by goods name, so the test does not depend on the list's order.
        for (int i = 0; i < 3; i++) if (text(row(r, R.id.rv, i), R.id.tv_goods_name).equals(name)) at = i;
        row(r, R.id.rv, at).performClick();
        Intent detail = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));

        row(r, R.id.rv, at).findViewById(R.id.iv_del).performClick();
        waitRows(r, R.id.rv, 2);
        for (int i = 0; i < 2; i++) assertFalse(text(row(r, R.id.rv, i), R.id.tv_goods_name).equals(name));
        // Removing the favourite also deletes the store record.
        assertEquals(null, find(u, "collects", "goods_id", "1"));
    }

    private static JSONObject find(Store.User u, String list, String key, String value) {
        for (Object o : server.store().list(list)) {
            JSONObject j = (JSONObject) o;
            // Returns the first record of the list matching both the user and the key's value, or
            // null.
            if (u.id().equals(j.getString("user_id")) && value.equals(j.getString(key))) return j;
        }
        return null;
    }

    private static JSONObject address(Store.User u, String id, String isdefault, String area, String detail) {
        // area is spliced in as raw JSON text, so callers pass an object literal, not a plain
        // string.
        JSONObject a = JSONObject.parseObject("{\"name\":\"张三\",\"phone\":\"13800138000\",\"area\":" + area + "}");
        a.put("address_id", id);
        a.put("user_id", u.id());
        a.put("detail", detail);
        a.put("isdefault", isdefault);
        server.store().list("addresses").add(a);
        return a;
    }

    /** Presses the row's button and confirms the dialog it opens. */
    private static void exchange(View store, int position) {
        row(store, R.id.rv_goods, position).findViewById(R.id.tv_btn).performClick();
        // The confirm dialog is expected to open synchronously on the click; otherwise the latest
        // dialog would be another one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void scoreStoreExchangesTakeTheirScore() {
        Store.User u = login("13800138000");
        // 460 is exactly what the three exchanges below use up: 100 for the coupon, 60 for the bid
        // and 300 for the goods.
        u.put("score", 460);
        // Address 901 is the default and the one shown first; 902 is picked later through a
        // returned result.
        address(u, "901", "1", "{\"province\":\"广东省\",\"city\":\"深圳市\",\"region\":\"南山区\"}", "科技南路1号");
        JSONObject other = address(u, "902", "0", "{\"province\":\"浙江省\",\"city\":\"杭州市\",\"region\":\"西湖区\"}", "文三路2号");

        StoreActivity store = open(StoreActivity.class, new Intent());
        View s = store.getWindow().getDecorView();
        waitRows(s, R.id.rv_goods, 3);
        assertEquals("已抢38", text(row(s, R.id.rv_goods, 0), R.id.tv_count1));

        // a coupon: exchanged at once, the list reloads
        exchange(s, 0);
        // The coupon costs 100, which leaves 360, and the reloaded list's count goes from 38 to
        // 39.
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()) && text(row(s, R.id.rv_goods, 0), R.id.tv_count1).equals("已抢39"));
        assertEquals(360, u.getIntValue("score"));

        // a bid: an empty bid is refused, 60 is taken
        exchange(s, 1);
        UseScoreActivity bid = next(store, UseScoreActivity.class);
        bid.findViewById(R.id.tv_confirm).performClick();
        // Confirming with no amount triggers the 50-minimum toast.
        assertEquals("竞价最低50哇呱币", ShadowToast.getTextOfLatestToast());
        ((EditText) bid.findViewById(R.id.et_score)).setText("60");
        bid.findViewById(R.id.tv_confirm).performClick();
        // 360 - 60 leaves 300; the success screen opens after the request answers, so the test
        // waits for it.
        waitFor(() -> u.getIntValue("score") == 300 && Shadows.shadowOf(bid).peekNextStartedActivity() != null);
        next(bid, UseScoreSuccessActivity.class);

        // a goods: the default address is shown, another one is picked
        exchange(s, 2);
        ExchangeGoodsActivity goods = next(store, ExchangeGoodsActivity.class);
        View g = goods.getWindow().getDecorView();
        waitFor(() -> text(g, R.id.tv_address).equals("收货人地址：广东省深圳市南山区科技南路1号"));
        g.findViewById(R.id.layout_address).performClick();
        Intent pick = Shadows.shadowOf(goods).getNextStartedActivity();
        assertEquals(1, pick.getIntExtra("type", 0));
        // Simulates the address screen's answer with request code 1 and the other address
        // converted to AddressBean.
        Shadows.shadowOf(goods).receiveResult(pick, 1, new Intent().putExtra("address", other.toJavaObject(com.alsania.app.bean.AddressBean.class)));
        assertEquals("收货人地址：浙江省杭州市西湖区文三路2号", text(g, R.id.tv_address));
        g.findViewById(R.id.tv_complete).performClick();
        // The goods takes the remaining 300, and its screen finishes.
        waitFor(() -> u.getIntValue("score") == 0 && goods.isFinishing());

        // nothing left for another coupon
        exchange(s, 0);
        // With 0 left the coupon is refused and the score stays at 0.
        waitFor(() -> "哇呱币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, u.getIntValue("score"));

        store.findViewById(R.id.base_tv_right).performClick();
        View rec = next(store, ExchangeRecordActivity.class).getWindow().getDecorView();
        // The three records are listed newest first: the goods, the bid and the coupon.
        waitRows(rec, R.id.rv_record, 3);
        assertEquals("收货地址：浙江省杭州市西湖区文三路2号", text(row(rec, R.id.rv_record, 0), R.id.tv_address));
        assertEquals("竞价中", text(row(rec, R.id.rv_record, 1), R.id.tv_btn));
        assertEquals("未使用", text(row(rec, R.id.rv_record, 2), R.id.tv_btn));
        int spent = 0;
        // Sums this user's type-1 score records from the last minute, which must add up to exactly
        // the 460 spent.
        for (Object o : server.store().list("score_log"))
            if (u.id().equals(((JSONObject) o).getString("user_id")) && ((JSONObject) o).getLongValue("createtime") >= Store.now() - 60
                    && "1".equals(((JSONObject) o).getString("type"))) spent += ((JSONObject) o).getIntValue("score");
        assertEquals(460, spent);
    }
}
