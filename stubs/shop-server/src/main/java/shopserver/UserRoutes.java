// Part of the shop server stand-in (stubs/shop-server): login, registration, passwords, profile
// and feedback.
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

public class UserRoutes {
    /** The UserInfoBean fields of the user (no passwords). */
    static JSONObject info(Store.User u) {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"user_id", "token", "nickname", "avatar", "mobile", "money", "score", "is_we"})
            o.put(k, u.get(k));
        return o;
    }

    /** A login: a fresh token and the LoginBean {userinfo}. */
    static ShopServer.Reply login(Store st, Store.User u) {
        st.newToken(u);
        JSONObject d = new JSONObject();
        d.put("userinfo", info(u));
        return new ShopServer.Reply("登录成功", d);
    }

    /** ApiError unless code is the last one sent to the mobile, within 10 minutes. */
    static void checkCode(Store st, String mobile, String code) {
        if (!st.checkCode(mobile, code)) throw new ApiError("0", "验证码错误或已过期");
    }

    /** The user with that mobile; ApiError when there is none. */
    static Store.User byMobile(Store st, String mobile) {
        Store.User u = st.userByMobile(mobile);
        if (u == null) throw new ApiError("0", "该手机号未注册");
        return u;
    }

    /** The user_id of the inviter named by umobile, "" when none is named; ApiError when unknown. */
    static String inviter(Store st, String umobile) {
        if (umobile == null || umobile.isEmpty()) return "";
        Store.User i = st.userByMobile(umobile);
        if (i == null) throw new ApiError("0", "邀请人手机号不存在");
        return i.id();
    }

    /** Credits the inviter (pid; "" for none) with the seed's invite reward and its income record. */
    static void reward(Store st, String pid) {
        if (pid.isEmpty()) return;
        Store.User i = st.userById(pid);
        String money = st.obj("system").getString("invite_reward");
        i.put("money", CartOrderRoutes.money(new BigDecimal(i.getString("money")).add(new BigDecimal(money))));
        MineRoutes.moneyLog(st, i, "3", money, "邀请好友注册奖励").put("kind", "invite");
    }

    /** ApiError when the openid is bound to a user other than u. */
    static void openidFree(Store st, String openid, Store.User u) {
        JSONObject other = st.find("users", "openid", openid);
        if (other != null && !u.id().equals(other.getString("user_id"))) throw new ApiError("0", "该微信已绑定其他账号");
    }

    static void register(ShopServer s) {
        Store st = s.store();

        // UserInfoBean of the token's user
        s.route("api/user/index", req -> info(req.user()));

        // mobile, password (MD5): LoginBean with a new token
        s.route("api/user/login", req -> {
            Store.User u = byMobile(st, req.need("mobile"));
            if (!req.need("password").equalsIgnoreCase(u.getString("password"))) throw new ApiError("0", "密码错误");
            return login(st, u);
        });

        // mobile, code: logs in, registering an unknown mobile without a password
        s.route("api/user/mobilelogin", req -> {
            String mobile = req.need("mobile");
            checkCode(st, mobile, req.need("code"));
            Store.User u = st.userByMobile(mobile);
            return login(st, u != null ? u : st.addUser(mobile, ""));
        });

        // mobile, password (MD5), code, umobile (inviter, optional)
        s.route("api/user/register", req -> {
            String mobile = req.need("mobile"), password = req.need("password");
            checkCode(st, mobile, req.need("code"));
            if (st.userByMobile(mobile) != null) throw new ApiError("0", "该手机号已注册");
            String pid = inviter(st, req.p("umobile"));
            st.addUser(mobile, password).put("pid", pid);
            reward(st, pid);
            return new ShopServer.Reply("注册成功", null);
        });

        // mobile, password (MD5), code: sets a new login password
        s.route("api/user/resetpwd", req -> {
            String mobile = req.need("mobile"), password = req.need("password");
            checkCode(st, mobile, req.need("code"));
            byMobile(st, mobile).put("password", password);
            return new ShopServer.Reply("密码修改成功", null);
        });

        // code (sent to the user's mobile), paymd5: sets the pay password
        s.route("api/user/user_pay", req -> {
            Store.User u = req.user();
            String paymd5 = req.need("paymd5");
            checkCode(st, u.getString("mobile"), req.need("code"));
            u.put("paymd5", paymd5);
            return new ShopServer.Reply("支付密码设置成功", null);
        });

        // openid: logs in the user bound to it; code 2 asks the app to bind a mobile, which it
        // does by sending openid with mobile, code, password (MD5) and umobile (inviter)
        s.route("api/user/wxlogin", req -> {
            String openid = req.need("openid");
            JSONObject bound = st.find("users", "openid", openid);
            if (bound != null) return login(st, st.userById(bound.getString("user_id")));
            if (req.p("mobile") == null) throw new ApiError("2", "请绑定手机号");
            String mobile = req.need("mobile");
            checkCode(st, mobile, req.need("code"));
            Store.User u = st.userByMobile(mobile);
            if (u == null) {
                String password = req.need("password"), pid = inviter(st, req.p("umobile"));
                u = st.addUser(mobile, password);
                u.put("pid", pid);
                reward(st, pid);
            } else if (u.getString("openid") != null && !u.getString("openid").isEmpty()) {
                throw new ApiError("0", "该手机号已绑定其他微信");
            }
            u.put("openid", openid);
            u.put("is_we", "1");
            return login(st, u);
        });

        // nickname and/or avatar of the token's user
        s.route("api/user/profile", req -> {
            Store.User u = req.user();
            for (String k : new String[]{"nickname", "avatar"})
                if (req.p(k) != null && !req.p(k).trim().isEmpty()) u.put(k, req.p(k));
            return new ShopServer.Reply("修改成功", info(u));
        });

        // mobile, code (sent to the new mobile): changes the token's user's mobile
        s.route("api/user/changemobile", req -> {
            Store.User u = req.user();
            String mobile = req.need("mobile");
            checkCode(st, mobile, req.need("code"));
            Store.User other = st.userByMobile(mobile);
            if (other != null && other != u) throw new ApiError("0", "该手机号已被绑定");
            u.put("mobile", mobile);
            return new ShopServer.Reply("修改成功", null);
        });

        // openid: binds WeChat to the token's user
        s.route("api/user/user_w", req -> {
            Store.User u = req.user();
            String openid = req.need("openid");
            openidFree(st, openid, u);
            u.put("openid", openid);
            u.put("is_we", "1");
            return new ShopServer.Reply("绑定成功", null);
        });

        // ends the token's login
        s.route("api/user/logout", req -> {
            req.user().put("token", "");
            return new ShopServer.Reply("退出成功", null);
        });

        // type (1-4), content, mobile, img (comma list of upload URLs); a guest may send it
        s.route("api/index/feedback", req -> {
            JSONObject f = new JSONObject();
            Store.User u = req.userOrNull();
            f.put("id", String.valueOf(st.nextId()));
            f.put("user_id", u == null ? "0" : u.id());
            f.put("type", req.p("type") == null ? "4" : req.p("type"));
            f.put("content", req.need("content"));
            f.put("mobile", req.p("mobile") == null ? "" : req.p("mobile"));
            f.put("img", req.p("img") == null ? "" : req.p("img"));
            f.put("createtime", Store.now());
            st.list("feedback").add(f);
            return new ShopServer.Reply("提交成功", null);
        });
    }
}
