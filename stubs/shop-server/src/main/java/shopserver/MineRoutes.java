// Part of the shop server stand-in (stubs/shop-server): wallet and score records, recharge, invite
// link and income, and the score store (coupons, bids, goods) with its exchange records.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Records: "money_log" (user_id, type "1" spent / "2" recharged / "3" income, money, memo,
 * createtime, kind "invite" for invite rewards) and "score_log" (user_id, type "1" spent / "2"
 * income, score, memo, createtime); write them through {@link #moneyLog} and {@link #scoreLog}.
 * Exchanges ("exchanges"): user_id, score_goods_id, type, score (spent), status (coupon 1 unused /
 * 3 used; bid 2 bidding / 3 won and credited / 4 lost and refunded; goods 1), name, mobile,
 * address, createtime.
 */
public class MineRoutes {
    private static final Comparator<JSONObject> NEWEST = Comparator.comparingLong((JSONObject j) -> j.getLongValue("createtime")).reversed();
    /** The merchant ids and key the pay orders are signed with (no pay service stands behind them). */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID", WX_MCH_ID = "1900000001", PAY_KEY = "shop-server-stand-in";

    static void register(ShopServer s) {
        Store st = s.store();

        // type (1 spent, 2 recharged, 3 income), time (first second of a month), page: balance records
        s.route("api/Log/index", req -> req.page(records(st, "money_log", req)));

        // type (1 spent, 2 income), time, page: 哇呱币 records
        s.route("api/log/scorelist", req -> req.page(records(st, "score_log", req)));

        // the recharge amounts offered, smallest first
        s.route("api/index/recharge", req -> {
            List<JSONObject> l = HomeRoutes.all(st.list("recharge"));
            l.sort(Comparator.comparing(j -> new BigDecimal(j.getString("money"))));
            return l;
        });

        // money, pay_id (1 Alipay, 2 WeChat): an unpaid recharge order and what the pay SDK needs to pay it
        s.route("api/pay/money_add", req -> {
            Store.User u = req.user();
            BigDecimal money;
            try {
                money = new BigDecimal(String.valueOf(req.p("money")).trim());
            } catch (NumberFormatException e) {
                throw new ApiError("0", "充值金额不正确");
            }
            if (money.signum() <= 0 || money.scale() > 2) throw new ApiError("0", "充值金额不正确");
            String payId = req.p("pay_id");
            if (!"1".equals(payId) && !"2".equals(payId)) throw new ApiError("0", "请选择支付方式");
            JSONObject order = new JSONObject();
            order.put("id", String.valueOf(st.nextId()));
            order.put("order_no", "R" + Store.now() + order.getString("id"));
            order.put("user_id", u.id());
            order.put("money", money.setScale(2).toPlainString());
            order.put("pay_id", payId);
            order.put("pay_status", "0");
            order.put("createtime", Store.now());
            st.list("recharge_orders").add(order);
            JSONObject d = new JSONObject();
            d.put("sign", "2".equals(payId) ? wxSign(order.getString("order_no"))
                    : alipaySign(req.baseUrl(), order.getString("order_no"), order.getString("money"), "余额充值"));
            return d;
        });

        // ShareBean: the link that registers a friend with this user as inviter (the umobile register field)
        s.route("api/user/shareUrl", req -> {
            JSONObject d = new JSONObject();
            d.put("url", req.baseUrl() + "share/register?umobile=" + req.user().getString("mobile"));
            return d;
        });

        // page, limit: the user's invite rewards (balance income of kind "invite"), newest first
        s.route("api/user/income", req -> {
            String uid = req.user().id();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject r : HomeRoutes.all(st.list("money_log")))
                if (uid.equals(r.getString("user_id")) && "3".equals(r.getString("type")) && "invite".equals(r.getString("kind"))) l.add(r);
            l.sort(NEWEST);
            return pageBean(req, l);
        });

        // page, limit: the score goods (coupons, bids, goods)
        s.route("api/Scoregoods/index", req -> {
            settleBids(st);
            List<JSONObject> l = HomeRoutes.all(st.list("score_goods"));
            l.sort(Comparator.comparingInt(j -> j.getIntValue("id")));
            return pageBean(req, l);
        });

        // score_goods_id: exchanges a coupon for its price in 哇呱币
        s.route("api/Scoregoods/discount", req -> {
            Store.User u = req.user();
            JSONObject g = scoreGoods(st, req, "1");
            if (g.getIntValue("surplus_num") <= 0) throw new ApiError("0", "已兑完");
            JSONObject e = exchange(st, u, g, g.getIntValue("score"), "兑换优惠券（" + g.getString("name") + "）", 1);
            g.put("surplus_num", g.getIntValue("surplus_num") - 1);
            return new ShopServer.Reply("兑换成功", e);
        });

        // score_goods_id, score: a bid on a voucher; the coins are held until the bidding ends
        s.route("api/Scoregoods/voucher", req -> {
            Store.User u = req.user();
            JSONObject g = scoreGoods(st, req, "2");
            if (Store.now() > g.getLongValue("expire_time")) throw new ApiError("0", "竞价已结束");
            int bid;
            try {
                bid = new BigDecimal(req.need("score").trim()).intValueExact();
            } catch (ArithmeticException | NumberFormatException e) {
                throw new ApiError("0", "请输入整数个哇呱币");
            }
            if (bid < g.getIntValue("score")) throw new ApiError("0", "竞价最低" + g.getIntValue("score") + "哇呱币");
            return new ShopServer.Reply("竞价成功", exchange(st, u, g, bid, "参与竞价（" + g.getString("name") + "）", 2));
        });

        // score_goods_id, address_id: exchanges a goods, sent to one of the user's addresses
        s.route("api/Scoregoods/goods", req -> {
            Store.User u = req.user();
            JSONObject g = scoreGoods(st, req, "3");
            JSONObject a = null;
            for (JSONObject x : HomeRoutes.all(st.list("addresses")))
                if (u.id().equals(x.getString("user_id")) && req.need("address_id").equals(x.getString("address_id"))) a = x;
            if (a == null) throw new ApiError("0", "请选择收货地址");
            if (g.getIntValue("surplus_num") <= 0) throw new ApiError("0", "已兑完");
            JSONObject e = exchange(st, u, g, g.getIntValue("score"), "兑换商品（" + g.getString("name") + "）", 1);
            JSONObject area = a.getJSONObject("area") == null ? new JSONObject() : a.getJSONObject("area");
            e.put("name", a.getString("name"));
            e.put("mobile", a.getString("phone"));
            e.put("address", area.getString("province") + area.getString("city") + area.getString("region") + a.getString("detail"));
            g.put("surplus_num", g.getIntValue("surplus_num") - 1);
            return new ShopServer.Reply("兑换成功", e);
        });

        // page, limit: the user's exchanges, newest first, each with its goods (score = the coins spent)
        s.route("api/Scoregoods/exchangeList", req -> {
            settleBids(st);
            String uid = req.user().id();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject e : HomeRoutes.all(st.list("exchanges"))) {
                if (!uid.equals(e.getString("user_id"))) continue;
                JSONObject row = (JSONObject) e.clone();
                JSONObject g = st.find("score_goods", "id", e.getString("score_goods_id"));
                JSONObject goods = g == null ? new JSONObject() : (JSONObject) g.clone();
                goods.put("type", e.getString("type"));
                goods.put("score", e.getString("score"));
                row.put("goods", goods);
                l.add(row);
            }
            l.sort(NEWEST.thenComparing(j -> -j.getLongValue("id")));
            return pageBean(req, l);
        });
    }

    /** Adds a balance record: type "1" spent, "2" recharged, "3" income. */
    public static JSONObject moneyLog(Store st, Store.User u, String type, String money, String memo) {
        return log(st, "money_log", u, type, "money", new BigDecimal(money).setScale(2, RoundingMode.HALF_UP).toPlainString(), memo);
    }

    /** Adds a 哇呱币 record: type "1" spent, "2" income. */
    public static JSONObject scoreLog(Store st, Store.User u, String type, int score, String memo) {
        return log(st, "score_log", u, type, "score", String.valueOf(score), memo);
    }

    private static JSONObject log(Store st, String list, Store.User u, String type, String key, String amount, String memo) {
        JSONObject r = new JSONObject();
        r.put("id", String.valueOf(st.nextId()));
        r.put("user_id", u.id());
        r.put("type", type);
        r.put(key, amount);
        r.put("memo", memo);
        r.put("createtime", Store.now());
        st.list(list).add(r);
        return r;
    }

    /** The user's records of the asked type, within the month starting at "time" when given, newest first. */
    private static List<JSONObject> records(Store st, String list, Req req) {
        String uid = req.user().id();
        String type = req.p("type") == null ? "" : req.p("type");
        long from = Long.MIN_VALUE, to = Long.MAX_VALUE;
        if (req.p("time") != null && req.p("time").trim().matches("-?\\d+")) {
            from = Long.parseLong(req.p("time").trim());
            to = Instant.ofEpochSecond(from).atZone(ZoneId.systemDefault()).plusMonths(1).toEpochSecond();
        }
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject r : HomeRoutes.all(st.list(list))) {
            long t = r.getLongValue("createtime");
            if (uid.equals(r.getString("user_id")) && (type.isEmpty() || type.equals(r.getString("type"))) && t >= from && t < to)
                l.add(r);
        }
        l.sort(NEWEST);
        return l;
    }

    /** PageBean: {data: one page, last_page}. */
    private static JSONObject pageBean(Req req, List<JSONObject> all) {
        int limit = Math.max(req.i("limit", req.i("pagesize", 10)), 1);
        JSONObject d = new JSONObject();
        d.put("data", req.page(all));
        d.put("last_page", Math.max(1, (all.size() + limit - 1) / limit));
        return d;
    }

    /** The score goods the request names, which must be of the type. */
    private static JSONObject scoreGoods(Store st, Req req, String type) {
        JSONObject g = st.find("score_goods", "id", req.need("score_goods_id"));
        if (g == null || !type.equals(g.getString("type"))) throw new ApiError("0", "兑换商品不存在");
        return g;
    }

    /** Takes the coins from the user (with its record) and records the exchange. */
    private static JSONObject exchange(Store st, Store.User u, JSONObject g, int score, String memo, int status) {
        if (u.getIntValue("score") < score) throw new ApiError("0", "哇呱币不足");
        u.put("score", u.getIntValue("score") - score);
        scoreLog(st, u, "1", score, memo);
        JSONObject e = new JSONObject();
        e.put("id", String.valueOf(st.nextId()));
        e.put("user_id", u.id());
        e.put("score_goods_id", g.getString("id"));
        e.put("type", g.getString("type"));
        e.put("score", String.valueOf(score));
        e.put("status", status);
        e.put("name", "");
        e.put("mobile", "");
        e.put("address", "");
        e.put("createtime", Store.now());
        st.list("exchanges").add(e);
        return e;
    }

    /**
     * Ends the bids whose time is up: the highest (earliest among equals) wins and the voucher's
     * money is credited to the balance; the others get their coins back.
     */
    private static void settleBids(Store st) {
        for (JSONObject g : HomeRoutes.all(st.list("score_goods"))) {
            if (!"2".equals(g.getString("type")) || Store.now() <= g.getLongValue("expire_time")) continue;
            JSONObject best = null;
            List<JSONObject> open = new ArrayList<>();
            for (JSONObject e : HomeRoutes.all(st.list("exchanges")))
                if (g.getString("id").equals(e.getString("score_goods_id")) && e.getIntValue("status") == 2) {
                    open.add(e);
                    if (best == null || e.getIntValue("score") > best.getIntValue("score")) best = e;
                }
            for (JSONObject e : open) {
                Store.User u = st.userById(e.getString("user_id"));
                if (e == best && g.getIntValue("surplus_num") > 0) {
                    e.put("status", 3);
                    g.put("surplus_num", g.getIntValue("surplus_num") - 1);
                    u.put("money", CartOrderRoutes.money(new BigDecimal(u.getString("money")).add(new BigDecimal(g.getString("money")))));
                    moneyLog(st, u, "3", g.getString("money"), "竞价获得（" + g.getString("name") + "）");
                } else {
                    e.put("status", 4);
                    u.put("score", u.getIntValue("score") + e.getIntValue("score"));
                    scoreLog(st, u, "2", e.getIntValue("score"), "竞价失败退回（" + g.getString("name") + "）");
                }
            }
        }
    }

    /** WXSignBean of a prepay order, signed as WeChat Pay signs (MD5 of the sorted fields and the key). */
    private static JSONObject wxSign(String orderNo) {
        Map<String, String> f = new TreeMap<>();
        f.put("appid", WX_APP_ID);
        f.put("partnerid", WX_MCH_ID);
        f.put("prepayid", "wx" + orderNo);
        f.put("package", "Sign=WXPay");
        f.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        f.put("timestamp", String.valueOf(Store.now()));
        JSONObject b = new JSONObject();
        b.putAll(f);
        b.remove("package");
        b.put("pack", "Sign=WXPay");
        b.put("sign", md5(join(f) + "&key=" + PAY_KEY).toUpperCase());
        return b;
    }

    /** The order string handed to Alipay's PayTask. */
    private static String alipaySign(String base, String orderNo, String money, String subject) {
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", orderNo);
        biz.put("total_amount", money);
        biz.put("subject", subject);
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> f = new TreeMap<>();
        f.put("app_id", "2021000000000000");
        f.put("biz_content", biz.toJSONString());
        f.put("charset", "utf-8");
        f.put("method", "alipay.trade.app.pay");
        f.put("notify_url", base + "pay/notify");
        f.put("sign_type", "MD5");
        f.put("timestamp", String.valueOf(Store.now()));
        f.put("version", "1.0");
        String s = join(f);
        return s + "&sign=" + md5(s + PAY_KEY);
    }

    private static String join(Map<String, String> f) {
        StringBuilder b = new StringBuilder();
        f.forEach((k, v) -> b.append(b.length() == 0 ? "" : "&").append(k).append('=').append(v));
        return b.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
