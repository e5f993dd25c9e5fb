// Part of the shop server stand-in (stubs/shop-server): home, catalogue, goods and messages.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeRoutes {
    private static final Comparator<JSONObject> NEWEST = Comparator.comparingLong((JSONObject j) -> j.getLongValue("createtime")).reversed();

    static void register(ShopServer s) {
        Store st = s.store();

        // HomeBean: banners, presale goods in random order, newest normal goods, coin goods
        s.route("api/index/index", req -> {
            List<JSONObject> ys = onSale(st, "2");
            Collections.shuffle(ys);
            List<JSONObject> yz = onSale(st, "1");
            yz.sort(NEWEST);
            JSONObject d = new JSONObject();
            d.put("bannerlist", sorted(st.list("banners"), Comparator.comparingInt(j -> j.getIntValue("sort"))));
            d.put("Randomlist", summaries(ys.subList(0, Math.min(6, ys.size()))));
            d.put("NewList", summaries(yz.subList(0, Math.min(6, yz.size()))));
            d.put("Travellist", summaries(onSale(st, "3")));
            return d;
        });

        // HomeCateBean: {data: [CateBean id, name, image]}
        s.route("api/index/Showlist", req -> {
            JSONObject d = new JSONObject();
            d.put("data", sorted(st.list("categories"), Comparator.comparingInt(j -> j.getIntValue("sort"))));
            return d;
        });

        // store_id: hot words of that store and of all stores, most searched first
        s.route("api/index/hot", req -> {
            String store = req.p("store_id") == null ? "" : req.p("store_id");
            List<JSONObject> hot = new ArrayList<>();
            for (JSONObject h : all(st.list("hots")))
                if (store.isEmpty() || h.getString("store_id").isEmpty() || store.equals(h.getString("store_id"))) hot.add(h);
            hot.sort(Comparator.comparingInt((JSONObject j) -> j.getIntValue("num")).reversed());
            return hot.subList(0, Math.min(10, hot.size()));
        });

        // area (a district name): the store that delivers there
        s.route("api/index/getStore", req -> {
            String area = req.need("area");
            for (JSONObject store : all(st.list("stores")))
                if (store.getJSONArray("areas").contains(area)) return store;
            throw new ApiError("0", "当前区域暂无门店");
        });

        // province, city, district: whether some store delivers to the district
        s.route("api/index/che_pei", req -> {
            String city = req.p("city"), district = req.p("district");
            for (JSONObject store : all(st.list("stores")))
                if (store.getJSONArray("areas").contains(district) && (city == null || city.isEmpty() || city.equals(store.getString("city"))))
                    return true;
            return false;
        });

        // City1Bean list: each city that has stores, with the districts they deliver to
        s.route("api/index/api_pie", req -> {
            Map<String, JSONArray> cities = new LinkedHashMap<>();
            for (JSONObject store : all(st.list("stores"))) {
                JSONArray areas = cities.computeIfAbsent(store.getString("city"), k -> new JSONArray());
                for (Object a : store.getJSONArray("areas")) {
                    JSONObject area = new JSONObject();
                    area.put("name", a);
                    if (!areas.contains(area)) areas.add(area);
                }
            }
            JSONArray out = new JSONArray();
            cities.forEach((name, areas) -> {
                JSONObject c = new JSONObject();
                c.put("name", name);
                c.put("citylist", areas);
                out.add(c);
            });
            return out;
        });

        // page: normal goods, newest first
        s.route("api/goods/goodslist", req -> {
            List<JSONObject> list = onSale(st, "1");
            list.sort(NEWEST);
            return req.page(summaries(list));
        });

        // page: presale (picking) goods, the soonest to close first
        s.route("api/goods/salelist", req -> {
            List<JSONObject> list = onSale(st, "2");
            list.sort(Comparator.comparingLong(j -> j.getLongValue("expiretime")));
            return req.page(summaries(list));
        });

        // cid, page: goods of a category
        s.route("api/goods/category_goods", req -> {
            String cid = req.need("cid");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : onSale(st, null)) if (cid.equals(g.getString("category_id"))) list.add(g);
            list.sort(NEWEST);
            return req.page(summaries(list));
        });

        // page, limit: recommended goods, best sellers first
        s.route("api/goods/recommend_goods", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : onSale(st, null)) if ("1".equals(g.getString("is_recommend"))) list.add(g);
            list.sort(Comparator.comparingInt((JSONObject j) -> j.getIntValue("sales")).reversed());
            return req.page(summaries(list));
        });

        // name, page, limit, order ("" default, 1 newest, 2 sales, 3 price up, 4 price down, 5 views)
        s.route("api/goods/get_keyword", req -> {
            String name = req.p("name") == null ? "" : req.p("name").trim();
            if (!name.isEmpty() && req.i("page", 1) == 1) countSearch(st, name);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : onSale(st, null))
                if (g.getString("goods_name").toLowerCase().contains(name.toLowerCase())) list.add(summary(g));
            String order = req.p("order") == null ? "" : req.p("order");
            Comparator<JSONObject> price = Comparator.comparing(j -> new BigDecimal(j.getString("goods_price")));
            switch (order) {
                case "1": list.sort(NEWEST); break;
                case "2": list.sort(Comparator.comparingInt((JSONObject j) -> j.getIntValue("sales")).reversed()); break;
                case "3": list.sort(price); break;
                case "4": list.sort(price.reversed()); break;
                case "5": list.sort(Comparator.comparingInt((JSONObject j) -> j.getIntValue("views")).reversed()); break;
                default: list.sort(Comparator.comparingInt(j -> j.getIntValue("goods_id")));
            }
            return req.page(list);
        });

        // goods_id: ResultGoodsDetailsBean {detail, specData, label, commentnum, is_che}
        s.route("api/goods/detail", req -> {
            JSONObject g = goods(st, req.need("goods_id"));
            if (g == null) throw new ApiError("0", "商品不存在");
            g.put("views", g.getIntValue("views") + 1);
            JSONObject detail = summary(g);
            detail.put("content", g.getString("content"));
            JSONArray spec = new JSONArray();
            for (Object o : g.getJSONArray("skus")) spec.add(((JSONObject) o).clone());
            detail.put("spec", spec);
            JSONObject specData = null;
            if ("2".equals(g.getString("spec_type"))) {
                JSONArray specList = new JSONArray();
                for (Object o : spec) {
                    JSONObject form = (JSONObject) ((JSONObject) o).clone();
                    JSONObject row = new JSONObject();
                    row.put("spec_sku_id", form.getString("spec_sku_id"));
                    row.put("form", form);
                    specList.add(row);
                }
                specData = new JSONObject();
                specData.put("spec_attr", g.getJSONArray("spec_attr"));
                specData.put("spec_list", specList);
            }
            JSONArray label = new JSONArray();
            for (Object name : g.getJSONArray("labels")) {
                JSONObject l = new JSONObject();
                l.put("name", name);
                label.add(l);
            }
            int comments = 0;
            for (JSONObject c : all(st.list("comments"))) if (g.getString("goods_id").equals(c.getString("goods_id"))) comments++;
            Store.User u = req.userOrNull();
            boolean collected = false;
            for (JSONObject c : all(st.list("collects")))
                if (u != null && u.id().equals(c.getString("user_id")) && g.getString("goods_id").equals(c.getString("goods_id"))) collected = true;
            JSONObject d = new JSONObject();
            d.put("detail", detail);
            d.put("specData", specData);
            d.put("label", label);
            d.put("commentnum", String.valueOf(comments));
            d.put("is_che", collected ? "1" : "0");
            return d;
        });

        // uid (the goods id), page: its comments, newest first, with the writer's nickname and avatar
        s.route("api/goods/goods_common", req -> {
            String gid = req.need("uid");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : all(st.list("comments"))) {
                if (!gid.equals(c.getString("goods_id"))) continue;
                JSONObject row = (JSONObject) c.clone();
                Store.User w = st.userById(c.getString("user_id"));
                if (w != null) {
                    row.put("nickname", w.getString("nickname"));
                    row.put("avatar", w.getString("avatar"));
                }
                list.add(row);
            }
            list.sort(Comparator.comparingLong((JSONObject j) -> j.getLongValue("add_time")).reversed());
            return req.page(list);
        });

        // good_id, suk_id, page: the buyers' queue of a goods (most coins first) and the caller's place
        s.route("api/goods/gron_list", req -> {
            String gid = req.need("good_id"), sku = req.p("suk_id") == null ? "" : req.p("suk_id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject q : all(st.list("queue")))
                if (gid.equals(q.getString("goods_id")) && (sku.isEmpty() || sku.equals(q.getString("goods_sku_id")))) rows.add(q);
            rows.sort(Comparator.comparingInt((JSONObject j) -> j.getIntValue("num")).reversed()
                    .thenComparingLong(j -> j.getLongValue("createtime")));
            Store.User u = req.userOrNull();
            int place = 0;
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject q : rows) {
                JSONObject row = new JSONObject();
                row.put("user_id", q.getString("user_id"));
                row.put("num", q.getString("num"));
                Store.User w = st.userById(q.getString("user_id"));
                row.put("nickname", w == null ? "" : w.getString("nickname"));
                row.put("avatar", w == null ? "" : w.getString("avatar"));
                out.add(row);
                if (place == 0 && u != null && u.id().equals(q.getString("user_id"))) place = out.size();
            }
            JSONObject d = new JSONObject();
            d.put("data", req.page(out));
            d.put("userkey", String.valueOf(place));
            return d;
        });

        // page: articles, latest first
        s.route("api/News/data", req -> req.page(sorted(st.list("articles"),
                Comparator.comparingLong((JSONObject j) -> j.getLongValue("updatetime")).reversed())));

        // page: the user's messages and those to everyone (user_id "0"), newest first
        s.route("api/user/message", req -> {
            Store.User u = req.user();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : all(st.list("messages")))
                if ("0".equals(m.getString("user_id")) || u.id().equals(m.getString("user_id"))) list.add(m);
            list.sort(NEWEST);
            return req.page(list);
        });

        // goodsid: the user collects a goods (list "collects": id, user_id, goods_id, createtime)
        s.route("api/user/usergoodsadd", req -> {
            Store.User u = req.user();
            JSONObject g = goods(st, req.need("goodsid"));
            if (g == null) throw new ApiError("0", "商品不存在");
            if (collect(st, u, g.getString("goods_id")) != null) throw new ApiError("0", "已收藏该商品");
            JSONObject c = new JSONObject();
            c.put("id", String.valueOf(st.nextId()));
            c.put("user_id", u.id());
            c.put("goods_id", g.getString("goods_id"));
            c.put("createtime", Store.now());
            st.list("collects").add(c);
            return new ShopServer.Reply("收藏成功", null);
        });

        // goodsid: the user drops a goods from the collection
        s.route("api/user/goodsdel", req -> {
            JSONObject c = collect(st, req.user(), req.need("goodsid"));
            if (c == null) throw new ApiError("0", "未收藏该商品");
            st.list("collects").remove(c);
            return new ShopServer.Reply("取消成功", null);
        });

        // page: CollectGoodsBean list of the user's collected goods, last collected first
        s.route("api/user/goodslist", req -> {
            Store.User u = req.user();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject c : all(st.list("collects"))) if (u.id().equals(c.getString("user_id"))) mine.add(c);
            mine.sort(Comparator.comparingLong((JSONObject j) -> j.getLongValue("createtime"))
                    .thenComparingLong(j -> j.getLongValue("id")).reversed());
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : mine) {
                JSONObject g = goods(st, c.getString("goods_id"));
                if (g != null) list.add(summary(g));
            }
            return req.page(list);
        });
    }

    /** The user's collect entry of the goods, or null. */
    private static JSONObject collect(Store st, Store.User u, String goodsId) {
        for (JSONObject c : all(st.list("collects")))
            if (u.id().equals(c.getString("user_id")) && goodsId.equals(c.getString("goods_id"))) return c;
        return null;
    }

    /** Counts a search under its word, so often searched words become hot words. */
    private static void countSearch(Store st, String name) {
        for (JSONObject h : all(st.list("hots")))
            if (name.equals(h.getString("name")) && h.getString("store_id").isEmpty()) {
                h.put("num", h.getIntValue("num") + 1);
                return;
            }
        JSONObject h = new JSONObject();
        h.put("id", String.valueOf(st.nextId()));
        h.put("name", name);
        h.put("store_id", "");
        h.put("num", 1);
        st.list("hots").add(h);
    }

    static List<JSONObject> all(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : a) l.add((JSONObject) o);
        return l;
    }

    private static List<JSONObject> sorted(JSONArray a, Comparator<JSONObject> c) {
        List<JSONObject> l = all(a);
        l.sort(c);
        return l;
    }

    /** Goods on sale (goods_status "1"), of the goods_type when it is not null. */
    static List<JSONObject> onSale(Store st, String type) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject g : all(st.list("goods")))
            if ("1".equals(g.getString("goods_status")) && (type == null || type.equals(g.getString("goods_type")))) l.add(g);
        return l;
    }

    /** The goods record (with its "skus"), or null. */
    public static JSONObject goods(Store st, String id) {
        return st.find("goods", "goods_id", id);
    }

    /** The sku of the goods with that spec_sku_id; an empty id means the first (single spec). */
    public static JSONObject sku(JSONObject goods, String skuId) {
        for (Object o : goods.getJSONArray("skus")) {
            JSONObject k = (JSONObject) o;
            if (skuId == null || skuId.isEmpty() || skuId.equals(k.getString("spec_sku_id"))) return k;
        }
        return null;
    }

    /** A goods as the lists show it: price and line price of its cheapest sku, stock of all skus. */
    public static JSONObject summary(JSONObject g) {
        JSONObject s = new JSONObject();
        for (String k : new String[]{"goods_id", "goods_name", "images", "vediofile", "store_id", "category_id",
                "goods_status", "goods_type", "spec_type", "limit_num", "expiretime", "picktime", "expectime", "sales", "views", "createtime"})
            s.put(k, g.get(k));
        JSONObject cheapest = null;
        int stock = 0;
        for (Object o : g.getJSONArray("skus")) {
            JSONObject k = (JSONObject) o;
            stock += k.getIntValue("stock_num");
            if (cheapest == null || new BigDecimal(k.getString("goods_price")).compareTo(new BigDecimal(cheapest.getString("goods_price"))) < 0)
                cheapest = k;
        }
        s.put("goods_price", cheapest == null ? "0.00" : cheapest.getString("goods_price"));
        s.put("line_price", cheapest == null ? "0.00" : cheapest.getString("line_price"));
        s.put("stock_num", String.valueOf(stock));
        return s;
    }

    private static List<JSONObject> summaries(List<JSONObject> goods) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject g : goods) l.add(summary(g));
        return l;
    }
}
