// Part of the shop server stand-in (stubs/shop-server): the user's messages to the shop's service.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * api/user/serviceList lists the user's own service messages, oldest first; api/user/serviceAdd
 * keeps a new one.
 */
public class ServiceRoutes {

    public static void register(ShopServer s) {
        Store st = s.store();
        s.route("api/user/serviceList", req -> {
            String uid = req.user().id();
            JSONArray out = new JSONArray();
            for (Object o : st.list("service")) {
                if (uid.equals(((JSONObject) o).getString("user_id"))) out.add(o);
            }
            return out;
        });
        s.route("api/user/serviceAdd", req -> {
            JSONObject m = new JSONObject();
            m.put("id", String.valueOf(st.nextId()));
            m.put("user_id", req.user().id());
            m.put("content", req.need("content"));
            m.put("createtime", String.valueOf(Store.now()));
            st.list("service").add(m);
            return m;
        });
    }
}
