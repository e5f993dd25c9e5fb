// Part of the shop server stand-in (stubs/shop-server): carts, order confirmation and creation,
// addresses and the balance payment.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static shopserver.HomeRoutes.all;

/**
 * Cart lines (list "carts"): id, user_id, goods_id, goods_sku_id, total_num (int), state ("1"
 * selected, "0" not), createtime.
 */
public class CartOrderRoutes {
    static void register(ShopServer s) {
        Store st = s.store();

        // goods_id, goods_num, goods_sku_id: adds to the user's line of that sku (or a new, selected
        // line); only normal goods (presale and 哇呱币 goods are bought at once, with their queue)
        s.route("api/Cart/add", req -> {
            Store.User u = req.user();
            JSONObject g = onSaleGoods(st, req.need("goods_id"));
            if (!"1".equals(g.getString("goods_type"))) throw new ApiError("0", "预售及哇呱币商品请直接购买");
            JSONObject sku = sku(g, req.p("goods_sku_id"));
            int num = req.i("goods_num", 0);
            if (num <= 0) throw new ApiError("0", "请输入正确的数量");
            JSONObject line = null;
            for (JSONObject c : lines(st, u))
                if (c.getString("goods_id").equals(g.getString("goods_id")) && c.getString("goods_sku_id").equals(sku.getString("spec_sku_id")))
                    line = c;
            int total = num + (line == null ? 0 : line.getIntValue("total_num"));
            if (total > sku.getIntValue("stock_num")) throw new ApiError("0", "库存不足");
            if (line == null) {
                line = new JSONObject();
                line.put("id", String.valueOf(st.nextId()));
                line.put("user_id", u.id());
                line.put("goods_id", g.getString("goods_id"));
                line.put("goods_sku_id", sku.getString("spec_sku_id"));
                line.put("state", "1");
                line.put("createtime", Store.now());
                st.list("carts").add(line);
            }
            line.put("total_num", total);
            return new ShopServer.Reply("加入购物车成功", null);
        });

        // CarCountBean: cart_total_num, the units in the user's cart
        s.route("api/Cart/getTotalNum", req -> {
            int n = 0;
            // a guest (no token at all) has an empty cart; a token the server doesn't know answers code 3
            if (req.hasToken()) for (JSONObject c : lines(st, req.user())) n += c.getIntValue("total_num");
            JSONObject d = new JSONObject();
            d.put("cart_total_num", String.valueOf(n));
            return d;
        });

        // CarBean: the lines, and the goods total and freight of the selected ones (to the default address)
        s.route("api/Cart/getlists", req -> {
            Store.User u = req.user();
            JSONArray list = new JSONArray();
            for (JSONObject c : lines(st, u)) {
                JSONObject g = HomeRoutes.goods(st, c.getString("goods_id"));
                JSONObject k = HomeRoutes.sku(g, c.getString("goods_sku_id"));
                JSONObject row = new JSONObject();
                row.put("id", c.getString("id"));
                row.put("goods_id", g.getString("goods_id"));
                row.put("goods_name", g.getString("goods_name"));
                row.put("goods_price", k.getString("goods_price"));
                row.put("images", g.getString("images"));
                row.put("goods_status", g.getString("goods_status"));
                row.put("store_id", g.getString("store_id"));
                row.put("state", c.getString("state"));
                row.put("total_num", c.getString("total_num"));
                JSONObject sku = new JSONObject();
                sku.put("goods_attr", attr(g, k));
                sku.put("stock_num", k.getString("stock_num"));
                row.put("goods_sku", sku);
                list.add(row);
            }
            List<JSONObject> items = items(st, selected(st, u));
            BigDecimal total = total(items);
            JSONObject d = new JSONObject();
            d.put("goods_list", list);
            d.put("order_total_price", money(total));
            d.put("express_price", money(items.isEmpty() ? BigDecimal.ZERO : freight(st, items, total, address(st, u, null))));
            return d;
        });

        // id (one or a comma list), type 1 select / 0 unselect; lines off sale or out of stock stay unselected
        s.route("api/Cart/edit_cart", req -> {
            String type = req.need("type");
            for (JSONObject c : owned(st, req.user(), req.need("id"))) {
                if ("1".equals(type) && !available(st, c)) continue;
                c.put("state", "1".equals(type) ? "1" : "0");
            }
            return null;
        });

        // id, type 1 one less / 2 one more: within 1 and the sku's stock
        s.route("api/Cart/sub", req -> {
            List<JSONObject> l = owned(st, req.user(), req.need("id"));
            if (l.isEmpty()) throw new ApiError("0", "购物车商品不存在");
            JSONObject c = l.get(0);
            int n = c.getIntValue("total_num") + ("2".equals(req.p("type")) ? 1 : -1);
            if (n < 1) throw new ApiError("0", "商品不能再减了哦！");
            JSONObject g = HomeRoutes.goods(st, c.getString("goods_id"));
            if (n > HomeRoutes.sku(g, c.getString("goods_sku_id")).getIntValue("stock_num")) throw new ApiError("0", "库存不足");
            c.put("total_num", n);
            return null;
        });

        // id (one or a comma list): removes the user's lines
        s.route("api/Cart/delete", req -> {
            List<JSONObject> l = owned(st, req.user(), req.need("id"));
            if (l.isEmpty()) throw new ApiError("0", "购物车商品不存在");
            st.list("carts").removeAll(l);
            return new ShopServer.Reply("删除成功", null);
        });

        // CreateOrderBean of the selected lines; adress_id (optional, else the default address)
        s.route("api/Cart/get_user_cart", req -> {
            Store.User u = req.user();
            List<JSONObject> items = items(st, selected(st, u));
            if (items.isEmpty()) throw new ApiError("0", "请选择商品");
            return preview(st, u, items, address(st, u, req.p("adress_id")));
        });

        // CreateOrderBean of one goods: goods_id, goods_num, goods_sku_id, adress_id (optional)
        s.route("api/order/buyNow", req -> {
            Store.User u = req.user();
            return preview(st, u, buyNowItems(st, req), address(st, u, req.p("adress_id")));
        });

        // a buy-now order: goods_id, goods_num, goods_sku_id, pay_id, adress_id, leaving, gold_num
        s.route("api/order/buyNow_pay", req -> {
            Store.User u = req.user();
            return submit(st, u, buyNowItems(st, req), req);
        });

        // an order of the selected cart lines, which leave the cart: pay_id, adress_id, leaving
        s.route("api/order/order_add", req -> {
            Store.User u = req.user();
            List<JSONObject> lines = selected(st, u);
            List<JSONObject> items = items(st, lines);
            if (items.isEmpty()) throw new ApiError("0", "请选择商品");
            Object reply = submit(st, u, items, req);
            st.list("carts").removeAll(lines);
            return reply;
        });

        // orderid (the order_no, or the id), paymd5 (optional): pays an unpaid order from the balance
        // (哇呱币 for 哇呱币 goods); code "2" when the user has no pay password yet
        s.route("api/pay/payment", req -> {
            Store.User u = req.user();
            if (u.getString("paymd5") == null || u.getString("paymd5").isEmpty()) throw new ApiError("2", "请先设置支付密码");
            String md5 = req.p("paymd5");
            if (md5 != null && !md5.equalsIgnoreCase(u.getString("paymd5"))) throw new ApiError("0", "支付密码错误");
            String no = req.need("orderid");
            JSONObject o = null;
            for (JSONObject x : all(st.list("orders")))
                if (u.id().equals(x.getString("user_id")) && (no.equals(x.getString("order_no")) || no.equals(x.getString("id")))) o = x;
            if (o == null) throw new ApiError("0", "订单不存在");
            if (!"1".equals(o.getString("order_status"))) throw new ApiError("0", "订单已关闭");
            if ("2".equals(o.getString("pay_status"))) throw new ApiError("0", "订单已支付");
            BigDecimal price = new BigDecimal(o.getString("pay_price"));
            int gold = o.getIntValue("gold_num");
            if ("3".equals(o.getString("order_type"))) {
                int coins = price.setScale(0, RoundingMode.UP).intValue() + gold;
                if (u.getIntValue("score") < coins) throw new ApiError("0", "哇呱币不足");
                u.put("score", u.getIntValue("score") - coins);
                MineRoutes.scoreLog(st, u, "1", coins, "订单支付");
            } else {
                BigDecimal money = new BigDecimal(u.getString("money"));
                if (money.compareTo(price) < 0) throw new ApiError("0", "余额不足");
                if (u.getIntValue("score") < gold) throw new ApiError("0", "哇呱币不足");
                u.put("money", money(money.subtract(price)));
                MineRoutes.moneyLog(st, u, "1", money(price), "订单支付");
                if (gold > 0) {
                    u.put("score", u.getIntValue("score") - gold);
                    MineRoutes.scoreLog(st, u, "1", gold, "哇呱币插队");
                }
            }
            o.put("paytype", "1");
            paid(st, o);
            return new ShopServer.Reply("支付成功", null);
        });

        // price: the user's best usable coupon (now) and the next one a larger total would reach
        s.route("api/user/betterTicket", req -> {
            BigDecimal price = new BigDecimal(req.p("price") == null || req.p("price").isEmpty() ? "0" : req.p("price"));
            JSONObject now = bestTicket(st, req.user(), price), next = null;
            for (JSONObject t : tickets(st, req.user())) {
                BigDecimal full = new BigDecimal(t.getString("full"));
                if (full.compareTo(price) > 0 && (next == null || full.compareTo(new BigDecimal(next.getString("full"))) < 0)) next = t;
            }
            JSONObject d = new JSONObject();
            d.put("now", now);
            d.put("next", next);
            return d;
        });

        // AddressBean list of the user, the default first
        s.route("api/adress/lists", req -> {
            Store.User u = req.user();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : all(st.list("addresses"))) if (u.id().equals(a.getString("user_id"))) l.add(a);
            l.sort(Comparator.comparing((JSONObject a) -> !"1".equals(a.getString("isdefault"))));
            return l;
        });

