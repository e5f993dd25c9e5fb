// Part of the shop server stand-in (stubs/shop-server): system data, version, uploads, SMS codes
// and the area tree.
package shopserver;

import com.alibaba.fastjson.JSONObject;

public class SystemRoutes {
    static void register(ShopServer s) {
        Store st = s.store();

        // SysDataBean: about, clause (service agreement), phone, comic (launch image)
        s.route("api/index/data", req -> st.obj("system").clone());

        // VersionBean of the newest release for the type (1 Android, 2 iOS)
        s.route("api/index/get_version", req -> {
            String type = req.p("type") == null ? "1" : req.p("type");
            JSONObject newest = null;
            for (Object o : st.list("versions")) {
                JSONObject v = (JSONObject) o;
                if (type.equals(v.getString("type")) && (newest == null || v.getIntValue("code") > newest.getIntValue("code")))
                    newest = v;
            }
            if (newest == null) throw new ApiError("0", "暂无版本信息");
            return newest;
        });

        // keeps the file part and answers its URL
        s.route("api/upload/upload", req -> {
            String field = req.file("file") != null ? "file" : req.firstFile();
            if (field == null) throw new ApiError("0", "请选择上传文件");
            String name = req.fileName(field);
            int dot = name == null ? -1 : name.lastIndexOf('.');
            String ext = dot < 0 ? ".jpg" : name.substring(dot).toLowerCase();
            return new ShopServer.Reply("上传成功", st.saveUpload(st.nextId() + ext, req.file(field)));
        });

        // mobile, event: sends a code through the stand-in SMS gateway
        s.route("api/base/send_message", req -> {
            String mobile = req.need("mobile");
            if (!mobile.matches("1\\d{10}")) throw new ApiError("0", "手机号格式不正确");
            st.sendCode(mobile, req.p("event") == null ? "1" : req.p("event"));
            return new ShopServer.Reply("发送成功", null);
        });

        // ProvinceBean tree: name, city[name, area[name]]
        s.route("api/common/area", req -> st.list("area"));
    }
}
