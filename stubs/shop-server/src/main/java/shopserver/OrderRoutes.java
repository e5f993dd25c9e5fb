// Part of the shop server stand-in (stubs/shop-server): the user's orders after purchase (lists,
// details, cancel, receipt, reminders, queue coins, comments, after-sale) and paying an order.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static shopserver.HomeRoutes.all;

/**
 * Works on the orders of CartOrderRoutes (see its note on their shape). After-sale requests (list
 * "sales"): id, order_id, user_id, order_type ("1" return/exchange, "2" refund, "3" repair), coent,
 * order_img (comma list), status ("1" waiting, "2" in hand, "3" done, "4" withdrawn), reply,
 * createtime. The shop closes orders left unpaid for 24 hours, and paid orders it has not shipped
 * within 74 hours, giving the money back to the balance (the times the order screens show).
 */
public class OrderRoutes {
    static final long PAY_WINDOW = 86400, SHIP_WINDOW = 74 * 3600;

    static void register(ShopServer s) {
        Store st = s.store();

        // type (0/absent all, 1 to pay, 2 to ship, 3 to receive, 4 to review, 5 after-sale), page, limit
        s.route("api/order/data", req -> {
            Store.User u = req.user();
            sweep(st);
            String type = req.p("type") == null ? "0" : req.p("type");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : all(st.list("orders")))
                if (u.id().equals(o.getString("user_id")) && ("0".equals(type) || type.equals(tab(o)))) list.add(o);
            list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createtime")).reversed()
                    .thenComparing(o -> -o.getLongValue("id")));
            return req.page(list);
        });

        // id: OrderDetailsResult {order}
        s.route("api/order/detail", req -> {
            JSONObject d = new JSONObject();
            d.put("order", own(st, req, "id"));
            return d;
        });

        // id: cancels an order not paid yet; its goods go back on sale and its coupon back to the user
        s.route("api/order/cancel", req -> {
            JSONObject o = own(st, req, "id");
            if (!"1".equals(o.getString("order_status")) || "2".equals(o.getString("pay_status"))
                    || !"0".equals(o.getString("freight_status")))
                throw new ApiError("0", "该订单不能取消");
            close(st, o);
            return new ShopServer.Reply("取消成功", null);
        });

        // id: the buyer received a shipped, paid order: it is completed and waits for a review
        s.route("api/order/receiving", req -> {
            JSONObject o = own(st, req, "id");
            if (!"1".equals(o.getString("order_status")) || !"2".equals(o.getString("freight_status"))
                    || "2".equals(o.getString("receipt_status")))
                throw new ApiError("0", "该订单不能确认收货");
            if (!"2".equals(o.getString("pay_status"))) throw new ApiError("0", "请先支付订单");
            o.put("receipt_status", "2");
            o.put("receipt_time", Store.now());
            o.put("order_status", "3");
            return new ShopServer.Reply("收货成功", null);
        });

        // id: reminds the shop to ship a paid (or cash on delivery) order, once
        s.route("api/order/freight", req -> {
            JSONObject o = own(st, req, "id");
            if (!"1".equals(o.getString("order_status")) || "2".equals(o.getString("freight_status"))
                    || !("2".equals(o.getString("pay_status")) || "1".equals(o.getString("is_topay"))))
                throw new ApiError("0", "该订单不能提醒发货");
            if (!"1".equals(o.getString("freight_is"))) throw new ApiError("0", "已提醒发货");
            o.put("freight_is", "2");
            return new ShopServer.Reply("提醒成功", null);
        });

        // order_id: deletes a closed order, or a completed one already reviewed
        s.route("api/order/orderdel", req -> {
            JSONObject o = own(st, req, "order_id");
            String status = o.getString("order_status");
            if (!"2".equals(status) && !("3".equals(status) && "2".equals(o.getString("evaluate_status"))))
                throw new ApiError("0", "该订单不能删除");
            st.list("orders").remove(o);
            JSONObject d = new JSONObject();
            d.put("order_id", o.getString("id"));
            return new ShopServer.Reply("删除成功", d);
        });

        // id, num: more 哇呱币 to jump the queue of a presale / 哇呱币 order not shipped yet; a paid
        // order pays them now and moves up, an unpaid one pays them with the order
        s.route("api/order/user_gurn", req -> {
            Store.User u = req.user();
            JSONObject o = own(st, req, "id");
            int num = req.i("num", 0);
            if (num <= 0) throw new ApiError("0", "请输入正确的追加哇呱币数量");
            if ("1".equals(o.getString("order_type")) || !"1".equals(o.getString("order_status"))
                    || "2".equals(o.getString("freight_status")))
                throw new ApiError("0", "该订单不能追加哇呱币");
            if ("2".equals(o.getString("pay_status"))) {
                if (u.getIntValue("score") < num) throw new ApiError("0", "哇呱币不足");
                JSONObject row = o.getJSONArray("goods").getJSONObject(0), q = null;
                for (JSONObject x : all(st.list("queue")))
                    if (u.id().equals(x.getString("user_id")) && row.getString("goods_id").equals(x.getString("goods_id"))
                            && row.getString("goods_sku_id").equals(x.getString("goods_sku_id"))) q = x;
                if (q == null) throw new ApiError("0", "未在哇呱榜中");
                u.put("score", u.getIntValue("score") - num);
                MineRoutes.scoreLog(st, u, "1", num, "哇呱币插队");
                q.put("num", q.getIntValue("num") + num);
            }
            o.put("gold_num", o.getIntValue("gold_num") + num);
            return new ShopServer.Reply("追加成功", null);
        });

        // orderid, data: JSON [{goods_id, product_score, comment, pics}] for the goods of a received
        // order; the comments join the goods' comments
        s.route("api/order/oder_reply", req -> {
            Store.User u = req.user();
            JSONObject o = own(st, req, "orderid");
            if (!"3".equals(o.getString("order_status")) || "2".equals(o.getString("evaluate_status")))
                throw new ApiError("0", "该订单不能评价");
            JSONArray data = JSON.parseArray(req.need("data"));
            Set<String> goods = new HashSet<>(), done = new HashSet<>();
            for (Object r : o.getJSONArray("goods")) goods.add(((JSONObject) r).getString("goods_id"));
            for (JSONObject c : all(st.list("comments"))) if (o.getString("id").equals(c.getString("order_id"))) done.add(c.getString("goods_id"));
            for (Object x : data) {
                JSONObject c = (JSONObject) x;
                String comment = c.getString("comment") == null ? "" : c.getString("comment").trim();
                if (!goods.contains(c.getString("goods_id"))) throw new ApiError("0", "商品不在该订单中");
                if (comment.isEmpty()) throw new ApiError("0", "请填写评论内容");
                if (c.getIntValue("product_score") < 1 || c.getIntValue("product_score") > 5) throw new ApiError("0", "请选择评分");
            }
            for (Object x : data) {
                JSONObject c = (JSONObject) x;
                if (!done.add(c.getString("goods_id"))) continue;
                JSONObject row = new JSONObject();
                row.put("id", String.valueOf(st.nextId()));
                row.put("goods_id", c.getString("goods_id"));
                row.put("user_id", u.id());
                row.put("order_id", o.getString("id"));
                row.put("comment", c.getString("comment").trim());
                row.put("product_score", c.getString("product_score"));
                row.put("pics", c.getString("pics") == null ? "" : c.getString("pics"));
                row.put("add_time", Store.now());
                row.put("is_reply", "0");
                row.put("merchant_reply_content", "");
                st.list("comments").add(row);
            }
            o.put("evaluate_status", done.containsAll(goods) ? "2" : done.isEmpty() ? "0" : "1");
            return new ShopServer.Reply("评论成功", null);
        });

        // orderid, type (1 return/exchange, 2 refund, 3 repair), coent, order_img: an after-sale
        // request for a paid order; the order is in after-sale until the shop handles it
        s.route("api/order/oeder_sale", req -> {
            Store.User u = req.user();
            JSONObject o = own(st, req, "orderid");
            String status = o.getString("order_status");
            if (!("1".equals(status) && "2".equals(o.getString("pay_status"))) && !"3".equals(status))
                throw new ApiError("0", "该订单不能申请售后");
            String type = req.p("type") == null ? "" : req.p("type");
            if (!type.matches("[123]")) throw new ApiError("0", "请选择售后类型");
            String coent = req.p("coent") == null ? "" : req.p("coent").trim();
            if (coent.isEmpty()) throw new ApiError("0", "请具体描述原因");
            JSONObject a = new JSONObject();
            a.put("id", String.valueOf(st.nextId()));
            a.put("order_id", o.getString("id"));
            a.put("user_id", u.id());
            a.put("order_type", type);
            a.put("coent", coent);
            a.put("order_img", req.p("order_img") == null ? "" : req.p("order_img"));
            a.put("status", "1");
            a.put("reply", "");
            a.put("createtime", Store.now());
            st.list("sales").add(a);
            o.put("order_status", "4");
            return new ShopServer.Reply("提交成功", null);
        });

        // order_id: SaleAfterBean, the order's latest after-sale request
        s.route("api/order/order_lis", req -> {
            JSONObject o = own(st, req, "order_id"), last = null;
            for (JSONObject a : all(st.list("sales"))) if (o.getString("id").equals(a.getString("order_id"))) last = a;
            if (last == null) throw new ApiError("0", "暂无售后记录");
            return last;
        });

        // pay_id ("2" Alipay, "3" WeChat), orderid (the id): the payment request of an unpaid order
        // ({sign}); the balance goes through api/pay/payment
        s.route("api/pay/order_pay", req -> {
            JSONObject o = own(st, req, "orderid");
            String pay = req.p("pay_id") == null ? "" : req.p("pay_id");
            if (!"2".equals(pay) && !"3".equals(pay)) throw new ApiError("0", "不支持该支付方式");
            if (!"1".equals(o.getString("order_status"))) throw new ApiError("0", "订单已关闭");
            if ("2".equals(o.getString("pay_status"))) throw new ApiError("0", "订单已支付");
            if ("3".equals(o.getString("order_type"))) throw new ApiError("0", "哇呱币商品请用余额支付");
            JSONObject d = new JSONObject();
            d.put("sign", CartOrderRoutes.paySign(st, o, pay));
            return d;
        });
    }

    /** The list tab the order shows under (1 to pay ... 5 after-sale), "" for none (closed, done). */
    static String tab(JSONObject o) {
        String status = o.getString("order_status");
        if ("4".equals(status)) return "5";
        if ("3".equals(status)) return "2".equals(o.getString("evaluate_status")) ? "" : "4";
        if (!"1".equals(status)) return "";
        if ("0".equals(o.getString("is_topay")) && !"2".equals(o.getString("pay_status"))) return "1";
        if (!"2".equals(o.getString("freight_status"))) return "2";
        return "2".equals(o.getString("receipt_status")) ? "" : "3";
    }

    /** The caller's order named by the field (its id); after the shop's time rules have run. */
    private static JSONObject own(Store st, Req req, String field) {
        Store.User u = req.user();
        sweep(st);
        JSONObject o = st.find("orders", "id", req.need(field));
        if (o == null || !u.id().equals(o.getString("user_id"))) throw new ApiError("0", "订单不存在");
        return o;
    }

    /** Closes the orders left unpaid past the pay window, and the paid ones not shipped in time (refunded). */
    static void sweep(Store st) {
        long now = Store.now();
        for (JSONObject o : all(st.list("orders"))) {
            if (!"1".equals(o.getString("order_status")) || !"0".equals(o.getString("freight_status"))) continue;
            boolean paid = "2".equals(o.getString("pay_status"));
            if (!paid && "0".equals(o.getString("is_topay")) && o.getLongValue("createtime") + PAY_WINDOW < now) close(st, o);
            if (paid && o.getLongValue("pay_time") + SHIP_WINDOW < now) close(st, o);
        }
    }

    /**
     * Closes the order: its goods go back on sale, its coupon back to the user, and what was paid
     * back to the buyer: the price to the balance (哇呱币 for 哇呱币 goods) and the queue coins to
     * the 哇呱币, leaving the goods' queue.
     */
    static void close(Store st, JSONObject o) {
        o.put("order_status", "2");
        CartOrderRoutes.restock(st, o);
        JSONObject ticket = st.find("exchanges", "id", o.getString("ticket_id"));
        if (ticket != null) ticket.put("status", "1");
        if (!"2".equals(o.getString("pay_status"))) return;
        Store.User u = st.userById(o.getString("user_id"));
        BigDecimal price = new BigDecimal(o.getString("pay_price"));
        int gold = o.getIntValue("gold_num");
        if ("3".equals(o.getString("order_type"))) {
            gold += price.setScale(0, RoundingMode.UP).intValue();
        } else {
            u.put("money", CartOrderRoutes.money(new BigDecimal(u.getString("money")).add(price)));
            MineRoutes.moneyLog(st, u, "3", o.getString("pay_price"), "订单退款");
        }
        if (gold > 0) {
            u.put("score", u.getIntValue("score") + gold);
            MineRoutes.scoreLog(st, u, "2", gold, "订单退款");
        }
        JSONObject row = o.getJSONArray("goods").getJSONObject(0);
        if (!"1".equals(o.getString("order_type")))
            st.list("queue").removeIf(x -> o.getString("user_id").equals(((JSONObject) x).getString("user_id"))
                    && row.getString("goods_id").equals(((JSONObject) x).getString("goods_id"))
                    && row.getString("goods_sku_id").equals(((JSONObject) x).getString("goods_sku_id")));
    }
}
