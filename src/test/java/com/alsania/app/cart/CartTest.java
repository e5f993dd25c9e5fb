/*
 * Drives the cart tab, both order screens, the WeChat pay callback and the address list and editor
 * through real activities, with data written straight into the server's store. The seeding helpers
 * (line, address, coupon) add records shaped like the ones the server's own routes keep, so the
 * screens read them as if the app had made them. The view helpers (root, row, tap, click, rows,
 * text) let a test look into an activity, a fragment's view, a list row or a dialog alike. Each
 * test logs in, seeds, opens a screen, and uses waitFor on server answers before it reads any
 * view.
 */
package com.alsania.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alsania.app.R;
import com.alsania.app.ShopServerTest;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.ui.activity.MainActivity;
import com.alsania.app.ui.activity.home.CreateOrder1Activity;
import com.alsania.app.ui.activity.home.CreateOrderActivity;
import com.alsania.app.ui.activity.login.LauncherActivity;
import com.alsania.app.ui.activity.mine.AddressActivity;
import com.alsania.app.ui.activity.mine.EditAddressActivity;
import com.alsania.app.ui.fragment.CarFragment;
import com.alsania.app.weight.wheelview.WheelView;
import com.alsania.app.wxapi.WXPayEntryActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * The cart tab, order confirmation and payment, and the address screens, run through the app
 * against the shop server stand-in (a fresh one for each test).
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends ShopServerTest {

    /** A fresh server state for each test, on the port the app was pointed at. */
    @Before
    public void fresh() {
        // The app's base address was fixed to this port when it started, so the new server has to
        // take the same port; stop runs first to free it before start binds it again.
        int port = server.port();
        server.stop();
        server = ShopServer.start(port);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Points the caller's intent at the activity class, so a test can pass a bare intent that
        // carries only extras; setup then takes the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The view, or the activity's window view. */
    private static View root(Object o) {
        // Lets every helper take either an Activity or a View (a fragment's view, a row, a
        // dialog's decor view); any other object fails the cast.
        return o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : (View) o;
    }

    private static String text(Object root, int id) {
        // Throws ClassCastException when the id is not a TextView, and NullPointerException when
        // no view under that root has the id.
        return ((TextView) root(root).findViewById(id)).getText().toString();
    }

    /** The row of the list, laid out. */
    private static View row(Object root, int id, int position) {
        RecyclerView rv = root(root).findViewById(id);
        // A RecyclerView binds only the rows that fit its height. Measuring it 20000 pixels tall
        // lays out every row these tests use, so findViewHolderForAdapterPosition returns a holder
        // instead of null for a row that would be off screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks, then lets ButterKnife's click guard open again. */
    private static void tap(View v) {
        v.performClick();
        // ButterKnife's debouncing listener drops further clicks until a runnable it posts
        // re-enables them. Idling the main looper runs that runnable, so the next tap counts; a
        // click made without it may be ignored.
        ShadowLooper.idleMainLooper();
    }

    private static void click(Object root, int list, int position, int id) {
        // Taps the view with the child id inside the row at that adapter position, e.g. click(car,
        // R.id.rv, 0, R.id.iv_add) raises the first cart line's count.
        tap(row(root, list, position).findViewById(id));
    }

    private static int rows(Object root, int id) {
        // Counts the adapter's items, not laid-out children, so it can be polled before any layout
        // pass.
        return ((RecyclerView) root(root).findViewById(id)).getAdapter().getItemCount();
    }

    private static void toast(String text) {
        // Only the newest toast is compared, so an earlier toast with the same text already
        // satisfies the wait; tests call ShadowToast.reset first where that matters.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A cart line of the user, as api/Cart/add keeps it. */
    private static void line(Store.User u, String goods, String sku, int num, String state) {
        JSONObject c = new JSONObject();
        // nextId keeps the id apart from every other record. A sku of "0" is a goods with a single
        // spec, and an id like "11_21" joins the chosen option of each spec group. A state of "0"
        // is the line the cart refuses as 商品已下架.
        c.put("id", String.valueOf(server.store().nextId()));
        c.put("user_id", u.id());
        c.put("goods_id", goods);
        c.put("goods_sku_id", sku);
        c.put("total_num", num);
        c.put("state", state);
        server.store().list("carts").add(c);
    }

    /** An address of the user, as api/adress/add keeps it. */
    private static JSONObject address(Store.User u, String name, String city, String district, String isDefault) {
        // The area object is joined with detail by the screens, e.g. 广东省 + 广州市 + 天河区 + 1号 shows as
        // 广东省广州市天河区1号.
        JSONObject a = JSONObject.parseObject("{\"area\":{\"province\":\"广东省\",\"city\":\"" + city + "\",\"region\":\"" + district + "\"}}");
        a.put("address_id", String.valueOf(server.store().nextId()));
        a.put("user_id", u.id());
        a.put("name", name);
        a.put("phone", "13812345678");
        a.put("detail", "1号");
        // With "1" the order screens fill the address in by themselves; with "0" the user has to
        // pick it from the list, as the Alipay test does.
        a.put("isdefault", isDefault);
        server.store().list("addresses").add(a);
        return a;
    }

    /** An unused coupon of the user, as the score store's exchange keeps it. */
    private static void coupon(Store.User u, String full, String money) {
        // Both ids are the threshold with 9 or 8 in front, so each coupon in one test needs its
        // own full value. The exchange reaches its coupon through score_goods_id.
        server.store().list("score_goods").add(JSONObject.parseObject("{\"id\":\"9" + full + "\",\"type\":\"1\",\"full\":\"" + full + "\",\"money\":\"" + money + "\"}"));
        server.store().list("exchanges").add(JSONObject.parseObject("{\"id\":\"8" + full + "\",\"user_id\":\"" + u.id() + "\",\"score_goods_id\":\"9" + full + "\",\"type\":\"1\",\"status\":\"1\"}"));
    }

    private static JSONObject lastOrder() {
        // Expects at least one order; on an empty list the index -1 throws.
        JSONArray o = server.store().list("orders");
        return o.getJSONObject(o.size() - 1);
    }

    /** Picks the label at that place in the wheel dialog shown last. */
    private static void pick(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's content holds a header at child 0, whose child 2 is tapped to confirm, and
        // the WheelView at child 1. These indexes follow that layout, so a layout change breaks
        // the helper. pick(1) on the pay-way dialog chooses 支付宝.
        ViewGroup layout = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ((WheelView) layout.getChildAt(1)).setCurrentItem(index);
        tap(((ViewGroup) layout.getChildAt(0)).getChildAt(2));
    }

    @Test
    public void cartTabSelectsCountsDeletesAddsAndChecksOut() {
        Store.User u = login("13800138000");
        // Set before any screen opens, so the cart loads with store 1 already chosen.
        DBSharedPreferences.getPreferences().saveResultString("store_id", "1");
        coupon(u, "50.00", "10.00");
        coupon(u, "200.00", "30.00");
        // Two mangoes of spec 11_21 and one cherries are on sale; the rice line is off sale.
        line(u, "1", "11_21", 2, "1");
        line(u, "2", "0", 1, "1");
        line(u, "10", "0", 1, "0");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        tap(launcher.findViewById(R.id.btn_skip));
        MainActivity main = next(launcher, MainActivity.class);
        tap(main.findViewById(R.id.layout_car));
        settle();
        // The tab is found by its fragment type. car is a final copy, so the lambdas below can
        // capture it.
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof CarFragment) tab = f.getView();
        View car = tab;

        // 2 x 29.90 + 89.00 selected; the rice is off sale
        waitFor(() -> rows(car, R.id.rv) == 3 && text(car, R.id.tv_money_total).equals("￥148.80"));
        assertEquals("￥0.00", text(car, R.id.tv_freight));
        // The 50-off-10 coupon applies to 148.80. The next threshold is 200.00 - 148.80 = 51.20
        // away.
        waitFor(() -> text(car, R.id.tv_coupon).equals("已享50.00减10.00，再买51.20元可享200.00减30.00"));
        assertEquals("规格：3斤装 中果", text(row(car, R.id.rv, 0), R.id.tv_spec));
        // Row 2 is the off-sale rice. Choosing it gives a toast instead of selecting it.
        click(car, R.id.rv, 2, R.id.iv_choose);
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
        click(car, R.id.rv, 1, R.id.iv_choose);
        // Unselecting the cherries leaves 2 x 29.90 = 59.80. At this sum freight shows 6.00, where
        // at 148.80 it was 0.00.
        waitFor(() -> text(car, R.id.tv_money_total).equals("￥59.80") && text(car, R.id.tv_freight).equals("￥6.00"));
        click(car, R.id.rv, 0, R.id.iv_add);
        // Row 0 goes from 2 to 3 mangoes: 3 x 29.90 = 89.70.
        waitFor(() -> text(car, R.id.tv_money_total).equals("￥89.70"));
        click(car, R.id.rv, 1, R.id.iv_sub);
        // The cherries line holds 1, and the minus button will not go below that.
        assertEquals("商品不能再减了哦！", ShadowToast.getTextOfLatestToast());

        // recommended goods: the best seller (a single spec) goes into the cart
        waitFor(() -> rows(car, R.id.rv_recommend) > 1);
        click(car, R.id.rv_recommend, 0, R.id.iv_add_car);
        // The tomatoes have one spec, so the add button writes a cart line at once with no dialog.
        // The new line shows as row 3.
        waitFor(() -> rows(car, R.id.rv) == 4);
        assertEquals("云南高山小番茄 1斤", text(row(car, R.id.rv, 3), R.id.tv_goodsname));
        // the mangoes' spec dialog: 大果 (11_22) has 25 in stock, so 30 becomes 25
        int mango = 0;
        while (!text(row(car, R.id.rv_recommend, mango), R.id.tv_goodsname).contains("芒果")) mango++;
        click(car, R.id.rv_recommend, mango, R.id.iv_add_car);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_spec) != null);
        Dialog spec = ShadowDialog.getLatestDialog();
        View d = spec.getWindow().getDecorView();
        // Row 1 of the dialog's outer list is the second spec group. It holds its own list under
        // the same id, and that list's row 1 is the option that makes sku 11_22.
        tap(row(row(d, R.id.rv_spec, 1), R.id.rv_spec, 1));
        TextView number = d.findViewById(R.id.et_number);
        number.setText("30");
        // The number field caps what is typed at the chosen spec's stock.
        assertEquals("25", number.getText().toString());
        spec.dismiss();

        // edit: delete the tomatoes and the rice after the prompt
        tap(car.findViewById(R.id.tv_edit));
        // In edit mode the choose boxes mark lines to delete. Rows 2 and 3 are the rice and the
        // tomatoes, and tv_btn deletes them after the confirm dialog.
        click(car, R.id.rv, 2, R.id.iv_choose);
        click(car, R.id.rv, 3, R.id.iv_choose);
        tap(car.findViewById(R.id.tv_btn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        toast("删除成功");
        waitFor(() -> rows(car, R.id.rv) == 2);
        tap(car.findViewById(R.id.tv_edit));

        // all, then none: checking out asks for goods; one selected: the order screen of the cart
        tap(car.findViewById(R.id.layout_choose_all));
        waitFor(() -> text(car, R.id.tv_money_total).equals("￥178.70"));
        // Both lines selected: 89.70 + 89.00 = 178.70. Unselecting row 1 leaves 89.70, and
        // select-all then selects both again rather than clearing them.
        click(car, R.id.rv, 1, R.id.iv_choose); // one unselected: select-all selects again
        waitFor(() -> text(car, R.id.tv_money_total).equals("￥89.70"));
        tap(car.findViewById(R.id.layout_choose_all));
        waitFor(() -> text(car, R.id.tv_money_total).equals("￥178.70"));
        tap(car.findViewById(R.id.layout_choose_all));
        waitFor(() -> text(car, R.id.tv_money_total).equals("￥0.00"));
        tap(car.findViewById(R.id.tv_btn));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        click(car, R.id.rv, 0, R.id.iv_choose);
        waitFor(() -> text(car, R.id.tv_money_total).equals("￥89.70"));
        tap(car.findViewById(R.id.tv_btn));
        // getNextStartedActivity also takes the intent off the queue. type 2 is the same extra the
        // order test below uses to order from the cart.
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CreateOrder1Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("type", 0));
        assertEquals("1", started.getStringExtra("goods_type"));
        // a paid order screen tells the tab to reload: the ordered line has left the cart
        server.store().list("carts").remove(0);
        LiveEventBus.get("refresh_car").post("");
        waitFor(() -> rows(car, R.id.rv) == 1);
    }

    @Test
    public void cartOrderShowsFreightAndCouponAndPaysFromTheBalance() {
        Store.User u = login("13800138000");
        address(u, "张三", "深圳市", "南山区", "1");
        coupon(u, "50.00", "10.00");
        // Two mango lines of different specs go into the order. The cherries line is off sale, so
        // it stays out.
        line(u, "1", "11_21", 1, "1");
        line(u, "1", "12_21", 1, "1");
        line(u, "2", "0", 1, "0");
        // Opened with type 2 and no goods extras, the screen takes its goods from the user's cart.
        CreateOrder1Activity a = open(CreateOrder1Activity.class, new Intent().putExtra("goods_type", "1").putExtra("type", 2));

        // 29.90 + 45.90, local freight 6.00, coupon 10.00
        waitFor(() -> text(a, R.id.tv_money_total).equals("71.80"));
        assertEquals(2, rows(a, R.id.rv_goods));
        assertEquals("75.80", text(a, R.id.tv_money1));
        assertEquals("￥6.00", text(a, R.id.tv_freight));
        assertEquals("满50.00 减 10.00", text(a, R.id.tv_coupon));
        assertEquals("收货人：张三  13812345678", text(a, R.id.tv_name));
        ((EditText) a.findViewById(R.id.et_message)).setText("放门口");
        tap(a.findViewById(R.id.tv_submit));
        toast("支付成功");
        assertTrue(a.isFinishing());
        // 200.00 - 71.80 = 128.20. The Alipay test below also finds the user's balance at 200.00.
        assertEquals("128.20", u.getString("money"));
        assertEquals("2", lastOrder().getString("pay_status"));
        assertEquals("放门口", lastOrder().getString("leaving"));
        // The two ordered lines leave the cart, and the off-sale line stays.
        assertEquals(1, server.store().list("carts").size());
    }

    @Test
    public void buyNowPaysWithThePayPasswordAndJoinsTheQueue() {
        Store.User u = login("13700137000");
        // Balance, coins and pay password are set on the user record before the screen reads them.
        u.put("money", "100.00");
        u.put("score", 12);
        // The stored value that the server compares entered pay passwords with.
        u.put("paymd5", "e10adc3949ba59abbe56e057f20f883e");
        address(u, "李四", "广州市", "天河区", "1");
        CreateOrderActivity a = open(CreateOrderActivity.class, new Intent().putExtra("type", 1).putExtra("goods_id", "3")
                .putExtra("goods_num", 1).putExtra("goods_sku_id", "0").putExtra("goods_type", "2"));
        // the queue of the presale goods, this user last (fewest coins); freight to another city
        int queue = server.store().list("queue").size();
        // The screen lists the whole queue, so its row count equals the server's queue size, and
        // tv_sort puts this user last.
        waitFor(() -> rows(a, R.id.rv_queue) == queue && text(a, R.id.tv_money_total).equals("61.90"));
        assertEquals("" + queue, text(a, R.id.tv_sort));

        ((EditText) a.findViewById(R.id.et_queue_jump)).setText("3");
        tap(a.findViewById(R.id.tv_submit));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pwd_dialog) != null);
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.pwd_dialog)).setText("12345");
        tap(pwd.findViewById(R.id.btn_confirm));
        // A five-digit entry is refused at once; the toast is read without waiting for any server
        // answer.
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // Reset so the wait below needs the server's toast, not this older one with the same text.
        ShadowToast.reset();
        ((EditText) pwd.findViewById(R.id.pwd_dialog)).setText("654321");
        tap(pwd.findViewById(R.id.btn_confirm));
        toast("支付密码错误");
        // A wrong password leaves the balance as it was.
        assertEquals("100.00", u.getString("money"));
        ((EditText) pwd.findViewById(R.id.pwd_dialog)).setText("123456");
        tap(pwd.findViewById(R.id.btn_confirm));
        toast("支付成功");
        // 100.00 - 61.90 = 38.10. Paying also adds this user to the queue.
        assertEquals("38.10", u.getString("money"));
        assertEquals(9, u.getIntValue("score"));
        assertEquals("2", lastOrder().getString("pay_status"));
        assertEquals(queue + 1, server.store().list("queue").size());
    }

    @Test
    public void alipayAndWeChatEndUnpaidAndWeChatsAnswerIsHandedOn() {
        Store.User u = login("13800138000");
        // Counted first, so the test can check that each failed payment still leaves an order.
        int orders = server.store().list("orders").size();
        CreateOrder1Activity a = open(CreateOrder1Activity.class, new Intent().putExtra("type", 1).putExtra("goods_id", "2")
                .putExtra("goods_num", 1).putExtra("goods_sku_id", "0").putExtra("goods_type", "1"));
        waitFor(() -> text(a, R.id.tv_money_total).equals("95.00"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_address_empty).getVisibility());
        tap(a.findViewById(R.id.tv_submit));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        // pick an address in another city: the freight follows it
        address(u, "李四", "广州市", "天河区", "0");
        tap(a.findViewById(R.id.layout_address));
        // peek leaves the intent queued for next. It is kept so the picker's result can be
        // delivered against it.
        Intent pickIntent = Shadows.shadowOf(a).peekNextStartedActivity();
        AddressActivity pick = next(a, AddressActivity.class);
        waitFor(() -> rows(pick, R.id.rv) == 1);
        tap(row(pick, R.id.rv, 0));
        assertTrue(pick.isFinishing());
        // Robolectric does not hand a finished activity's result to the activity that started it,
        // so it is passed on here.
        Shadows.shadowOf(a).receiveResult(pickIntent, Shadows.shadowOf(pick).getResultCode(), Shadows.shadowOf(pick).getResultIntent());
        // The Guangzhou address adds 6.00 freight: 95.00 becomes 101.00.
        waitFor(() -> text(a, R.id.tv_money_total).equals("101.00"));
        assertEquals("收货人地址：广东省广州市天河区1号", text(a, R.id.tv_address));

        tap(a.findViewById(R.id.layout_pay_way));
        // Paying by Alipay fails here. The order is kept unpaid with paytype 2.
        pick(1);
        assertEquals("支付宝", text(a, R.id.tv_pay_way));
        tap(a.findViewById(R.id.tv_submit));
        toast("支付失败");
        assertEquals("0", lastOrder().getString("pay_status"));
        assertEquals("2", lastOrder().getString("paytype"));

        tap(a.findViewById(R.id.layout_pay_way));
        // Index 2 on the wheel ends in 下单成功. The order is still unpaid, and the balance is
        // untouched.
        pick(2);
        tap(a.findViewById(R.id.tv_submit));
        toast("下单成功");
        settle();
        assertEquals(orders + 2, server.store().list("orders").size());
        assertEquals("0", lastOrder().getString("pay_status"));
        assertEquals("200.00", u.getString("money"));

        // WeChat's answer reaches the order screen through WXPayEntryActivity
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // -2 is the WeChat SDK's user-cancel code. Code 0 is success, after which the order screen
        // finishes.
        resp.errCode = -2;
        wx.onResp(resp);
        toast("支付取消");
        resp.errCode = 0;
        wx.onResp(resp);
        toast("支付成功");
        assertTrue(a.isFinishing());
    }

    @Test
    public void addressesAreListedAddedEditedAndDeleted() {
        Store.User u = login("13900139000");
        address(u, "张三", "深圳市", "南山区", "1");
        address(u, "李四", "广州市", "天河区", "0");
        AddressActivity list = open(AddressActivity.class, new Intent());
        waitFor(() -> rows(list, R.id.rv) == 2);
        // The default address is listed first and shows its tag. Row 1 joins province, city,
        // region and detail.
        assertEquals(View.VISIBLE, row(list, R.id.rv, 0).findViewById(R.id.tv_default).getVisibility());
        assertEquals("广东省广州市天河区1号", text(row(list, R.id.rv, 1), R.id.tv_address));

        // a new default address: each empty field is asked for, the area from the wheels
        tap(list.findViewById(R.id.base_tv_right));
        EditAddressActivity add = next(list, EditAddressActivity.class);
        // Saving checks the fields in order: the name first, then the area once name and phone are
        // filled.
        tap(add.findViewById(R.id.btn_save));
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("王五");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13711112222");
        tap(add.findViewById(R.id.btn_save));
        assertEquals("请选择收货地区", ShadowToast.getTextOfLatestToast());
        // layout_city is tapped again on each poll until the area wheel dialog has shown.
        waitFor(() -> {
            tap(add.findViewById(R.id.layout_city));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.id_province) != null;
        });
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) wheels.findViewById(R.id.id_area)).setCurrentItem(2);
        tap(wheels.findViewById(R.id.tv_dialog_address_confirm));
        assertEquals("浙江省,杭州市,滨江区", text(add, R.id.tv_city));
        ((EditText) add.findViewById(R.id.et_address)).setText("江南大道1号");
        tap(add.findViewById(R.id.btn_save));
        toast("保存成功");
        waitFor(() -> rows(list, R.id.rv) == 3);
        // The new address is listed first, and 张三 loses the default flag.
        assertEquals("王五", text(row(list, R.id.rv, 0), R.id.tv_name));
        assertEquals("0", server.store().find("addresses", "name", "张三").getString("isdefault"));

        // edit the second one, then delete it after the prompt
        click(list, R.id.rv, 1, R.id.iv_edit);
        EditAddressActivity edit = next(list, EditAddressActivity.class);
        assertEquals("广东省,深圳市,南山区", text(edit, R.id.tv_city));
        ((EditText) edit.findViewById(R.id.et_mobile)).setText("13633334444");
        // Clears the add's 保存成功 toast, so the wait below needs a fresh one from the edit.
        ShadowToast.reset();
        tap(edit.findViewById(R.id.btn_save));
        toast("保存成功");
        assertEquals("13633334444", server.store().find("addresses", "name", "张三").getString("phone"));
        waitFor(() -> text(row(list, R.id.rv, 1), R.id.tv_phone).equals("13633334444"));
        click(list, R.id.rv, 1, R.id.iv_edit);
        EditAddressActivity del = next(list, EditAddressActivity.class);
        // btn_del deletes only after the confirm dialog, and the list then reloads to two rows.
        tap(del.findViewById(R.id.btn_del));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        toast("删除成功");
        waitFor(() -> rows(list, R.id.rv) == 2);
        assertEquals(null, server.store().find("addresses", "name", "张三"));
    }
}
