// Part of the shop server stand-in (stubs/shop-server): one parsed request.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The query string and body of a request: form-urlencoded fields, and multipart/form-data fields
 * and file parts.
 */
public class Req {
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileNames = new LinkedHashMap<>();
    private final String header;
    private final Store store;

    Req(HttpExchange ex, Store store) throws IOException {
        this.store = store;
        this.header = ex.getRequestHeaders().getFirst("token");
        form(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && m.find()) multipart(body, m.group(1));
        else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8));
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // past the CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2); // drop the CRLF before the boundary
                Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    if (file.find()) {
                        files.put(name.group(1), content);
                        fileNames.put(name.group(1), file.group(1));
                    } else {
                        fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The field, or null when absent. */
    public String p(String name) {
        return fields.get(name);
    }

    /** The field; an ApiError "0" when it is absent or empty. */
    public String need(String name) {
        String v = fields.get(name);
        if (v == null || v.isEmpty()) throw new ApiError("0", name + " missing");
        return v;
    }

    public int i(String name, int def) {
        try {
            return Integer.parseInt(fields.get(name).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    public String fileName(String name) {
        return fileNames.get(name);
    }

    /** The field name of the first file part, or null when there is none. */
    public String firstFile() {
        return files.isEmpty() ? null : files.keySet().iterator().next();
    }

    Map<String, String> fields() {
        return fields;
    }

    /** The user the "token" field (or header) names; ApiError "3" when missing or unknown. */
    public Store.User user() {
        Store.User u = userOrNull();
        if (u == null) throw new ApiError("3", "请重新登录");
        return u;
    }

    /** The user the token names, or null for a guest. */
    public Store.User userOrNull() {
        return store.userByToken(token());
    }

    /** The "token" field, else the header; null or empty when the request carries none. */
    private String token() {
        String t = fields.get("token");
        return t == null || t.isEmpty() ? header : t;
    }

    /** Whether the request carries a token at all, in the field or the header. */
    public boolean hasToken() {
        String t = token();
        return t != null && !t.isEmpty();
    }

    public String baseUrl() {
        return store.baseUrl;
    }

    /** One page of the list: "page" counts from 1, "limit" (or "pagesize") defaults to 10. */
    public JSONArray page(List<?> all) {
        int limit = i("limit", i("pagesize", 10));
        int from = Math.max(i("page", 1) - 1, 0) * limit;
        JSONArray out = new JSONArray();
        if (limit > 0 && from < all.size()) out.addAll(all.subList(from, Math.min(all.size(), from + limit)));
        return out;
    }
}
