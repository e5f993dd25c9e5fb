/*
 * Drives the app under Robolectric from the launch screen into the main screen's home and alsania
 * tabs, the screens they open and the page screen, and checks what they show against the records
 * the server's store holds. The static helpers below are shared by the tests. main() follows the
 * launcher's skip button, tab() finds the visible fragment and home() picks a district and waits
 * for the grids. row() lays a list out so a holder exists, and started() consumes the next started
 * intent. Tests change server state only through the store's lists and routes, and each test
 * builds its own activities. login, next, settle, waitFor and server come from ShopServerTest.
 */
package com.alsania.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alsania.app.R;
import com.alsania.app.ShopServerTest;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.ui.activity.MainActivity;
import com.alsania.app.ui.activity.Webview1Activity;
import com.alsania.app.ui.activity.WebviewActivity;
import com.alsania.app.ui.activity.WebviewUrlActivity;
import com.alsania.app.ui.activity.home.CateActivity;
import com.alsania.app.ui.activity.home.CateGoodsActivity;
import com.alsania.app.ui.activity.home.CityActivity;
import com.alsania.app.ui.activity.home.GoodsDetailsActivity;
import com.alsania.app.ui.activity.home.MessageActivity_old;
import com.alsania.app.ui.activity.login.LauncherActivity;
import com.alsania.app.ui.activity.mine.OrderDetailsActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import shopserver.ApiError;
import shopserver.Route;
import shopserver.Store;

