package com.alsania.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alsania.app.ShopServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import shopserver.HomeRoutes;
import shopserver.ShopServer;
import shopserver.Store;

/**
 * The rules under the cart and order jobs, on the shop server stand-in as the app calls it: totals
 * with quantity, coupon and freight; stock; the balance after a payment.
 */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest extends ShopServerTest {
    private String token;

    /** A fresh server state for each test, on the port the app was pointed at. */
    @Before
    public void fresh() {
        int port = server.port();
        server.stop();
        server = ShopServer.start(port);
    }

    /** Posts as the app does (token header, form fields); answers the envelope. */
    private JSONObject post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(b);
        }
        return JSONObject.parseObject(b.toString("UTF-8"));
    }

    private String msg(String path, String... kv) throws Exception {
        return post(path, kv).getString("msg");
    }

    private JSONObject data(String path, String... kv) throws Exception {
        JSONObject r = post(path, kv);
        assertEquals(r.getString("msg"), "1", r.getString("code"));
        return r.getJSONObject("data");
    }

    private Store.User user(String mobile) {
        Store.User u = server.store().userByMobile(mobile);
        token = server.store().newToken(u);
        return u;
    }

    private String address(String city, String district, boolean isDefault) throws Exception {
        msg("api/adress/add", "name", "收货人", "phone", "13812345678", "detail", "1号", "region", "广东省," + city + "," + district, "type", isDefault ? "1" : "2");
        JSONArray l = server.store().list("addresses");
        return l.getJSONObject(l.size() - 1).getString("address_id");
    }

    private void coupon(Store.User u, String full, String money) {
        JSONObject sg = new JSONObject();
        sg.put("id", "9" + full);
        sg.put("type", "1");
        sg.put("full", full);
        sg.put("money", money);
        server.store().list("score_goods").add(sg);
        JSONObject e = new JSONObject();
        e.put("id", "8" + full);
        e.put("user_id", u.id());
        e.put("score_goods_id", "9" + full);
        e.put("type", "1");
        e.put("status", "1");
        server.store().list("exchanges").add(e);
    }

    private int stock(String goods, String sku) {
        return HomeRoutes.sku(HomeRoutes.goods(server.store(), goods), sku).getIntValue("stock_num");
    }

    @Test
    public void totalsCountQuantityCouponAndFreight() throws Exception {
        Store.User u = user("13900139000");
        String remote = address("广州市", "天河区", false), local = address("深圳市", "南山区", true);
        coupon(u, "50.00", "10.00");
        coupon(u, "200.00", "30.00");

        // 2 x 29.90 mangoes: under the 99.00 free-freight line, the local fee to the default address
        JSONObject d = data("api/order/buyNow", "goods_id", "1", "goods_sku_id", "11_21", "goods_num", "2");
        assertEquals("59.80", d.getString("order_total_price"));
        assertEquals("6.00", d.getString("express_price"));
        assertEquals("10.00", d.getJSONObject("ticket").getString("reduction"));
        assertEquals("55.80", d.getString("order_pay_price"));
        assertEquals(local, d.getJSONObject("address").getString("address_id"));
        // another city costs more
        assertEquals("12.00", data("api/order/buyNow", "goods_id", "1", "goods_sku_id", "11_21", "goods_num", "2", "adress_id", remote).getString("express_price"));
        // 3 x 89.00: free freight, the larger coupon
        d = data("api/order/buyNow", "goods_id", "2", "goods_num", "3");
        assertEquals("0.00", d.getString("express_price"));
        assertEquals("237.00", data("api/order/buyNow", "goods_id", "2", "goods_num", "3").getString("order_pay_price"));

        // the cart counts the selected lines only; the coupon hint tells the next tier
        msg("api/Cart/add", "goods_id", "1", "goods_sku_id", "12_21", "goods_num", "1");
        msg("api/Cart/add", "goods_id", "1", "goods_sku_id", "12_21", "goods_num", "2");
        msg("api/Cart/add", "goods_id", "5", "goods_num", "1");
        JSONArray lines = data("api/Cart/getlists").getJSONArray("goods_list");
        assertEquals(2, lines.size());
        assertEquals("3", lines.getJSONObject(0).getString("total_num"));
        assertEquals("5斤装 中果", lines.getJSONObject(0).getJSONObject("goods_sku").getString("goods_attr"));
        msg("api/Cart/edit_cart", "id", lines.getJSONObject(1).getString("id"), "type", "0");
        d = data("api/Cart/getlists");
        assertEquals("137.70", d.getString("order_total_price"));
        assertEquals("0.00", d.getString("express_price"));
        JSONObject hint = data("api/user/betterTicket", "price", "137.70");
        assertEquals("50.00", hint.getJSONObject("now").getString("full"));
        assertEquals("200.00", hint.getJSONObject("next").getString("full"));
        assertEquals("4", data("api/Cart/getTotalNum").getString("cart_total_num"));

        // the order keeps what the preview showed and uses the coupon up
        JSONObject o = data("api/order/order_add", "pay_id", "1", "adress_id", remote);
        assertEquals("127.70", o.getString("pay_price"));
        assertEquals("3", server.store().find("exchanges", "id", "850.00").getString("status"));
        assertEquals(1, data("api/Cart/getlists").getJSONArray("goods_list").size());
        assertNull(data("api/user/betterTicket", "price", "137.70").get("now"));
    }

    @Test
    public void stockBoundsTheCartAndOrdersTakeIt() throws Exception {
        Store.User u = user("13900139000");
        String a = address("深圳市", "福田区", true);
        assertEquals("库存不足", msg("api/Cart/add", "goods_id", "8", "goods_sku_id", "32", "goods_num", "13"));
        assertEquals("请选择规格", msg("api/Cart/add", "goods_id", "8", "goods_num", "1"));
        msg("api/Cart/add", "goods_id", "8", "goods_sku_id", "32", "goods_num", "11");
        String id = server.store().list("carts").getJSONObject(0).getString("id");
        assertEquals("ok", msg("api/Cart/sub", "id", id, "type", "2"));
        assertEquals("库存不足", msg("api/Cart/sub", "id", id, "type", "2"));
        // a sold out line is not selected
        msg("api/Cart/add", "goods_id", "5", "goods_num", "1");
        HomeRoutes.sku(HomeRoutes.goods(server.store(), "5"), "").put("stock_num", 0);
        String sold = server.store().list("carts").getJSONObject(1).getString("id");
        msg("api/Cart/edit_cart", "id", id + "," + sold, "type", "0");
        msg("api/Cart/edit_cart", "id", id + "," + sold, "type", "1");
        assertEquals("0", server.store().find("carts", "id", sold).getString("state"));

        int sales = HomeRoutes.goods(server.store(), "8").getIntValue("sales");
        data("api/order/order_add", "pay_id", "1", "adress_id", a);
        assertEquals(0, stock("8", "32"));
        assertEquals(sales + 12, HomeRoutes.goods(server.store(), "8").getIntValue("sales"));
        assertEquals("西湖龙井 明前特级 100g 库存不足", msg("api/order/buyNow_pay", "goods_id", "8", "goods_sku_id", "32", "goods_num", "1", "pay_id", "1", "adress_id", a));
        // presale goods: bought at once, at most limit_num each
        assertEquals("预售及哇呱币商品请直接购买", msg("api/Cart/add", "goods_id", "3", "goods_num", "1"));
        data("api/order/buyNow_pay", "goods_id", "3", "goods_num", "2", "pay_id", "1", "adress_id", a, "gold_num", "0");
        assertEquals("从化桂味荔枝 现摘预售 3斤 每人限购2件", msg("api/order/buyNow_pay", "goods_id", "3", "goods_num", "1", "pay_id", "1", "adress_id", a));
        assertEquals(198, stock("3", "0"));
    }

    @Test
    public void paymentTakesTheBalanceOnceWithThePayPassword() throws Exception {
        Store.User u = user("13800138000");
        String a = address("深圳市", "南山区", true);
        String no = data("api/order/buyNow_pay", "goods_id", "2", "goods_num", "1", "pay_id", "1", "adress_id", a).getString("order_no");
        assertEquals("支付密码错误", msg("api/pay/payment", "orderid", no, "paymd5", "0123456789abcdef0123456789abcdef"));
        assertEquals("200.00", u.getString("money"));
        assertEquals("支付成功", msg("api/pay/payment", "orderid", no, "paymd5", "e10adc3949ba59abbe56e057f20f883e"));
        assertEquals("105.00", u.getString("money"));
        JSONObject o = server.store().find("orders", "order_no", no);
        assertEquals("2", o.getString("pay_status"));
        JSONArray log = server.store().list("money_log");
        assertEquals("95.00", log.getJSONObject(log.size() - 1).getString("money"));
        assertEquals("订单已支付", msg("api/pay/payment", "orderid", no));
        // the balance must cover the price
        no = data("api/order/buyNow_pay", "goods_id", "11", "goods_num", "2", "pay_id", "2", "adress_id", a).getString("order_no");
        assertEquals("余额不足", msg("api/pay/payment", "orderid", no));
        assertEquals("105.00", u.getString("money"));
        // 哇呱币 goods are paid with the score, with the coins given to jump the queue
        no = data("api/order/buyNow_pay", "goods_id", "9", "goods_num", "1", "pay_id", "1", "adress_id", a, "gold_num", "4").getString("order_no");
        msg("api/pay/payment", "orderid", no);
        assertEquals(520 - 30 - 4, u.getIntValue("score"));
        assertEquals("1", data("api/goods/gron_list", "good_id", "9").getString("userkey"));

        // no pay password yet: code 2, the app opens the pay password screen
        user("13700137000");
        a = address("深圳市", "南山区", true);
        no = data("api/order/buyNow_pay", "goods_id", "4", "goods_num", "1", "pay_id", "1", "adress_id", a).getString("order_no");
        assertEquals("2", post("api/pay/payment", "orderid", no).getString("code"));
    }
}
