/*
 * Drives the screens that follow a purchase, starting from the launcher activity under
 * Robolectric, against a ShopServer whose Store a test can read and change directly. The static
 * helpers find views, lay out list rows so they can be pressed, confirm prompt dialogs and feed a
 * picture into the picker, and the tests poll with waitFor until the screen or the store shows the
 * result. Each test reseeds the store first, so actions in one test such as cancelling or paying
 * do not carry into the next. In the "all" list, the seeded orders sit at positions 0 to 5 as ids
 * 6, 1, 2, 3, 4, 5.
 */
package com.alsania.app.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.alsania.app.R;
import com.alsania.app.ShopServerTest;
import com.alsania.app.ui.activity.MainActivity;
import com.alsania.app.ui.activity.login.LauncherActivity;
import com.alsania.app.ui.activity.home.DeliveryActivity;
import com.alsania.app.ui.activity.mine.OrderActivity;
import com.alsania.app.ui.activity.mine.OrderDetailsActivity;
import com.alsania.app.ui.activity.mine.OrderTrackActivty;
import com.alsania.app.ui.activity.mine.PublishCommentActivity;
import com.alsania.app.ui.activity.mine.PwdActivity;
import com.alsania.app.ui.activity.mine.SaleAfterActivity;
import com.alsania.app.ui.fragment.MineFragment;
import com.alsania.app.ui.fragment.OrderFragment;
import com.alsania.app.weight.wheelview.WheelView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.concurrent.TimeUnit;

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

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * The orders after purchase, one job a test, run from the app's start against the shop server
 * stand-in. Seeded orders of user 13800138000, newest first: 6 unpaid (Alipay), 1 unpaid, 2 presale
 * paid, 3 shipped, 4 received, 5 closed.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends ShopServerTest {

    /** A fresh seed each test, on the port the app was given. */
    @Before
    public void fresh() {
        // The port is reused because the app already holds this server's address; stopping and
        // restarting on it gives a new seed.
        int port = server.port();
        server.stop();
        server = ShopServer.start(port);
    }

    static String text(View root, int id) {
        // The view under that id must be a TextView or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the list, laid out. */
    static View row(View root, int id, int position) {
        RecyclerView rv = root.findViewById(id);
        // An exact 1080 by 20000 size gives the RecyclerView room to bind every row used here;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // .itemView then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(View root, int id) {
        // Counts the adapter's items, laid out or not.
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    /** Presses a view bound with @OnClick; lets its click guard open again (one click a frame). */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Running the posted main-thread work lets the next click through.
        ShadowLooper.idleMainLooper();
    }

    /** Presses the confirm word of the prompt dialog shown last. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The looper is not idled here, so callers wait for the outcome themselves.
        d.findViewById(R.id.tv_confirm).performClick();
    }

    static JSONObject order(String id) {
        // Reads the live store, so it returns null once the order has been deleted.
        return server.store().find("orders", "id", id);
    }

    /** Logs in, starts the app, opens the mine tab and from it the order list on its "all" entry. */
    static OrderActivity orders() {
        // The launcher's skip leads to MainActivity; settle() runs before the fragment search so
        // that MineFragment's view exists.
        login("13800138000");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.btn_skip).performClick();
        MainActivity main = next(launcher, MainActivity.class);
        main.findViewById(R.id.layout_mine).performClick();
        settle();
        // The mine fragment is found by type, because its place among the fragments is not fixed
        // here.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) f.getView().findViewById(R.id.layout_order).performClick();
        return next(main, OrderActivity.class);
    }

    /** The list view of the order tab of that type. */
    static View tab(OrderActivity a, int type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof OrderFragment && f.getArguments().getInt("type") == type) return f.getView();
        throw new AssertionError("no tab " + type);
    }

    /** Grants the storage reading, presses the add cell of the picture grid, and picks a picture. */
    static void pickPicture(View grid) throws Exception {
        // The permission is granted up front, so pressing the add cell can open the picker without
        // a prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // listener is static; clearing it means the wait below can only succeed on the listener
        // set by this press.
        PictureSelectionConfig.listener = null; // not an earlier screen's
        // The add cell is the grid's last row.
        row(grid, grid.getId(), rows(grid, grid.getId()) - 1).findViewById(R.id.layout_add).performClick();
        waitFor(() -> PictureSelectionConfig.listener != null);
        File f = File.createTempFile("pic", ".png");
        // Gives the file some content for the upload to send.
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia m = new LocalMedia();
        m.setCompressPath(f.getPath());
        // Hands the screen one picked item, as the picker would on return.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(m));
        // Cleared again so a later screen cannot reuse this result.
        PictureSelectionConfig.listener = null;
    }

    /** Opens the order of that list row on its details screen. */
    static OrderDetailsActivity details(OrderActivity a, int position) {
        View all = tab(a, 0);
        // Waits until the list has loaded past the wanted position.
        waitFor(() -> rows(all, R.id.rv) > position);
        row(all, R.id.rv, position).performClick();
        return next(a, OrderDetailsActivity.class);
    }

    @Test
    public void orderListsByStatusAndTheirActions() {
        // u is the store's own record, so reading it after an action shows the server-side change.
        Store.User u = server.store().userByMobile("13800138000");
        OrderActivity a = orders();
        View all = tab(a, 0);
        waitFor(() -> rows(all, R.id.rv) == 6);
        // The closed order at position 5 shows an empty second status and its state in the first
        // status field, checked next.
        String[] shown = {"待付款", "待付款", "待发货", "待收货", "待评价", ""};
        for (int i = 0; i < 6; i++) assertEquals(shown[i], text(row(all, R.id.rv, i), R.id.tv_status2));
        assertEquals("交易关闭", text(row(all, R.id.rv, 5), R.id.tv_status1));
        // Order 3, at position 3, lists two goods.
        assertEquals(2, rows(row(all, R.id.rv, 3), R.id.rv_goods));

        // Alipay ends unpaid here; then that order is cancelled
        row(all, R.id.rv, 0).findViewById(R.id.btn_pay).performClick();
        // The pay request is sent, but the order stays unpaid, with pay_status "0".
        waitFor(() -> server.requests.contains("api/pay/order_pay"));
        settle();
        assertEquals("0", order("6").getString("pay_status"));
        // Cancelling asks first; confirm() presses the prompt, then the row and the store both
        // show the order as closed ("2").
        row(all, R.id.rv, 0).findViewById(R.id.btn_cancel).performClick();
        confirm();
        waitFor(() -> text(row(all, R.id.rv, 0), R.id.tv_status1).equals("交易关闭"));
        assertEquals("", text(row(all, R.id.rv, 0), R.id.tv_status2));
        assertEquals("2", order("6").getString("order_status"));
        // the balance pays the other unpaid order
        row(all, R.id.rv, 1).findViewById(R.id.btn_pay).performClick();
        waitFor(() -> text(row(all, R.id.rv, 1), R.id.tv_status2).equals("待发货"));
        assertEquals("134.40", u.getString("money"));
        // remind the shop once; confirm a shipped order's receipt
        row(all, R.id.rv, 2).findViewById(R.id.btn_reminder).performClick();
        waitFor(() -> text(row(all, R.id.rv, 2), R.id.btn_reminder).equals("已提醒"));
        row(all, R.id.rv, 3).findViewById(R.id.btn_confirm).performClick();
        confirm();
        waitFor(() -> text(row(all, R.id.rv, 3), R.id.tv_status2).equals("待评价"));
        assertEquals("3", order("3").getString("order_status"));

        // the shop ships order 1: refresh_order reloads the lists
        order("1").put("freight_status", "2");
        LiveEventBus.get("refresh_order").post("");
        waitFor(() -> text(row(all, R.id.rv, 1), R.id.tv_status2).equals("待收货"));
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(4);
        settle();
        View review = tab(a, 4);
        waitFor(() -> rows(review, R.id.rv) == 2);
        assertTrue(row(review, R.id.rv, 0).findViewById(R.id.btn_comment).isShown());
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        // With order 6 closed and order 1 paid, tab 1 is empty.
        waitFor(() -> rows(tab(a, 1), R.id.rv) == 0);
    }

    @Test
    public void detailsShowTheOrderWithItsQueueAndActions() {
        Store.User u = server.store().userByMobile("13800138000");
        OrderActivity a = orders();
        // the paid presale order: its queue, more coins to move up, a reminder
        OrderDetailsActivity d = details(a, 2);
        waitFor(() -> rows(d.getWindow().getDecorView(), R.id.rv_queue) == 3);
        View v = d.getWindow().getDecorView();
        assertEquals("待发货", text(v, R.id.tv_status));
        assertEquals("55.90", text(v, R.id.tv_money));
        assertEquals("收货地址：广东省深圳市南山区科技南路88号", text(v, R.id.tv_address));
        assertEquals("2", text(v, R.id.tv_sort_));
        EditText jump = v.findViewById(R.id.et_queue_jump);
        // A count of 0 is refused with a toast; 4 moves the order to place 1 and leaves the user's
        // score at 516.
        jump.setText("0");
        click(v, R.id.tv_queue_jump_confirm);
        assertEquals("请输入正确的追加哇呱币数量", ShadowToast.getTextOfLatestToast());
        jump.setText("4");
        click(v, R.id.tv_queue_jump_confirm);
        waitFor(() -> text(v, R.id.tv_sort_).equals("1"));
        assertEquals(516, u.getIntValue("score"));
        // After a reminder the button is also disabled.
        click(v, R.id.btn_reminder);
        waitFor(() -> text(v, R.id.btn_reminder).equals("已提醒"));
        assertFalse(v.findViewById(R.id.btn_reminder).isEnabled());

        // an unpaid order: paid from the balance, once a pay password is set
        OrderDetailsActivity pd = details(a, 1);
        View p = pd.getWindow().getDecorView();
        waitFor(() -> text(p, R.id.tv_status).equals("待付款"));
        // The pay password hash is blanked so the first press opens PwdActivity with type 2; once
        // restored, the second press pays.
        String pay = u.getString("paymd5");
        u.put("paymd5", "");
        click(p, R.id.btn_pay);
        waitFor(() -> Shadows.shadowOf(pd).peekNextStartedActivity() != null);
        assertEquals(2, next(pd, PwdActivity.class).getIntent().getIntExtra("type", 0));
        u.put("paymd5", pay);
        click(p, R.id.btn_pay);
        waitFor(() -> text(p, R.id.tv_status).equals("待发货"));
        assertEquals("134.40", u.getString("money"));
        // The clock moves 2 seconds, and the text below must stay the same, since the paid order
        // no longer counts down.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the unpaid order's countdown ticks no more
        assertEquals("若平台超过74小时未发货，订单将自动关闭，订单金额将退回", text(p, R.id.tv_downtime));
        // a received order opens its comment screen
        OrderDetailsActivity r = details(a, 4);
        waitFor(() -> text(r.getWindow().getDecorView(), R.id.tv_status).equals("待评价"));
        click(r.getWindow().getDecorView(), R.id.btn_comment);
        assertEquals("4", next(r, PublishCommentActivity.class).getIntent().getStringExtra("id"));
        // the other one: cancelled, then deleted
        OrderDetailsActivity c = details(a, 0);
        View cv = c.getWindow().getDecorView();
        waitFor(() -> text(cv, R.id.tv_status).equals("待付款"));
        click(cv, R.id.btn_cancel);
        confirm();
        waitFor(() -> text(cv, R.id.tv_status).equals("已关闭"));
        click(cv, R.id.btn_del);
        confirm();
        waitFor(c::isFinishing);
        assertEquals(null, order("6"));
    }

    @Test
    public void shippingNoticeAndTrack() {
        login("13800138000");
        // The delivery screen is opened directly for order 3, after login but without the
        // launcher.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DeliveryActivity.class).putExtra("orderId", "3");
        View v = Robolectric.buildActivity(DeliveryActivity.class, i).setup().get().getWindow().getDecorView();
        waitFor(() -> rows(v, R.id.rv_goods) == 2);
        assertEquals("发  货 仓：哇呱南山店", text(v, R.id.tv_cang));
        assertEquals("配  送 人：顺丰速运", text(v, R.id.tv_pei));
        assertEquals("联系方式：SF1234567890", text(v, R.id.tv_mobile));
        assertEquals("规格：3斤装 中果", text(row(v, R.id.rv_goods, 0), R.id.tv_goods_spec));

        // Position 3 is order 3, shipped, whose track lists one entry.
        OrderDetailsActivity d = details(orders(), 3);
        waitFor(() -> text(d.getWindow().getDecorView(), R.id.tv_status).equals("待收货"));
        click(d.getWindow().getDecorView(), R.id.layout_order_track);
        assertEquals(1, rows(next(d, OrderTrackActivty.class).getWindow().getDecorView(), R.id.rv));
    }

    @Test
    public void commentOnAnOrderJoinsTheGoodsComments() throws Exception {
        OrderActivity a = orders();
        View all = tab(a, 0);
        waitFor(() -> rows(all, R.id.rv) == 6);
        // Order 4 at position 4 opens a comment screen with one row per good, two here.
        row(all, R.id.rv, 4).findViewById(R.id.btn_comment).performClick();
        PublishCommentActivity c = next(a, PublishCommentActivity.class);
        View v = c.getWindow().getDecorView();
        waitFor(() -> rows(v, R.id.rv) == 2);
        ((EditText) row(v, R.id.rv, 0).findViewById(R.id.et_content)).setText("车厘子很新鲜");
        // Submitting with only the first row's text filled in is refused with a toast.
        click(v, R.id.btn_submit);
        assertEquals("请完整填写每个商品的评论内容", ShadowToast.getTextOfLatestToast());
        // After the pick, the first row's grid holds the picture plus the add cell.
        pickPicture(row(v, R.id.rv, 0).findViewById(R.id.rv));
        waitFor(() -> rows(row(v, R.id.rv, 0).findViewById(R.id.rv), R.id.rv) == 2);
        // The second good gets three stars; the first keeps the score of 5 checked below.
        row(v, R.id.rv, 1).findViewById(R.id.btn_star3).performClick();
        ((EditText) row(v, R.id.rv, 1).findViewById(R.id.et_content)).setText("坚果一般");
        click(v, R.id.btn_submit);
        waitFor(c::isFinishing);
        java.util.List<String> asked = new java.util.ArrayList<>(server.requests);
        // The comment request must come after the picture upload.
        assertFalse(asked.subList(0, asked.indexOf("api/upload/upload")).contains("api/order/oder_reply"));
        assertEquals("2", order("4").getString("evaluate_status"));
        java.util.Map<String, JSONObject> said = new java.util.HashMap<>();
        // Collects order 4's comments by goods id; the ids are 2 and 11.
        for (Object o : server.store().list("comments"))
            if ("4".equals(((JSONObject) o).getString("order_id"))) said.put(((JSONObject) o).getString("goods_id"), (JSONObject) o);
        JSONObject cherry = said.get("2");
        assertEquals("车厘子很新鲜", cherry.getString("comment"));
        assertEquals("5", cherry.getString("product_score"));
        // The stored picture url points under the store's uploads path.
        assertTrue(cherry.getString("pics").startsWith(server.store().baseUrl + "uploads/"));
        assertEquals("3", said.get("11").getString("product_score"));
    }

    @Test
    public void afterSaleRequestShowsOnTheOrder() throws Exception {
        // Order 3 is shipped, so it offers an after-sale request with an amount of 69.70.
        OrderDetailsActivity d = details(orders(), 3);
        View v = d.getWindow().getDecorView();
        waitFor(() -> text(v, R.id.tv_status).equals("待收货"));
        click(v, R.id.btn_after_sale);
        SaleAfterActivity s = next(d, SaleAfterActivity.class);
        View sv = s.getWindow().getDecorView();
        assertEquals("69.70", text(sv, R.id.tv_money));
        // An empty request is refused with a toast.
        click(sv, R.id.btn_submit);
        assertEquals("请具体描述原因", ShadowToast.getTextOfLatestToast());
        click(sv, R.id.layout_type);
        // Item 1 of the dialog's wheel is chosen, and the third view of the dialog's first row
        // accepts it, which fills tv_type.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((WheelView) dialog.getChildAt(1)).setCurrentItem(1);
        ((ViewGroup) dialog.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("退款", text(sv, R.id.tv_type));
        // After the pick, the grid holds the picture plus the add cell.
        pickPicture(sv.findViewById(R.id.rv));
        waitFor(() -> rows(sv, R.id.rv) == 2);
        ((EditText) sv.findViewById(R.id.et_content)).setText("芒果坏了两个");
        click(sv, R.id.btn_submit);
        waitFor(s::isFinishing);

        // Once the request screen finishes, the details reload with the request's type, state and
        // text, and the store sets order_status to "4".
        waitFor(() -> text(v, R.id.tv_sale_after_type).equals("退款"));
        assertEquals("退款/售后", text(v, R.id.tv_status));
        assertEquals("待处理", text(v, R.id.tv_downtime));
        assertEquals("芒果坏了两个", text(v, R.id.tv_sale_after_content));
        // btn_details shows the after-sale section, which lists one entry.
        click(v, R.id.btn_details);
        assertTrue(v.findViewById(R.id.layout_sale_after).isShown());
        assertEquals(1, rows(v, R.id.rv_sale_after));
        assertEquals("4", order("3").getString("order_status"));
    }
}
