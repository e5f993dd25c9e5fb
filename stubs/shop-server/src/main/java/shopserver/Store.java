// Part of the shop server stand-in (stubs/shop-server): the in-memory state, seeded from
// shopserver/seed.json.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Named collections (JSONArrays of JSONObjects) and objects loaded from the seed, kept and changed
 * in place. In the seed, "{base}" stands for this server's base URL and a string "now+N" / "now-N"
 * for the epoch second N seconds from the start.
 */
public class Store {
    public final String baseUrl;
    /** Every SMS the stand-in "sent", as "mobile:code". */
    public final List<String> smsLog = new ArrayList<>();
    private final JSONObject root;
    private final Map<String, JSONObject> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastId = 1000;

    public Store(String baseUrl) {
        this.baseUrl = baseUrl;
        try (InputStream in = Store.class.getResourceAsStream("/shopserver/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            root = JSON.parseObject(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        resolveTimes(root);
        JSONArray users = list("users");
        for (int i = 0; i < users.size(); i++) users.set(i, new User(users.getJSONObject(i)));
    }

    private static void resolveTimes(Object o) {
        if (o instanceof JSONObject) {
            for (Entry<String, Object> e : ((JSONObject) o).entrySet()) {
                if (e.getValue() instanceof String && ((String) e.getValue()).matches("now[+-]\\d+"))
                    e.setValue(now() + Long.parseLong(((String) e.getValue()).substring(3).replace("+", "")));
                else resolveTimes(e.getValue());
            }
        } else if (o instanceof JSONArray) {
            for (Object x : (JSONArray) o) resolveTimes(x);
        }
    }

    /** Epoch seconds, the unit the app's timestamps use. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The live collection of that name (seeded when the seed has it, else new and empty). */
    public synchronized JSONArray list(String name) {
        JSONArray a = root.getJSONArray(name);
        if (a == null) root.put(name, a = new JSONArray());
        return a;
    }

    /** The live object of that name (e.g. "system"), empty when the seed lacks it. */
    public synchronized JSONObject obj(String name) {
        JSONObject o = root.getJSONObject(name);
        if (o == null) root.put(name, o = new JSONObject());
        return o;
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    /** The first entry of the collection whose key has that value (compared as text), or null. */
    public synchronized JSONObject find(String list, String key, Object value) {
        for (Object o : list(list)) {
            JSONObject j = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(j.getString(key))) return j;
        }
        return null;
    }

    /** A user: a JSONObject holding user_id, mobile, password, paymd5, nickname, avatar, money, score, token ... */
    public static class User extends JSONObject {
        User(Map<String, Object> m) {
            super(m);
        }

        public String id() {
            return getString("user_id");
        }
    }

    public synchronized User userByToken(String token) {
        return token == null || token.isEmpty() ? null : user(find("users", "token", token));
    }

    public synchronized User userByMobile(String mobile) {
        return user(find("users", "mobile", mobile));
    }

    public synchronized User userById(String id) {
        return user(find("users", "user_id", id));
    }

    /** The entry as a User, swapping a plain JSONObject in the list for one. */
    private User user(JSONObject j) {
        if (j == null || j instanceof User) return (User) j;
        User u = new User(j);
        JSONArray users = list("users");
        users.set(users.indexOf(j), u);
        return u;
    }

    /** A new user with an empty wallet; password as the app sends it (may be ""). */
    public synchronized User addUser(String mobile, String password) {
        User u = new User(new JSONObject());
        u.put("user_id", String.valueOf(nextId()));
        u.put("mobile", mobile);
        u.put("password", password);
        u.put("paymd5", "");
        u.put("nickname", "用户" + (mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : mobile));
        u.put("avatar", baseUrl + "uploads/seed-avatar.png");
        u.put("money", "0.00");
        u.put("score", 0);
        u.put("is_we", "0");
        u.put("createtime", now());
        list("users").add(u);
        return u;
    }

    /** Gives the user a fresh token (a login) and returns it. */
    public synchronized String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        u.put("token", t);
        return t;
    }

    /** Stands in for the SMS gateway: makes a 4-6 digit code, logs it and keeps it with the time. */
    public synchronized String sendCode(String mobile, String type) {
        int len = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < len; i++) code.append(random.nextInt(10));
        JSONObject c = new JSONObject();
        c.put("code", code.toString());
        c.put("type", type);
        c.put("time", now());
        codes.put(mobile, c);
        smsLog.add(mobile + ":" + code);
        System.out.println("SMS to " + mobile + ": " + code);
        return code.toString();
    }

    /** True when the code is the last one sent to the mobile, within 10 minutes. */
    public synchronized boolean checkCode(String mobile, String code) {
        JSONObject c = codes.get(mobile);
        return c != null && code != null && code.equals(c.getString("code")) && now() - c.getLongValue("time") <= 600;
    }

    /** Keeps the file and returns the URL it is served at. */
    public synchronized String saveUpload(String name, byte[] bytes) {
        uploads.put(name, bytes);
        return baseUrl + "uploads/" + name;
    }

    /** A kept upload; seed pictures ("seed-*.png") are drawn as a plain square of one colour. */
    public synchronized byte[] upload(String name) {
        byte[] b = uploads.get(name);
        if (b == null && name.startsWith("seed-") && name.endsWith(".png")) b = placeholder(name.hashCode());
        return b;
    }

    /** A 64x64 PNG of one colour taken from the seed. */
    private static byte[] placeholder(int seed) {
        int size = 64;
        byte r = (byte) (96 + (seed & 0x7f)), g = (byte) (96 + ((seed >> 8) & 0x7f)), b = (byte) (96 + ((seed >> 16) & 0x7f));
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) z.write(new byte[]{r, g, b});
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
