/*
 * Drives the search screen (hot words, results, price sort, history) and the goods details (specs,
 * comments, favourites, cart, buy now, and the login and store gates) through the running app. It
 * borrows HomeTest's view helpers and main screen, and it opens a details screen by goods id
 * through details(). After a tap, cartLine and collected read back the server's store to check
 * what was written. Some tests first set store_id or is_login in the app's preferences, because
 * those values decide what a screen offers.
 */
package com.alsania.app.home;

import static com.alsania.app.home.HomeTest.home;
import static com.alsania.app.home.HomeTest.main;
import static com.alsania.app.home.HomeTest.row;
import static com.alsania.app.home.HomeTest.rows;
import static com.alsania.app.home.HomeTest.started;
import static com.alsania.app.home.HomeTest.tap;
import static com.alsania.app.home.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.alsania.app.R;
import com.alsania.app.ShopServerTest;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.ui.activity.MainActivity;
import com.alsania.app.ui.activity.home.CreateOrder1Activity;
import com.alsania.app.ui.activity.home.GoodsDetailsActivity;
import com.alsania.app.ui.activity.home.SearchActivity;
import com.alsania.app.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.HomeRoutes;
import shopserver.Store;

/**
 * Search with its history, and the goods details with favourites, cart, buy now and the gates,
 * run through the app against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest extends ShopServerTest {

    private static GoodsDetailsActivity details(String id) {
        // The goods id goes in the "id" extra. The wait on a non-empty name means callers only
        // ever see a loaded goods.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("id", id);
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.tv_goodsname).length() > 0);
        return details;
    }

    private static JSONObject cartLine(Store.User user, String goodsId) {
        JSONObject line = null;
        // Scans every cart record and keeps the last one that matches both user and goods; it
        // returns null when none match.
        for (Object o : server.store().list("carts"))
            if (user.id().equals(((JSONObject) o).getString("user_id")) && goodsId.equals(((JSONObject) o).getString("goods_id")))
                line = (JSONObject) o;
        return line;
    }

    private static boolean collected(Store.User user, String goodsId) {
        // True only when the user has a collect and the record find returns belongs to this goods.
        // After the second tap removes it, find gives null.
        return server.store().find("collects", "user_id", user.id()) != null
                && goodsId.equals(server.store().find("collects", "user_id", user.id()).getString("goods_id"));
    }

    private static String chips(View root, int id) {
        ViewGroup g = root.findViewById(id);
        StringBuilder b = new StringBuilder();
        // Joins the child texts with commas, e.g. 芒果,荔枝. An empty group gives "", which the check
        // after iv_del expects.
        for (int i = 0; i < g.getChildCount(); i++) b.append(i == 0 ? "" : ",").append(((TextView) g.getChildAt(i)).getText());
        return b.toString();
    }

    @Test
    public void searchShowsHotWordsFindsGoodsKeepsHistoryAndAddsToTheCart() {
        MainActivity main = main();
        home(main, "福田区").findViewById(R.id.tv_search).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        View s = search.getWindow().getDecorView();
        waitFor(() -> ((ViewGroup) s.findViewById(R.id.flowlayout_hot)).getChildCount() == 4);
        assertEquals("芒果,荔枝,小番茄,鸡蛋", chips(s, R.id.flowlayout_hot)); // this store's and every store's, most searched first
        EditText word = s.findViewById(R.id.et_search);
        word.setText("荔枝");
        tap(s, R.id.tv_search);
        waitFor(() -> rows(s, R.id.rv) == 2);
        assertEquals("从化桂味荔枝 现摘预售 3斤", text(row(s, R.id.rv, 0), R.id.tv_goodsname));
        // Searching a hot word raises its num on the server.
        assertEquals(23, server.store().find("hots", "name", "荔枝").getIntValue("num"));
        // a guest searches: the cart badge's count answers no logout
        waitFor(() -> s.findViewById(R.id.tv_cat_count).getVisibility() == View.GONE);
        assertEquals(null, Shadows.shadowOf(main).getNextStartedActivity());
        assertFalse(search.isFinishing());
        Store.User user = login("13700137000");

        // cancel shows the history; an empty word searches everything and is not kept
        tap(s, R.id.tv_search);
        assertEquals("荔枝", chips(s, R.id.flowlayout));
        word.setText("");
        tap(s, R.id.tv_search);
        // An empty word lists all 10 goods. The first price tap sorts cheapest first, and the
        // second sorts dearest first.
        waitFor(() -> rows(s, R.id.rv) == 10);
        tap(s, R.id.layout_price);
        waitFor(() -> "云南高山小番茄 1斤".equals(text(row(s, R.id.rv, 0), R.id.tv_goodsname)));
        tap(s, R.id.layout_price);
        waitFor(() -> "西湖龙井 明前特级 100g".equals(text(row(s, R.id.rv, 0), R.id.tv_goodsname)));
        tap(s, R.id.tv_search);
        // The history still holds only 荔枝, so the empty search was not kept.
        assertEquals("荔枝", chips(s, R.id.flowlayout));

        // a hot word searches at once; a result goes to the cart
        ((ViewGroup) s.findViewById(R.id.flowlayout_hot)).getChildAt(3).performClick(); // 鸡蛋
        waitFor(() -> rows(s, R.id.rv) == 1);
        row(s, R.id.rv, 0).findViewById(R.id.iv_add_car).performClick();
        waitFor(() -> "1".equals(text(s, R.id.tv_cat_count)));
        // The eggs have a single spec, so the new line has sku "0", and the badge counts it.
        assertEquals("0", cartLine(user, "5").getString("goods_sku_id"));

        tap(s, R.id.tv_search);
        // iv_del empties the history.
        tap(s, R.id.iv_del);
        assertEquals("", chips(s, R.id.flowlayout));
    }

    @Test
    public void historyShowsTheFiveNewestWordsEachOnce() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View s = search.getWindow().getDecorView();
        EditText word = s.findViewById(R.id.et_search);
        // The newest distinct non-empty words are 大米, 番茄, 龙井, 鸡蛋, 芒果, 荔枝. Five are kept, so 荔枝
        // drops, 芒果 shows once, and the empty word is never stored.
        for (String w : new String[]{"芒果", "荔枝", "芒果", "鸡蛋", "龙井", "", "番茄", "大米"}) {
            word.setText(w);
            word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        tap(s, R.id.tv_search); // 取消 goes back to the history
        assertEquals(View.VISIBLE, s.findViewById(R.id.layout_search).getVisibility());
        settle(); // the earlier searches answer before the next one
        assertEquals("大米,番茄,龙井,鸡蛋,芒果", chips(s, R.id.flowlayout));
        ((ViewGroup) s.findViewById(R.id.flowlayout)).getChildAt(2).performClick();
        assertEquals("龙井", word.getText().toString());
        waitFor(() -> rows(s, R.id.rv) == 1);
        settle();
    }

    @Test
    public void detailsShowTheGoodsAndItsCommentsAndTakeFavouritesCartAndBuyNow() {
        Store.User user = login("13800138000");
        // Store 1 is chosen so buying is offered. The gates test shows another store hiding the
        // buy buttons.
        DBSharedPreferences.getPreferences().saveResultString("store_id", "1");
        GoodsDetailsActivity details = details("1");
        View d = details.getWindow().getDecorView();
        assertEquals("海南贵妃芒果", text(d, R.id.tv_goodsname));
        assertEquals("29.90", text(d, R.id.tv_price)); // first spec of each group: 11_21
        assertEquals("库存：40", text(d, R.id.tv_stock));
        assertEquals(2, ((ViewGroup) d.findViewById(R.id.flowlayout)).getChildCount());
        assertEquals(2, ((ViewPager) d.findViewById(R.id.viewPager)).getAdapter().getCount());
        // tv_status stays hidden for goods that are on sale within the chosen store.
        assertEquals(View.GONE, d.findViewById(R.id.tv_status).getVisibility());
        waitFor(() -> rows(d, R.id.rv_comment) == 2);
        assertEquals("评论（2）", text(d, R.id.tv_godos_comment));
        tap(d, R.id.layout_goods_comment);
        assertEquals(View.VISIBLE, d.findViewById(R.id.layout_comment).getVisibility());
        assertEquals("有一个略软，整体不错。", text(row(d, R.id.rv_comment, 0), R.id.tv_comment_content)); // newest first
        assertEquals(View.VISIBLE, row(d, R.id.rv_comment, 1).findViewById(R.id.layout_reply).getVisibility());

        // The first tap collects the goods, and the second removes it.
        tap(d, R.id.iv_collect);
        waitFor(() -> collected(user, "1") && "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(d, R.id.iv_collect);
        waitFor(() -> !collected(user, "1"));

        tap(d, R.id.tv_add_car);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText amount = dialog.findViewById(R.id.et_number);
        amount.setText(""); // cleared, then 3 typed at the cursor
        amount.getText().insert(amount.getSelectionStart(), "3");
        assertEquals("3", amount.getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // With no spec tapped, the line takes 11_21, the first option of each group.
        waitFor(() -> cartLine(user, "1") != null);
        assertEquals("11_21", cartLine(user, "1").getString("goods_sku_id"));
        assertEquals(3, cartLine(user, "1").getIntValue("total_num"));

        tap(d, R.id.tv_buy);
        View buy = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        row(row(buy, R.id.rv_spec, 1), R.id.rv_spec, 1).performClick(); // 大果: 11_22
        assertEquals("35.90", text(buy, R.id.tv_price_dialog));
        tap(buy, R.id.btn_confirm);
        // The order intent carries the chosen sku, count 1 and goods_type.
        Intent order = started(details, CreateOrder1Activity.class);
        assertEquals("11_22", order.getStringExtra("goods_sku_id"));
        assertEquals(1, order.getIntExtra("goods_num", 0));
        assertEquals("1", order.getStringExtra("goods_type"));
        // back from the order, the stock is read again
        HomeRoutes.sku(HomeRoutes.goods(server.store(), "1"), "11_21").put("stock_num", 33);
        Shadows.shadowOf(details).receiveResult(order, Activity.RESULT_CANCELED, null);
        waitFor(() -> "库存：33".equals(text(d, R.id.tv_stock)));
    }

    @Test
    public void buyingNeedsALoginTheStoreOfTheGoodsAndStock() {
        // Logged out, each of add to cart, collect and buy opens the login screen instead.
        DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
        DBSharedPreferences.getPreferences().saveResultString("store_id", "1");
        GoodsDetailsActivity cherries = details("2");
        View d = cherries.getWindow().getDecorView();
        tap(d, R.id.tv_add_car);
        started(cherries, LoginActivity.class);
        tap(d, R.id.iv_collect);
        started(cherries, LoginActivity.class);
        tap(d, R.id.tv_buy);
        started(cherries, LoginActivity.class);

        // presale goods: buy only, with its pick date and countdown
        GoodsDetailsActivity lychee = details("3");
        View p = lychee.getWindow().getDecorView();
        assertEquals(View.GONE, p.findViewById(R.id.tv_add_car).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.tv_buy1).getVisibility());
        assertTrue(text(p, R.id.tv_pick_time).startsWith("采摘时间："));
        assertTrue(text(p, R.id.tv_down_timer).length() > 0);

        // With store 2 chosen, goods 2 shows as out of the service area and hides both buttons.
        DBSharedPreferences.getPreferences().saveResultString("store_id", "2");
        View other = details("2").getWindow().getDecorView();
        assertEquals("不在服务区", text(other, R.id.tv_status));
        assertEquals(View.GONE, other.findViewById(R.id.tv_add_car).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.tv_buy).getVisibility());

        // In store 3, goods 6 shows as sold out, and its buy button is hidden.
        DBSharedPreferences.getPreferences().saveResultString("store_id", "3");
        View shrimp = details("6").getWindow().getDecorView();
        assertEquals("商品已售罄", text(shrimp, R.id.tv_status));
        assertEquals(View.GONE, shrimp.findViewById(R.id.tv_buy).getVisibility());
        settle();
    }
}
