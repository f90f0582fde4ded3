// Stand-in for the SDK's server: serves every call of the SDK's wire protocol over HTTP on 127.0.0.1
// from its own memory, for one app, so tests can run the SDK end to end.
package sdkserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/** The SDK server stand-in: one app, its accounts, sessions and records, kept in memory. */
public class SdkServer {
    public final List<Map<String, String>> roles = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> shares = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> bills = new CopyOnWriteArrayList<>();
    public volatile String publicPicPath = "/pic.png";
    public volatile String shareTitle = "分享标题";
    public volatile String shareContent = "分享内容";
    public volatile String shareImgPath = "/pic.png";

    private final String appId;
    private final String appKey;
    private final String publicKey;
    private final String verifyKey = random();
    private final String billKey = random();
    private final String keySuffix = random();
    /** account -> {password, uid, userKey}; uid -> {sessionKey, loginToken, account}. */
    private final Map<String, String[]> accounts = new HashMap<>();
    private final Map<String, String[]> sessions = new HashMap<>();
    private final Gson gson = new Gson();
    private final byte[] png;
    private HttpServer server;
    private String base;

    public SdkServer(String appId, String appKey, String publicKey) {
        this.appId = appId;
        this.appKey = appKey;
        this.publicKey = publicKey;
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) image.setRGB(i % 8, i / 8, 0x3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        png = out.toByteArray();
        server.createContext("/", this::handle);
    }

    public String start() {
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.start();
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        if ("GET".equals(exchange.getRequestMethod())) {
            body = path.equals("/pic.png") ? png : "not found".getBytes();
            status = body == png ? 200 : 404;
        } else {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
            body = reply(path.substring(1), form).getBytes(UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String reply(String path, Map<String, String> form) {
        String uid = form.getOrDefault("uid", "");
        String[] session = sessions.get(uid);
        String key = path.equals("init") || path.equals("login") ? appKey
                : path.equals("verify") ? verifyKey + keySuffix : path.equals("bill") ? billKey + keySuffix
                : session == null ? null : session[0] + appKey;
        if (!appId.equals(form.get("appId"))) return fail("签名错误");
        if (key == null) return fail("请先登录");
        Map<String, String> p = decrypt(form.get("data"), key);
        if (p == null) return fail("签名错误");
        p.putIfAbsent("uid", uid);
        switch (path) {
            case "init":
                return ok("verifyKey", verifyKey, "billKey", billKey, "keySuffix", keySuffix, "publicKey", publicKey);
            case "login": {
                String account = p.get("account");
                String[] a = accounts.get(account);
                boolean registered = a == null;
                if (registered) accounts.put(account, a = new String[]{p.get("password"), "" + (10001 + accounts.size()), random()});
                else if (!a[0].equals(p.get("password"))) return fail("密码错误");
                sessions.put(a[1], new String[]{random(), random(), account});
                return loginResult(a[1], registered ? 2 : 0);
            }
            case "role":
                roles.add(p);
                return ok();
            case "shareRecord":
                shares.add(p);
                return ok();
            case "order": {
                String orderId = "" + (100001 + orders.size());
                p.put("orderId", orderId);
                p.put("status", "1");
                orders.add(p);
                return ok("orderId", orderId);
            }
            case "orderStatus": {
                Map<String, String> o = last(m -> Objects.equals(m.get("orderId"), p.get("orderId")) && m.get("uid").equals(p.get("uid")));
                return o == null ? fail("订单不存在") : ok("status", o.get("status"), "billNo", o.get("billNo"));
            }
            case "verify": {
                String token = p.get("token");
                Map<String, String> o = last(m -> token.equals(m.get("token")));
                if (o == null) {
                    o = last(m -> m.get("uid").equals(p.get("uid")) && Objects.equals(m.get("productId"), p.get("productId")) && m.get("status").equals("1"));
                    if (o == null) return fail("订单不存在");
                    o.put("status", "0");
                    o.put("token", token);
                }
                return ok("Bill", o.get("billNo"));
            }
            case "shareUrl":
                return ok("Url", base + "/s/" + uid);
            case "shareInfo":
                return ok("title", shareTitle, "content", shareContent, "imgUrl", base + shareImgPath);
            case "publicPic":
                return ok("publicPic", base + publicPicPath);
            case "bill":
                bills.add(p);
                return loginResult(p.get("uid"), 0);
            default:
                return fail("未知接口");
        }
    }

    private String loginResult(String uid, int registerType) {
        String[] s = sessions.get(uid);
        if (s == null) return fail("请先登录");
        String[] a = accounts.get(s[2]);
        JsonObject data = object("account", s[2], "userName", s[2], "userCode", uid, "userKey", a[2],
                "sessionKey", s[0], "loginToken", s[1], "extraValue", "");
        data.addProperty("openState", 0);
        data.addProperty("checkState", 0);
        data.addProperty("extraState", 1);
        data.addProperty("registerType", registerType);
        return answer(0, "成功", data);
    }

    private Map<String, String> last(Predicate<Map<String, String>> test) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (test.test(orders.get(i))) return orders.get(i);
        }
        return null;
    }

    private Map<String, String> decrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(UTF_8)), "AES"));
            String text = new String(cipher.doFinal(Base64.getDecoder().decode(data)), UTF_8);
            return Collections.synchronizedMap(new LinkedHashMap<String, String>(gson.fromJson(text, Map.class)));
        } catch (Exception e) {
            return null;
        }
    }

    private String ok(String... pairs) {
        return answer(0, "成功", object(pairs));
    }

    private String fail(String msg) {
        return answer(1, msg, null);
    }

    private String answer(int code, String msg, JsonObject data) {
        JsonObject reply = object("msg", msg);
        reply.addProperty("code", code);
        if (data != null) reply.add("data", data);
        return reply.toString();
    }

    private static JsonObject object(String... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) object.addProperty(pairs[i], pairs[i + 1]);
        return object;
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