        // name, phone, detail, region ("province,city,district"), type 1 default / 2 not
        s.route("api/adress/add", req -> {
            Store.User u = req.user();
            JSONObject a = new JSONObject();
            a.put("address_id", String.valueOf(st.nextId()));
            a.put("user_id", u.id());
            fill(st, u, a, req);
            if (address(st, u, null) == null) a.put("isdefault", "1");
            st.list("addresses").add(a);
            return new ShopServer.Reply("保存成功", null);
        });

        // id and the fields of add
        s.route("api/adress/edit", req -> {
            Store.User u = req.user();
            fill(st, u, ownAddress(st, u, req.need("id")), req);
            return new ShopServer.Reply("保存成功", null);
        });

        // id: removes the address; when it was the default, the oldest one left becomes the default
        s.route("api/adress/del", req -> {
            Store.User u = req.user();
            JSONObject a = ownAddress(st, u, req.need("id"));
            st.list("addresses").remove(a);
            JSONObject first = address(st, u, null);
            if ("1".equals(a.getString("isdefault")) && first != null) first.put("isdefault", "1");
            return new ShopServer.Reply("删除成功", null);
        });
    }

    /** The user's address of that id; ApiError when there is none. */
    private static JSONObject ownAddress(Store st, Store.User u, String id) {
        JSONObject a = st.find("addresses", "address_id", id);
        if (a == null || !u.id().equals(a.getString("user_id"))) throw new ApiError("0", "地址不存在");
        return a;
    }

    /** Sets the address fields from the request; a default address makes the user's others not default. */
    private static void fill(Store st, Store.User u, JSONObject a, Req req) {
        String name = req.need("name").trim(), phone = req.need("phone").trim(), detail = req.need("detail").trim();
        String[] region = req.need("region").split(",", -1);
        if (!phone.matches("1\\d{10}")) throw new ApiError("0", "手机号格式不正确");
        if (region.length != 3 || region[0].isEmpty() || region[1].isEmpty()) throw new ApiError("0", "请选择收货地区");
        JSONObject area = new JSONObject();
        area.put("province", region[0]);
        area.put("city", region[1]);
        area.put("region", region[2]);
        a.put("name", name);
        a.put("phone", phone);
        a.put("area", area);
        a.put("detail", detail);
        boolean def = "1".equals(req.p("type"));
        if (def)
            for (JSONObject o : all(st.list("addresses")))
                if (u.id().equals(o.getString("user_id"))) o.put("isdefault", "0");
        a.put("isdefault", def ? "1" : "0");
    }

    /** The user's address of that id (when given), else the default one, else the oldest; null when none. */
    static JSONObject address(Store st, Store.User u, String id) {
        if (id != null && !id.isEmpty()) return ownAddress(st, u, id);
        JSONObject first = null;
        for (JSONObject a : all(st.list("addresses"))) {
            if (!u.id().equals(a.getString("user_id"))) continue;
            if ("1".equals(a.getString("isdefault"))) return a;
            if (first == null) first = a;
        }
        return first;
    }

    /** The user's unused coupons (score store exchanges of type "1") as {id, full, reduction}. */
    private static List<JSONObject> tickets(Store st, Store.User u) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject e : all(st.list("exchanges"))) {
            if (!u.id().equals(e.getString("user_id")) || !"1".equals(e.getString("type")) || !"1".equals(e.getString("status"))) continue;
            JSONObject sg = st.find("score_goods", "id", e.getString("score_goods_id"));
            if (sg == null) continue;
            JSONObject t = new JSONObject();
            t.put("id", e.getString("id"));
            t.put("full", sg.getString("full"));
            t.put("reduction", sg.getString("money"));
            l.add(t);
        }
        return l;
    }

    /** The usable coupon (full reached) with the largest reduction, or null. */
    static JSONObject bestTicket(Store st, Store.User u, BigDecimal total) {
        JSONObject best = null;
        for (JSONObject t : tickets(st, u))
            if (new BigDecimal(t.getString("full")).compareTo(total) <= 0
                    && (best == null || new BigDecimal(t.getString("reduction")).compareTo(new BigDecimal(best.getString("reduction"))) > 0))
                best = t;
        return best;
    }

    /** The user's selected cart lines. */
    private static List<JSONObject> selected(Store st, Store.User u) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : lines(st, u)) if ("1".equals(c.getString("state"))) l.add(c);
        return l;
    }

    /** The user's lines among the comma list of ids. */
    private static List<JSONObject> owned(Store st, Store.User u, String ids) {
        List<String> want = Arrays.asList(ids.split(","));
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : lines(st, u)) if (want.contains(c.getString("id"))) l.add(c);
        return l;
    }

    /** True when the line's goods is on sale and its sku has stock. */
    private static boolean available(Store st, JSONObject c) {
        JSONObject g = HomeRoutes.goods(st, c.getString("goods_id"));
        return "1".equals(g.getString("goods_status")) && HomeRoutes.sku(g, c.getString("goods_sku_id")).getIntValue("stock_num") > 0;
    }

    /** Order items {goods, sku, num} of cart lines. */
    private static List<JSONObject> items(Store st, List<JSONObject> lines) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : lines) {
            JSONObject g = HomeRoutes.goods(st, c.getString("goods_id"));
            l.add(item(g, HomeRoutes.sku(g, c.getString("goods_sku_id")), c.getIntValue("total_num")));
        }
        return l;
    }

    private static JSONObject item(JSONObject g, JSONObject sku, int num) {
        JSONObject i = new JSONObject();
        i.put("goods", g);
        i.put("sku", sku);
        i.put("num", num);
        return i;
    }

    /** The one item of a buy-now request. */
    private static List<JSONObject> buyNowItems(Store st, Req req) {
        JSONObject g = onSaleGoods(st, req.need("goods_id"));
        int num = req.i("goods_num", 0);
        if (num <= 0) throw new ApiError("0", "请输入正确的数量");
        List<JSONObject> l = new ArrayList<>();
        l.add(item(g, sku(g, req.p("goods_sku_id")), num));
        return l;
    }

    private static BigDecimal total(List<JSONObject> items) {
        BigDecimal t = BigDecimal.ZERO;
        for (JSONObject i : items)
            t = t.add(new BigDecimal(i.getJSONObject("sku").getString("goods_price")).multiply(BigDecimal.valueOf(i.getIntValue("num"))));
        return t;
    }

    /**
     * Freight (seed "freight"): none for 哇呱币 goods or from free_over on; else "local" when the
     * address is in the city of the first goods' store (or there is no address yet), "remote" otherwise.
     */
    static BigDecimal freight(Store st, List<JSONObject> items, BigDecimal total, JSONObject address) {
        JSONObject f = st.obj("freight");
        JSONObject g = items.get(0).getJSONObject("goods");
        if ("3".equals(g.getString("goods_type")) || total.compareTo(new BigDecimal(f.getString("free_over"))) >= 0) return BigDecimal.ZERO;
        JSONObject store = st.find("stores", "store_id", g.getString("store_id"));
        boolean local = address == null || store == null || store.getString("city").equals(address.getJSONObject("area").getString("city"));
        return new BigDecimal(f.getString(local ? "local" : "remote"));
    }

    /** The order type of the items: the goods_type of the first. */
    private static String type(List<JSONObject> items) {
        return items.get(0).getJSONObject("goods").getString("goods_type");
    }

    /** CreateOrderBean of the items. */
    private static JSONObject preview(Store st, Store.User u, List<JSONObject> items, JSONObject address) {
        String type = type(items);
        BigDecimal total = total(items);
        JSONObject ticket = "3".equals(type) ? null : bestTicket(st, u, total);
        BigDecimal express = freight(st, items, total, address);
        JSONArray list = new JSONArray();
        int num = 0;
        for (JSONObject i : items) {
            JSONObject g = i.getJSONObject("goods"), k = i.getJSONObject("sku");
            JSONObject row = new JSONObject();
            row.put("goods_id", g.getString("goods_id"));
            row.put("goods_name", g.getString("goods_name"));
            row.put("goods_price", k.getString("goods_price"));
            row.put("images", g.getString("images"));
            row.put("spec_type", g.getString("spec_type"));
            row.put("total_num", String.valueOf(i.getIntValue("num")));
            row.put("gold", g.getIntValue("gold"));
            JSONObject sku = new JSONObject();
            sku.put("goods_attr", attr(g, k));
            sku.put("line_price", k.getString("line_price"));
            row.put("goods_sku", sku);
            list.add(row);
            num += i.getIntValue("num");
        }
        JSONObject d = new JSONObject();
        d.put("goods_type", type);
        d.put("order_total_num", String.valueOf(num));
        d.put("order_total_price", money(total));
        d.put("express_price", money(express));
        d.put("order_pay_price", money(total.add(express).subtract(ticket == null ? BigDecimal.ZERO : new BigDecimal(ticket.getString("reduction")))));
        d.put("address", address == null ? null : address.clone());
        d.put("goods_list", list);
        d.put("ticket", ticket);
        d.put("is_topay", "1".equals(type) ? "2" : "1");
        return d;
    }

    /**
     * Creates the order of the items, a row in the shape of seed.json's "orders" (built below):
     * checks stock, the presale window and the limit per user, takes the stock, uses the best
     * coupon; answers SubmitOrderBean {order_no, pay_price} with the Alipay / WeChat "sign" for
     * pay_id 2 / 3.
     */
    private static Object submit(Store st, Store.User u, List<JSONObject> items, Req req) {
        String type = type(items), pay = req.p("pay_id") == null ? "1" : req.p("pay_id");
        if (req.p("adress_id") == null || req.p("adress_id").isEmpty()) throw new ApiError("0", "请选择收货地址");
        JSONObject address = address(st, u, req.p("adress_id"));
        if (!pay.matches("[1-4]") || ("4".equals(pay) && !"1".equals(type)) || ("3".equals(type) && !"1".equals(pay)))
            throw new ApiError("0", "不支持该支付方式");
        for (JSONObject i : items) {
            JSONObject g = i.getJSONObject("goods");
            int num = i.getIntValue("num");
            if (!"1".equals(g.getString("goods_status"))) throw new ApiError("0", g.getString("goods_name") + " 已下架");
            if (num > i.getJSONObject("sku").getIntValue("stock_num")) throw new ApiError("0", g.getString("goods_name") + " 库存不足");
            if ("2".equals(g.getString("goods_type")) && g.getLongValue("expiretime") > 0 && g.getLongValue("expiretime") < Store.now())
                throw new ApiError("0", g.getString("goods_name") + " 预售已结束");
            int limit = g.getIntValue("limit_num");
            if (limit > 0 && bought(st, u, g.getString("goods_id")) + num > limit)
                throw new ApiError("0", g.getString("goods_name") + " 每人限购" + limit + "件");
        }
        int gold = "1".equals(type) ? 0 : Math.max(req.i("gold_num", 0), 0);
        int minGold = items.get(0).getJSONObject("goods").getIntValue("gold");
        if (gold < minGold) throw new ApiError("0", "插队哇呱币最低" + minGold + "个");
        BigDecimal total = total(items);
        JSONObject ticket = "3".equals(type) ? null : bestTicket(st, u, total);
        BigDecimal express = freight(st, items, total, address);
        BigDecimal reduction = ticket == null ? BigDecimal.ZERO : new BigDecimal(ticket.getString("reduction"));
        JSONObject first = items.get(0).getJSONObject("goods");
        JSONObject store = st.find("stores", "store_id", first.getString("store_id"));
        long now = Store.now();
        String id = String.valueOf(st.nextId());
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now * 1000)) + id);
        o.put("user_id", u.id());
        o.put("order_type", type);
        o.put("paytype", pay);
        o.put("order_status", "1");
        o.put("is_topay", "4".equals(pay) ? "1" : "0");
        o.put("pay_status", "0");
        o.put("freight_status", "0");
        o.put("receipt_status", "0");
        o.put("evaluate_status", "0");
        o.put("freight_is", "1");
        o.put("total_price", money(total));
        o.put("express_price", money(express));
        o.put("ticket_price", money(reduction));
        o.put("ticket_id", ticket == null ? "" : ticket.getString("id"));
        o.put("pay_price", money(total.add(express).subtract(reduction).max(BigDecimal.ZERO)));
        o.put("createtime", now);
        o.put("pay_time", 0);
        o.put("freight_time", 0);
        o.put("receipt_time", 0);
        o.put("store_id", first.getString("store_id"));
        o.put("store_name", store == null ? "" : store.getString("name"));
        o.put("express_company", "");
        o.put("express_no", "");
        o.put("leaving", req.p("leaving") == null ? "" : req.p("leaving"));
        o.put("gold_num", gold);
        JSONObject addr = new JSONObject();
        addr.put("name", address.getString("name"));
        addr.put("phone", address.getString("phone"));
        addr.put("is_default", address.getString("isdefault"));
        addr.put("area", address.getJSONObject("area").clone());
        addr.put("detail", address.getString("detail"));
        o.put("address", addr);
        JSONArray goods = new JSONArray();
        for (JSONObject i : items) {
            JSONObject g = i.getJSONObject("goods"), k = i.getJSONObject("sku");
            int num = i.getIntValue("num");
            JSONObject row = new JSONObject();
            row.put("goods_id", g.getString("goods_id"));
            row.put("goods_sku_id", k.getString("spec_sku_id"));
            row.put("goods_name", g.getString("goods_name"));
            row.put("goods_price", k.getString("goods_price"));
            row.put("goods_attr", attr(g, k));
            row.put("images", g.getString("images"));
            row.put("total_num", String.valueOf(num));
            row.put("spec", k.clone());
            goods.add(row);
            k.put("stock_num", k.getIntValue("stock_num") - num);
            g.put("sales", g.getIntValue("sales") + num);
        }
        o.put("goods", goods);
        if (ticket != null) st.find("exchanges", "id", ticket.getString("id")).put("status", "3");
        st.list("orders").add(o);
        JSONObject d = new JSONObject();
        d.put("order_no", o.getString("order_no"));
        d.put("pay_price", o.getString("pay_price"));
        if ("2".equals(pay) || "3".equals(pay)) d.put("sign", paySign(st, o, pay));
        return new ShopServer.Reply("下单成功", d);
    }

    /** Units of the goods in the user's orders that are not cancelled. */
    private static int bought(Store st, Store.User u, String goodsId) {
        int n = 0;
        for (JSONObject o : all(st.list("orders"))) {
            if (!u.id().equals(o.getString("user_id")) || "2".equals(o.getString("order_status"))) continue;
            for (Object r : o.getJSONArray("goods"))
                if (goodsId.equals(((JSONObject) r).getString("goods_id"))) n += ((JSONObject) r).getIntValue("total_num");
        }
        return n;
    }

    /**
     * The payment request for the order: Alipay's order string (pay_id "2") or WeChat's PayReq
     * fields (pay_id "3", WXSignBean), signed with the MD5 of the fields. Without Alipay or WeChat
     * on the device the payment ends unpaid.
     */
    static Object paySign(Store st, JSONObject o, String payId) {
        JSONObject cfg = st.obj("pay");
        if ("2".equals(payId)) {
            String info = "app_id=" + cfg.getString("alipay_appid") + "&out_trade_no=" + o.getString("order_no")
                    + "&total_amount=" + o.getString("pay_price") + "&subject=" + o.getString("order_no");
            return info + "&sign=" + md5(info);
        }
        JSONObject w = new JSONObject();
        w.put("appid", cfg.getString("wx_appid"));
        w.put("partnerid", cfg.getString("wx_partnerid"));
        w.put("prepayid", "wx" + o.getString("order_no"));
        w.put("pack", "Sign=WXPay");
        w.put("noncestr", md5(o.getString("order_no") + Store.now()).substring(0, 16));
        w.put("timestamp", String.valueOf(Store.now()));
        w.put("sign", md5(w.toJSONString()).toUpperCase());
        return w;
    }

    /**
     * Marks the order paid (pay_status "2", pay_time) and, for presale and 哇呱币 goods, puts the
     * buyer in the goods' queue with the coins paid to jump it.
     */
    static void paid(Store st, JSONObject o) {
        o.put("pay_status", "2");
        o.put("is_topay", "0"); // paid now: no longer cash on delivery
        o.put("pay_time", Store.now());
        if ("1".equals(o.getString("order_type"))) return;
        JSONObject row = o.getJSONArray("goods").getJSONObject(0);
        JSONObject q = new JSONObject();
        q.put("id", String.valueOf(st.nextId()));
        q.put("goods_id", row.getString("goods_id"));
        q.put("goods_sku_id", row.getString("goods_sku_id"));
        q.put("user_id", o.getString("user_id"));
        q.put("num", o.getIntValue("gold_num"));
        q.put("createtime", Store.now());
        st.list("queue").add(q);
    }

    /** Puts the order's goods back: stock up, sales down (e.g. when it is cancelled). */
    public static void restock(Store st, JSONObject o) {
        for (Object r : o.getJSONArray("goods")) {
            JSONObject row = (JSONObject) r;
            JSONObject g = HomeRoutes.goods(st, row.getString("goods_id"));
            JSONObject k = g == null ? null : HomeRoutes.sku(g, row.getString("goods_sku_id"));
            if (k == null) continue;
            k.put("stock_num", k.getIntValue("stock_num") + row.getIntValue("total_num"));
            g.put("sales", Math.max(0, g.getIntValue("sales") - row.getIntValue("total_num")));
        }
    }

    static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's cart lines, oldest first. */
    static List<JSONObject> lines(Store st, Store.User u) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : all(st.list("carts"))) if (u.id().equals(c.getString("user_id"))) l.add(c);
        return l;
    }

    /** The goods, when it exists and is on sale; else ApiError. */
    static JSONObject onSaleGoods(Store st, String id) {
        JSONObject g = HomeRoutes.goods(st, id);
        if (g == null) throw new ApiError("0", "商品不存在");
        if (!"1".equals(g.getString("goods_status"))) throw new ApiError("0", "商品已下架");
        return g;
    }

    /** The sku of the goods ("" / "0" for a single spec); ApiError when it has none of that id. */
    static JSONObject sku(JSONObject g, String id) {
        JSONObject k = HomeRoutes.sku(g, "1".equals(g.getString("spec_type")) ? "" : id);
        if (k == null || ("2".equals(g.getString("spec_type")) && (id == null || id.isEmpty())))
            throw new ApiError("0", "请选择规格");
        return k;
    }

    /** The sku's spec values as the app shows them, e.g. "大果 1斤"; "" for a single spec. */
    static String attr(JSONObject g, JSONObject sku) {
        JSONArray groups = g.getJSONArray("spec_attr");
        if (groups == null) return "";
        StringBuilder b = new StringBuilder();
        for (String item : sku.getString("spec_sku_id").split("_"))
            for (Object o : groups)
                for (Object i : ((JSONObject) o).getJSONArray("spec_items"))
                    if (item.equals(((JSONObject) i).getString("item_id")))
                        b.append(b.length() == 0 ? "" : " ").append(((JSONObject) i).getString("spec_value"));
        return b.toString();
    }
}
