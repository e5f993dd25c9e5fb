package com.alsania.app.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alsania.app.ShopServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import shopserver.HomeRoutes;
import shopserver.Store;

/**
 * The rules the order jobs rest on, on the shop server stand-in as the app calls it: which actions
 * each status allows and the status after each, the lists by status, comments, and what closing an
 * order gives back.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest extends ShopServerTest {
    private Store.User u;

    @Before
    public void fresh() {
        stopServer();
        startServer();
        u = server.store().userByMobile("13800138000");
        server.store().newToken(u);
    }

    /** Posts to the server as the app does, with the login of user 13800138000; answers the envelope. */
    static JSONObject post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.store().baseUrl + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("token", server.store().userByMobile("13800138000").getString("token"));
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return JSONObject.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static String msg(String path, String... kv) throws Exception {
        return post(path, kv).getString("msg");
    }

    private static JSONObject order(String id) {
        return server.store().find("orders", "id", id);
    }

    private static String ids(String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        for (Object o : post("api/order/data", kv).getJSONArray("data")) b.append(((JSONObject) o).getString("id"));
        return b.toString();
    }

    @Test
    public void eachStatusAllowsItsActionsOnly() throws Exception {
        // the tabs: all, to pay, to ship, to receive, to review, after-sale; newest first, in pages
        assertEquals("612345", ids());
        assertEquals("61", ids("type", "1"));
        assertEquals("2", ids("type", "2"));
        assertEquals("3", ids("type", "3"));
        assertEquals("4", ids("type", "4"));
        assertEquals("45", ids("page", "2", "limit", "4"));

        assertEquals("该订单不能取消", msg("api/order/cancel", "id", "2"));
        assertEquals("该订单不能确认收货", msg("api/order/receiving", "id", "2"));
        assertEquals("该订单不能提醒发货", msg("api/order/freight", "id", "1"));
        assertEquals("提醒成功", msg("api/order/freight", "id", "2"));
        assertEquals("已提醒发货", msg("api/order/freight", "id", "2"));
        assertEquals("该订单不能追加哇呱币", msg("api/order/user_gurn", "id", "3", "num", "2"));
        assertEquals("该订单不能删除", msg("api/order/orderdel", "order_id", "3"));
        assertEquals("该订单不能评价", msg("api/order/oder_reply", "orderid", "3", "data", "[]"));
        assertEquals("该订单不能申请售后", msg("api/order/oeder_sale", "orderid", "1", "type", "1", "coent", "坏了"));
        assertEquals("订单已支付", msg("api/pay/order_pay", "orderid", "2", "pay_id", "3"));
        assertEquals("订单已关闭", msg("api/pay/order_pay", "orderid", "5", "pay_id", "2"));
        assertEquals("不支持该支付方式", msg("api/pay/order_pay", "orderid", "1", "pay_id", "1"));
        assertEquals("Sign=WXPay", post("api/pay/order_pay", "orderid", "1", "pay_id", "3").getJSONObject("data").getJSONObject("sign").getString("pack"));
        // a cash on delivery order is paid before its receipt
        order("3").put("is_topay", "1");
        order("3").put("pay_status", "0");
        assertEquals("请先支付订单", msg("api/order/receiving", "id", "3"));
        order("3").put("pay_status", "2");
        assertEquals("收货成功", msg("api/order/receiving", "id", "3"));
        assertEquals("3", order("3").getString("order_status"));

        // after-sale: a reason and a type; then the order waits for the shop
        assertEquals("请具体描述原因", msg("api/order/oeder_sale", "orderid", "4", "type", "2", "coent", " "));
        assertEquals("请选择售后类型", msg("api/order/oeder_sale", "orderid", "4", "type", "9", "coent", "少了一盒"));
        assertEquals("提交成功", msg("api/order/oeder_sale", "orderid", "4", "type", "2", "coent", "少了一盒"));
        JSONObject sale = post("api/order/order_lis", "order_id", "4").getJSONObject("data");
        assertEquals("少了一盒", sale.getString("coent"));
        assertEquals("1", sale.getString("status"));
        assertEquals("4", ids("type", "5"));
        assertEquals("该订单不能申请售后", msg("api/order/oeder_sale", "orderid", "4", "type", "1", "coent", "又坏了"));
        assertEquals("该订单不能删除", msg("api/order/orderdel", "order_id", "4"));

        // another user's order is not found
        order("5").put("user_id", "2");
        assertEquals("订单不存在", msg("api/order/detail", "id", "5"));
        assertEquals("订单不存在", msg("api/order/orderdel", "order_id", "5"));
    }

    @Test
    public void commentsNeedTextAndAScoreAndCountPerGoods() throws Exception {
        assertEquals("请填写评论内容", msg("api/order/oder_reply", "orderid", "4", "data", "[{\"goods_id\":\"2\",\"product_score\":5,\"comment\":\"\"}]"));
        assertEquals("请选择评分", msg("api/order/oder_reply", "orderid", "4", "data", "[{\"goods_id\":\"2\",\"product_score\":0,\"comment\":\"好\"}]"));
        assertEquals("商品不在该订单中", msg("api/order/oder_reply", "orderid", "4", "data", "[{\"goods_id\":\"1\",\"product_score\":5,\"comment\":\"好\"}]"));
        int comments = server.store().list("comments").size();
        msg("api/order/oder_reply", "orderid", "4", "data", "[{\"goods_id\":\"2\",\"product_score\":4,\"comment\":\"好\",\"pics\":\"\"}]");
        assertEquals("1", order("4").getString("evaluate_status"));
        assertEquals("4", ids("type", "4"));
        msg("api/order/oder_reply", "orderid", "4", "data", "[{\"goods_id\":\"2\",\"product_score\":1,\"comment\":\"再评\"},{\"goods_id\":\"11\",\"product_score\":5,\"comment\":\"不错\"}]");
        assertEquals("2", order("4").getString("evaluate_status"));
        assertEquals(comments + 2, server.store().list("comments").size());
        JSONArray cherry = post("api/goods/goods_common", "uid", "2").getJSONArray("data");
        assertEquals("好", cherry.getJSONObject(0).getString("comment"));
        assertEquals("该订单不能评价", msg("api/order/oder_reply", "orderid", "4", "data", "[]"));
        // reviewed orders leave the tabs and may be deleted
        assertEquals("", ids("type", "4"));
        assertEquals("删除成功", msg("api/order/orderdel", "order_id", "4"));
        assertNull(order("4"));
    }

    @Test
    public void closingGivesBackStockCouponAndWhatWasPaid() throws Exception {
        JSONObject ticket = new JSONObject();
        ticket.put("id", "77");
        ticket.put("status", "3");
        server.store().list("exchanges").add(ticket);
        order("1").put("ticket_id", "77");
        JSONObject eggs = HomeRoutes.goods(server.store(), "5");
        int stock = HomeRoutes.sku(eggs, "").getIntValue("stock_num"), sales = eggs.getIntValue("sales");
        assertEquals("取消成功", msg("api/order/cancel", "id", "1"));
        assertEquals("2", order("1").getString("order_status"));
        assertEquals(stock + 1, HomeRoutes.sku(eggs, "").getIntValue("stock_num"));
        assertEquals(sales - 1, eggs.getIntValue("sales"));
        assertEquals("1", ticket.getString("status"));
        assertEquals("200.00", u.getString("money"));

        // paid, not shipped within 74 hours: closed, the price back to the balance and the coins
        // back with the queue place given up; unpaid for 24 hours: closed
        order("2").put("pay_time", Store.now() - 74 * 3600 - 1);
        order("6").put("createtime", Store.now() - 86401);
        order("3").put("pay_time", Store.now() - 900000);
        assertEquals("", ids("type", "1") + ids("type", "2"));
        assertEquals("2", order("2").getString("order_status"));
        assertEquals("2", order("6").getString("order_status"));
        assertEquals("1", order("3").getString("order_status"));
        assertEquals("255.90", u.getString("money"));
        assertEquals(523, u.getIntValue("score"));
        JSONArray log = server.store().list("money_log");
        assertEquals("55.90", log.getJSONObject(log.size() - 1).getString("money"));
        assertEquals("3", log.getJSONObject(log.size() - 1).getString("type"));
        assertEquals("0", post("api/goods/gron_list", "good_id", "3").getJSONObject("data").getString("userkey"));
    }
}