/**
 * The home and alsania tabs, the city, category and message screens they open, and the page screen
 * Webview1Activity, run through the app against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ShopServerTest {

    /**
     * Casts the view to TextView, so the id must name a TextView in the tree or the call throws.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the list, laid out. */
    static View row(View root, int id, int position) {
        // Robolectric does no layout pass on its own, so no holders exist until the list is
        // measured and laid out here.
        RecyclerView rv = root.findViewById(id);
        // Scrolling first makes the layout bind the wanted position even when it lies past the
        // first screenful, as the twelfth article row does.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        // findViewHolderForAdapterPosition answers null for a position that was not bound, so
        // asking past the adapter's end fails here with a NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the view, then lets the click debouncer of the bound views reset. */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static int rows(View root, int id) {
        // Counts adapter items, not laid-out children, so it can be above zero before any layout;
        // the categories test checks both.
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    static Intent started(android.app.Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call checks a different start. When nothing was started it is null and the next line
        // throws.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The main screen as the launch screen's skip button opens it. */
    static MainActivity main() {
        // setup() takes the launcher through create, start and resume, so its views exist before
        // the skip button is clicked.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.btn_skip).performClick();
        return next(launcher, MainActivity.class);
    }

    static View tab(MainActivity main) {
        // Fragments added in onCreate may still be pending, so they are committed before the list
        // is scanned; null means no visible fragment sits in container_main.
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.getId() == R.id.container_main && !f.isHidden()) return f.getView();
        return null;
    }

    /** The home tab after a district was picked on the city screen (see the first test). */
    static View home(MainActivity main, String district) {
        View home = tab(main);
        // Posts the district on the same bus key the city screen uses, which skips that screen.
        LiveEventBus.get("choose_city").post(district);
        // Waits for both grids, since the store lookup and the grid requests answer one after the
        // other.
        waitFor(() -> rows(home, R.id.rv_menu) > 0 && rows(home, R.id.rv_yz) > 0);
        // Empties the queue of started activities so later started() and next() calls see only
        // what the test itself opens.
        Shadows.shadowOf(main).clearNextStartedActivities(); // the location permission prompt
        return home;
    }

    /** Drags the refresh layout down (refresh) or up from the bottom (load more). */
    static void drag(View refresh, boolean down) {
        // All three events share one timestamp. Going from y 1000 to 2000 pulls the layout down
        // for a refresh, and going to 0 pushes it up for a load more.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, down ? 2000 : 0, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, down ? 2000 : 0, 0));
    }

    @Test
    public void cityChosenByHandLoadsItsStoreThenTheHomeGrids() {
        MainActivity main = main();
        View home = tab(main);
        settle();
        // No district has been chosen yet, so the city label starts empty.
        assertEquals("", text(home, R.id.tv_city));
        home.findViewById(R.id.tv_city).performClick();
        CityActivity city = next(main, CityActivity.class);
        ViewGroup chips = city.findViewById(R.id.flowlayout);
        // The chips are built only after the districts request answers, so the test waits for all
        // seven.
        waitFor(() -> chips.getChildCount() == 7);
        assertEquals("南山区", ((TextView) chips.getChildAt(0)).getText().toString());
        // Picking a chip posts the district and finishes the city screen, which the next assertion
        // checks.
        chips.getChildAt(2).performClick(); // 福田区
        assertTrue(city.isFinishing());
        waitFor(() -> rows(home, R.id.rv_yz) > 0 && rows(home, R.id.rv_menu) > 0);
        assertEquals("福田区", text(home, R.id.tv_city));
        // The chosen district's store id is kept in preferences, and the goods requests that
        // follow are made for store "2".
        assertEquals("2", DBSharedPreferences.getPreferences().getResultString("store_id", ""));
        assertEquals(8, rows(home, R.id.rv_menu));
        // The grid holds eight cells, and the last one is the fixed "more" cell rather than a
        // category.
        assertEquals("更多>>", text(row(home, R.id.rv_menu, 7), R.id.tv_title));
        assertEquals(6, rows(home, R.id.rv_yz));
        assertEquals(2, rows(home, R.id.rv_ys));
        // newest normal goods first; those of another store are out of the service area
        View first = row(home, R.id.rv_yz, 0);
        assertEquals("每日坚果礼盒 30袋", text(first, R.id.tv_goodsname));
        assertEquals("不在服务区", text(first, R.id.tv_status));
        View eggs = row(home, R.id.rv_yz, 2);
        assertEquals("农家散养土鸡蛋 30枚", text(eggs, R.id.tv_goodsname));
        assertEquals(View.GONE, eggs.findViewById(R.id.tv_status).getVisibility());
        eggs.performClick();
        // The goods id goes to the details screen as a string extra.
        assertEquals("5", started(main, GoodsDetailsActivity.class).getStringExtra("id"));

        // the first banner links to a page
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        WebviewUrlActivity web = next(main, WebviewUrlActivity.class);
        // The page URL is the server's baseUrl plus the banner's path.
        assertEquals(server.store().baseUrl + "uploads/seed-banner1-page.png", web.getIntent().getStringExtra("url"));

        // a district no store delivers to keeps the store and the grids
        LiveEventBus.get("choose_city").post("朝阳区");
        // For a district with no store, only the label changes: store_id stays "2" and the yz grid
        // keeps its six rows.
        settle();
        assertEquals("朝阳区", text(home, R.id.tv_city));
        assertEquals("2", DBSharedPreferences.getPreferences().getResultString("store_id", ""));
        assertEquals(6, rows(home, R.id.rv_yz));
    }

    @Test
    public void categoriesListTheirGoodsAndAddToTheCart() {
        // login returns the store's user record, whose id is later compared with the cart line's
        // user_id.
        Store.User user = login("13700137000");
        MainActivity main = main();
        View home = home(main, "南山区");
        row(home, R.id.rv_menu, 0).performClick();
        CateGoodsActivity fruit = next(main, CateGoodsActivity.class);
        View list = fruit.getWindow().getDecorView();
        // the empty cart's count is hidden once its answer is in
        waitFor(() -> rows(list, R.id.rv) == 5 && list.findViewById(R.id.tv_cat_count).getVisibility() == View.GONE);
        assertEquals("新鲜水果", text(list, R.id.tv_title));
        View cherries = row(list, R.id.rv, 3);
        assertEquals("智利车厘子 JJ级 2斤", text(cherries, R.id.tv_goodsname));
        cherries.findViewById(R.id.iv_add_car).performClick(); // single spec: one unit at once
        waitFor(() -> list.findViewById(R.id.tv_cat_count).getVisibility() == View.VISIBLE);
        assertEquals("1", text(list, R.id.tv_cat_count));
        // The newest cart line is the last one in the store's list.
        JSONObject line = (JSONObject) server.store().list("carts").get(server.store().list("carts").size() - 1);
        assertEquals(user.id(), line.getString("user_id"));
        assertEquals("2", line.getString("goods_id"));

        // the eighth cell opens every category; "more" goods lists open from the section titles
        row(home, R.id.rv_menu, 7).performClick();
        CateActivity all = next(main, CateActivity.class);
        // Nine categories are listed, and the last one holds a single goods.
        waitFor(() -> rows(all.getWindow().getDecorView(), R.id.rv) == 9);
        row(all.getWindow().getDecorView(), R.id.rv, 8).performClick();
        CateGoodsActivity gifts = next(all, CateGoodsActivity.class);
        waitFor(() -> rows(gifts.getWindow().getDecorView(), R.id.rv) == 1);
        home.findViewById(R.id.tv_more_ys).performClick();
        CateGoodsActivity presale = next(main, CateGoodsActivity.class);
        waitFor(() -> rows(presale.getWindow().getDecorView(), R.id.rv) == 2);
        assertEquals("预售商品", text(presale.getWindow().getDecorView(), R.id.tv_title));

        // categories answered without their list leave no stale cell to tap
        Route categories = server.route("api/index/Showlist", req -> new JSONObject());
        // A pull-down refresh asks for the categories again, and the empty answer must clear the
        // grid.
        drag(home.findViewById(R.id.refresh), true);
        waitFor(() -> rows(home, R.id.rv_menu) == 0);
        settle();
        // getChildCount counts laid-out views, so this proves no old cell is still drawn and
        // clickable even though the adapter is already empty.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rv_menu)).getChildCount());
        server.route("api/index/Showlist", categories);
    }

    @Test
    public void specChoiceSetsPriceAndStockAndTheAmountStaysWithinStock() {
        Store.User user = login("13900139000");
        MainActivity main = main();
        View home = home(main, "南山区");
        row(home, R.id.rv_menu, 0).performClick();
        CateGoodsActivity fruit = next(main, CateGoodsActivity.class);
        View list = fruit.getWindow().getDecorView();
        waitFor(() -> rows(list, R.id.rv) == 5);
        // A goods with several spec groups opens the spec dialog instead of adding at once.
        row(list, R.id.rv, 4).findViewById(R.id.iv_add_car).performClick(); // mangoes, two spec groups
        // the spec dialog, not the loading one that its request shows first
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_spec) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View d = dialog.getWindow().getDecorView();
        assertEquals(2, rows(d, R.id.rv_spec));
        // The dialog starts on the first item of each group, whose sku is 11_21 at 29.90 with
        // stock 40.
        assertEquals("29.90", text(d, R.id.tv_price_dialog)); // first item of each group: 11_21
        assertEquals("库存：40", text(d, R.id.tv_stock_dialog));
        // Each outer row holds its own rv_spec of items, so the inner row() picks item 1 of group
        // 0, which gives sku 12_21.
        row(row(d, R.id.rv_spec, 0), R.id.rv_spec, 1).performClick(); // 5斤装
        assertEquals("45.90", text(d, R.id.tv_price_dialog));
        assertEquals("库存：30", text(d, R.id.tv_stock_dialog));
        row(row(d, R.id.rv_spec, 1), R.id.rv_spec, 1).performClick(); // 大果: 12_22 is sold out
        assertEquals("库存：0", text(d, R.id.tv_stock_dialog));
        TextView number = d.findViewById(R.id.et_number);
        // The amount is clamped to the stock as it is typed: with stock 0, typing 5 leaves "0".
        number.setText("5");
        assertEquals("0", number.getText().toString());
        // Confirming an amount of 0 shows a toast and keeps the dialog open.
        d.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入正确的数量", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        row(row(d, R.id.rv_spec, 1), R.id.rv_spec, 0).performClick(); // back to 中果: 12_21
        // Back on 12_21 the stock is 30, so 50 becomes 30. The plus button cannot go above 30, and
        // the minus button leaves 29.
        number.setText("50");
        assertEquals("30", number.getText().toString());
        d.findViewById(R.id.iv_add).performClick();
        assertEquals("30", number.getText().toString());
        d.findViewById(R.id.iv_sub).performClick();
        d.findViewById(R.id.btn_confirm).performClick();
        // The cart count shows the 29 units just added.
        waitFor(() -> "29".equals(text(list, R.id.tv_cat_count)));
        JSONObject line = null;
        // Only this user's lines are read, and the last match is the newest.
        for (Object o : server.store().list("carts"))
            if (user.id().equals(((JSONObject) o).getString("user_id"))) line = (JSONObject) o;
        assertEquals("12_21", line.getString("goods_sku_id"));
        assertEquals(29, line.getIntValue("total_num"));
    }

    @Test
    public void messagesArePagedAndOpenTheirOrderOrTheirText() {
        Store.User user = login("13800138000");
        // Nine of the ten messages belong to the user; the tenth goes to user "3" and must not be
        // listed.
        for (int i = 0; i < 10; i++) {
            JSONObject m = new JSONObject();
            m.put("id", String.valueOf(100 + i));
            m.put("user_id", i == 9 ? "3" : user.id()); // the last is someone else's
            // Only the first message is type "1" and carries order "77"; the others open their
            // text.
            m.put("type", i == 0 ? "1" : "2");
            m.put("title", "消息" + i);
            m.put("content", "<p>" + i + "</p>");
            m.put("order_id", i == 0 ? "77" : "");
            // Subtracting i makes message 0 the newest, so it is listed first.
            m.put("createtime", Store.now() - 3600 - i); // all newer than the seeded two
            server.store().list("messages").add(m);
        }
        MainActivity main = main();
        tab(main).findViewById(R.id.iv_message).performClick();
        MessageActivity_old messages = next(main, MessageActivity_old.class);
        View list = messages.getWindow().getDecorView();
        // The user has nine added and two seeded messages, so the first page of ten leaves one for
        // the load-more.
        waitFor(() -> rows(list, R.id.rv) == 10);
        assertEquals("消息0", text(row(list, R.id.rv, 0), R.id.tv_title));
        drag(list.findViewById(R.id.refresh), false);
        waitFor(() -> rows(list, R.id.rv) == 11);
        // The eleventh row is the older of the seeded messages, which arrives with the second
        // page.
        assertEquals("欢迎加入哇呱商城", text(row(list, R.id.rv, 10), R.id.tv_title));

        row(list, R.id.rv, 0).performClick();
        // A type "1" message opens its order's details.
        assertEquals("77", started(messages, OrderDetailsActivity.class).getStringExtra("order_id"));
        // Row 9 is the newer seeded message; it opens its HTML content in WebviewActivity.
        row(list, R.id.rv, 9).performClick();
        WebviewActivity web = next(messages, WebviewActivity.class);
        assertEquals("<p>从化桂味荔枝预售开启，哇呱币可插队优先发货。</p>", web.getIntent().getStringExtra("content"));
    }

    @Test
    public void alsaniaTabShowsSaleGoodsAndPagedArticles() {
        // Eight older articles join the four seeded ones, so the first page of ten leaves two for
        // the second page.
        for (int i = 0; i < 8; i++) {
            JSONObject a = new JSONObject();
            a.put("id", String.valueOf(200 + i));
            a.put("title", "旧文" + i);
            a.put("author", "哇呱小编");
            a.put("image_input", server.store().baseUrl + "uploads/seed-art1.png");
            a.put("content", "<p>" + i + "</p>");
            // Subtracting i puts the added articles after the seeded ones, with "旧文7" the oldest.
            a.put("updatetime", Store.now() - 900000 - i); // older than the seeded four
            server.store().list("articles").add(a);
        }
        MainActivity main = main();
        main.findViewById(R.id.layout_alsania).performClick();
        View tab = tab(main);
        waitFor(() -> rows(tab, R.id.rv_art) == 10 && rows(tab, R.id.rv_ys) == 2);
        // Presale goods are ordered so that the one closing first is at the top.
        assertEquals("增城挂绿荔枝 预售 2斤", text(row(tab, R.id.rv_ys, 0), R.id.tv_goodsname)); // closes first
        assertEquals("荔枝怎么挑？三招教你选到好果", text(row(tab, R.id.rv_art, 0), R.id.tv_title));
        row(tab, R.id.rv_ys, 1).findViewById(R.id.layout_content).performClick();
        assertEquals("3", started(main, GoodsDetailsActivity.class).getStringExtra("id"));

        // The article list sits inside a NestedScrollView two levels up, and that view is scrolled
        // to its end so the refresh layout accepts a load-more.
        NestedScrollView scroll = (NestedScrollView) tab.findViewById(R.id.rv_art).getParent().getParent();
        scroll.scrollTo(0, 100000);
        // a load-more that fails keeps its page for the next one
        Route articles = server.route("api/News/data", req -> {
            throw new ApiError("0", "忙");
        });
        drag(tab.findViewById(R.id.refresh), false);
        waitFor(() -> "忙".equals(ShadowToast.getTextOfLatestToast()));
        server.route("api/News/data", articles);
        // Runs the looper a second ahead so the load-more spinner closes before the next drag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the load-more spinner closes
        scroll.scrollTo(0, 100000); // pictures that arrived meanwhile made the list longer
        drag(tab.findViewById(R.id.refresh), false);
        // The second page adds the two remaining added articles, so the failed attempt did not
        // skip a page.
        waitFor(() -> rows(tab, R.id.rv_art) == 12);
        assertEquals("旧文7", text(row(tab, R.id.rv_art, 11), R.id.tv_title));
        settle();
        scroll.scrollTo(0, 0);
        drag(tab.findViewById(R.id.refresh), true);
        // A pull-down refresh goes back to the first page of ten.
        waitFor(() -> rows(tab, R.id.rv_art) == 10);

        row(tab, R.id.rv_art, 1).performClick();
        WebviewActivity web = next(main, WebviewActivity.class);
        // A volume key is passed to onKeyDown to check that it does not finish the page.
        web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(web.isFinishing()); // a volume key leaves the page open
        assertEquals("芒果的五种吃法", web.getIntent().getStringExtra("title"));
        assertEquals("<p>芒果班戟、芒果糯米饭、芒果冰沙……</p>", web.getIntent().getStringExtra("content"));
    }

    @Test
    public void webview1ShowsItsTitleAndLoadsItsUrl() {
        String url = server.store().baseUrl + "uploads/seed-banner1-page.png";
        // The screen is started directly with title and url extras instead of from a banner.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Webview1Activity.class)
                .putExtra("title", "图文详情").putExtra("url", url);
        Webview1Activity page = Robolectric.buildActivity(Webview1Activity.class, intent).setup().get();
        assertEquals("图文详情", text(page.getWindow().getDecorView(), R.id.base_tv_title));
        // The shadow WebView records the last URL given to loadUrl, so this checks the extra was
        // loaded unchanged.
        assertEquals(url, Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
