package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's servers on 127.0.0.1: the business API (api/v1/..., envelope
 * {code,msg,data}, "0" = success), the JIS gateway (/jis/...) and the weather API (/weather/api/).
 * Content comes from stubs/backend/data.json; users, codes, tokens, uploads, students and bind
 * relations are kept in memory. Every line of its log goes to stdout and to {@link #log()}.
 */
public final class BackendServer {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private final HttpServer http;
    private final JsonObject data;
    private final JsonObject config;
    private final long startedAt = System.currentTimeMillis();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, String[]> salts = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<Integer, Student> students = new LinkedHashMap<>();
    private final List<JsonObject> suggestions = new ArrayList<>();
    private long tokenTtlMillis;
    private int nextUserId = 20001;
    private int nextStudentId = 1001;

    static final class User {
        String id, mobile, password, username, logo, faceUrl, realName, idcard, signupDate;
        boolean isNew;
        int failures;
    }

    static final class Student {
        int id, schoolId;
        String name, identify, faceUrl, masterId;
        final Map<String, String> relations = new LinkedHashMap<>();
    }

    record Token(String userId, long expires, boolean revoked) {
    }

    record Reply(int status, String type, byte[] body) {
    }

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Req {
        String method, path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        byte[] body;
        JsonObject json;

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new ApiError("PARAM_0001", "请求体不是JSON对象");
                }
            }
            return json;
        }
    }

    private BackendServer(int port, JsonObject data) throws IOException {
        this.data = data;
        this.config = data.getAsJsonObject("config");
        this.tokenTtlMillis = config.get("token_ttl_minutes").getAsLong() * 60_000L;
        seed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port, JsonParser.parseString(Files.readString(dataFile())).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start", e);
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        server.log("listening on " + server.base());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The last SMS code the log shows as sent to this phone, or null. */
    public String lastSmsCode(String phone) {
        List<String> lines = log();
        Pattern p = Pattern.compile("SMS to " + Pattern.quote(phone) + " .*code (\\d{6})");
        for (int i = lines.size() - 1; i >= 0; i--) {
            Matcher m = p.matcher(lines.get(i));
            if (m.find()) return m.group(1);
        }
        return null;
    }

    /** Lifetime of tokens issued from now on. */
    public synchronized void setTokenTtlMillis(long millis) {
        tokenTtlMillis = millis;
    }

    private static Path dataFile() {
        String prop = System.getProperty("stub.backend.data");
        if (prop != null) return Paths.get(prop);
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs/backend/data.json");
            if (Files.exists(candidate)) return candidate;
        }
        throw new IllegalStateException("stubs/backend/data.json not found; set -Dstub.backend.data");
    }

    private String base() {
        return "http://127.0.0.1:" + port();
    }

    private void log(String line) {
        System.out.println("[backend] " + line);
        log.add(line);
    }

    private void seed() {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = str(o, "user_id");
            u.mobile = str(o, "mobile");
            u.password = opt(o, "password");
            u.username = opt(o, "username");
            u.realName = opt(o, "real_name");
            u.idcard = opt(o, "idcard");
            u.faceUrl = opt(o, "face_url");
            u.signupDate = str(o, "signup_date");
            users.put(u.id, u);
        }
        for (JsonElement e : data.getAsJsonArray("students")) {
            JsonObject o = e.getAsJsonObject();
            Student s = new Student();
            s.id = o.get("stu_id").getAsInt();
            s.name = str(o, "stu_name");
            s.identify = str(o, "stu_identify");
            s.schoolId = o.get("school_id").getAsInt();
            s.faceUrl = "{base}/static/student-" + s.id + ".png";
            for (JsonElement p : o.getAsJsonArray("parents")) {
                JsonObject po = p.getAsJsonObject();
                s.relations.put(str(po, "user_id"), str(po, "relation"));
                if (po.get("is_master").getAsBoolean()) s.masterId = str(po, "user_id");
            }
            students.put(s.id, s);
        }
    }

    // ---- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/").replaceAll("(.)/$", "$1");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) r.query.put(dec(pair.substring(0, i)), dec(pair.substring(i + 1)));
            }
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
            try (InputStream in = ex.getRequestBody()) {
                r.body = in.readAllBytes();
            }
            log(r.method + " " + ex.getRequestURI());
            try {
                synchronized (this) {
                    reply = route(r);
                }
            } catch (ApiError e) {
                log("  -> " + e.code + " " + e.getMessage());
                reply = envelope(e.code, e.getMessage(), JsonNull.INSTANCE);
            } catch (RuntimeException e) {
                log("  -> error " + e);
                reply = new Reply(500, "application/json; charset=utf-8",
                    envelope("SYS_0001", "服务器内部错误", JsonNull.INSTANCE).body());
            }
            byte[] body = reply.body();
            if (reply.type().startsWith("application/json") || reply.type().startsWith("text/html")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{base}", base()).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
            if (body.length > 0) try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static Reply json(JsonElement e) {
        return new Reply(200, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** An answer without data (an error) carries just code and msg, which the app's reply models read. */
    private static Reply envelope(String code, String msg, JsonElement data) {
        return json(data.isJsonNull() ? obj("code", code, "msg", msg) : obj("code", code, "msg", msg, "data", data));
    }

    /** JSON object from key, value pairs (String, Number, Boolean, JsonElement or null). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement e ? e
                : v instanceof Number n ? new JsonPrimitive(n) : v instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static Reply ok(JsonElement data) {
        return envelope("0", "success", data);
    }

    private Reply route(Req r) {
        String p = r.path;
        if (p.startsWith("/api/")) {
            clientInfo(r);
            return ok(api(r, r.method + " " + p.substring("/api/v1".length())));
        }
        if (p.startsWith("/jis/")) return jis(r, p.substring(5));
        if (p.equals("/weather/api")) return weather(r);
        if (r.method.equals("GET") && p.startsWith("/files/") && files.containsKey(p.substring(7))) {
            String name = p.substring(7);
            return new Reply(200, name.endsWith(".png") ? "image/png" : "image/jpeg", files.get(name));
        }
        if (r.method.equals("GET") && p.startsWith("/static/")) return image(p.substring(8));
        if (r.method.equals("GET") && p.startsWith("/pages/")) return htmlPage(r, p.substring(7));
        if (r.method.equals("GET") && p.startsWith("/download/")) {
            return new Reply(200, "application/vnd.android.package-archive",
                ("stand-in package " + p.substring(10)).getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(404, "application/json; charset=utf-8", envelope("NOT_FOUND", "no such path: " + p, JsonNull.INSTANCE).body());
    }

    private JsonElement api(Req r, String endpoint) {
        switch (endpoint) {
            case "POST /timestamp_salt": return salt(r);
            case "POST /login": return login(r);
            case "PUT /token/refresh": return refresh(r);
            case "POST /verifyCode": return sendCode(r);
            case "PUT /app_user/forget_passwd": return resetPassword(r);
            case "PUT /app_user/passwd": return changePassword(r);
            case "GET /app_user/detail": return detail(auth(r));
            case "PUT /app_user/detail": return updateDetail(r);
            case "POST /app_user/images": return upload(r);
            case "PUT /app_user/faces": return faces(r);
            case "PUT /app_user/certification": return certify(r);
            case "POST /suggestions": return suggestion(r);
            case "GET /appVersion": return version(r);
            case "GET /toplines": return page(r, "toplines", "infoes", 5);
            case "GET /banners": return page(r, "banners", "infoes", 5);
            case "GET /informations": return news(r);
            case "GET /govern_affair/modules": return page(r, "modules", "affairs", 50);
            case "GET /govern_affair/covid-19": return covid();
            case "GET /sellers": return sellers(r);
            case "GET /scenic_spots": return scenicSpots(r);
            case "GET /school_affair/school_list": return schools();
            case "GET /school_affair/stu_bind_relations": return relations(auth(r));
            case "PUT /school_affair/bind_relations": return bind(r);
            case "POST /school_affair/students": return createStudent(r);
            case "POST /school_affair/student_verify": return verifyStudent(r);
            case "GET /school_affair/face_record": return faceRecords(r);
            default: throw new ApiError("NOT_FOUND", "no such endpoint: " + endpoint);
        }
    }

    // ---- crypto and auth

    /** Decrypts the secretKey / publicKeys headers every app request carries (LogInterceptor). */
    private JsonObject clientInfo(Req r) {
        String secretKey = r.header("secretKey"), publicKeys = r.header("publicKeys");
        if (secretKey == null || publicKeys == null) throw new ApiError("SEC_0001", "缺少客户端信息");
        try {
            return JsonParser.parseString(Crypto.aesDecrypt(publicKeys, Crypto.rsaDecrypt(secretKey))).getAsJsonObject();
        } catch (Exception e) {
            throw new ApiError("SEC_0002", "客户端信息无法解密");
        }
    }

    /** Body {"data": AES(json, key)} with the key RSA-encrypted in x-sensetime-marker. */
    private JsonObject decryptBody(Req r) {
        String marker = r.header("x-sensetime-marker");
        if (marker == null || marker.isEmpty()) throw new ApiError("SEC_0003", "缺少加密密钥");
        try {
            String key = Crypto.rsaDecrypt(marker);
            return JsonParser.parseString(Crypto.aesDecrypt(str(r.json(), "data"), key)).getAsJsonObject();
        } catch (ApiError e) {
            throw e;
        } catch (Exception e) {
            throw new ApiError("SEC_0004", "数据解密失败");
        }
    }

    private User auth(Req r) {
        String value = r.header("Authorization");
        if (value != null && value.startsWith("Bearer ")) value = value.substring(7);
        Token t = value == null ? null : tokens.get(value);
        if (t == null) throw new ApiError("AUTH_0002", "未登录或登录凭证无效");
        if (t.revoked()) throw new ApiError("AUTH_0010", "登录凭证已失效，请重新登录");
        if (t.expires() < System.currentTimeMillis()) throw new ApiError("AUTH_0007", "登录已过期，请重新登录");
        return users.get(t.userId());
    }

    private String issueToken(User u) {
        String token = hex(24);
        tokens.put(token, new Token(u.id, System.currentTimeMillis() + tokenTtlMillis, false));
        return token;
    }

    /** Revokes the user's tokens except {@code keep}; later use answers AUTH_0010. */
    private void revokeTokens(User u, String keep) {
        tokens.replaceAll((k, t) -> t.userId().equals(u.id) && !k.equals(keep) ? new Token(t.userId(), t.expires(), true) : t);
    }

    // ---- account

    private JsonElement salt(Req r) {
        String phone = phone(str(r.json(), "mobile_phone"));
        String[] s = {hex(16), String.valueOf(System.currentTimeMillis())};
        salts.put(phone, s);
        return obj("salt", s[0], "ts", s[1]);
    }

    private JsonElement login(Req r) {
        JsonObject f = decryptBody(r);
        String phone = phone(str(f, "mobile_phone")), secretText = str(f, "password");
        String[] s = salts.remove(phone);
        if (s == null || !s[0].equals(str(f, "salt")) || !s[1].equals(str(f, "ts"))
            || System.currentTimeMillis() - Long.parseLong(s[1]) > config.get("salt_ttl_seconds").getAsLong() * 1000) {
            throw new ApiError("AUTH_0003", "登录请求已失效，请重试");
        }
        User u = byPhone(phone);
        boolean registered = false;
        int max = config.get("max_password_failures").getAsInt();
        switch (f.has("login_type") ? f.get("login_type").getAsInt() : 0) {
            case 1 -> {
                if (u == null || u.password == null) throw new ApiError("AUTH_0006", "账号未设置密码，请使用验证码登录");
                if (u.failures < max && !u.password.equals(secretText)) u.failures++;
                if (u.failures >= max) throw new ApiError("AUTH_0019", "密码错误次数过多，请使用验证码登录");
                if (!u.password.equals(secretText)) throw new ApiError("AUTH_0005", "密码错误，还可尝试" + (max - u.failures) + "次");
            }
            case 2 -> {
                useCode(phone, "", secretText);
                registered = u == null;
                if (registered) u = register(phone);
            }
            case 3 -> {
                if (u == null || u.faceUrl == null) throw new ApiError("AUTH_0008", "未设置人脸，请使用其他方式登录");
                if (!isImage(secretText)) throw new ApiError("AUTH_0009", "人脸图像无效");
            }
            case 4 -> {
                boolean portal = jisUsers().stream().anyMatch(j -> str(j, "mobile").equals(phone)
                    && str(j, "papersnumber").equalsIgnoreCase(secretText));
                if (!validId(secretText) || !(portal || u != null && secretText.equalsIgnoreCase(u.idcard))) {
                    throw new ApiError("AUTH_0011", "证件号码与手机号不匹配");
                }
                registered = u == null;
                if (registered) u = register(phone);
                if (u.idcard == null) u.idcard = secretText.toUpperCase();
            }
            default -> throw new ApiError("AUTH_0001", "不支持的登录方式");
        }
        if (!registered) u.isNew = false;
        u.failures = 0;
        return loginData(u, issueToken(u));
    }

    private JsonObject loginData(User u, String token) {
        return obj("jwt_token", token, "user_id", u.id, "is_set_pwd", String.valueOf(u.password != null),
            "expire_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(tokens.get(token).expires())));
    }

    private JsonElement refresh(Req r) {
        User u = auth(r);
        String old = r.header("Authorization").replaceFirst("^Bearer ", "");
        tokens.put(old, new Token(u.id, tokens.get(old).expires(), true));
        return loginData(u, issueToken(u));
    }

    private User register(String phone) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.mobile = phone;
        u.isNew = true;
        u.signupDate = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        users.put(u.id, u);
        log("registered user " + u.id + " for " + phone);
        return u;
    }

    private JsonElement sendCode(Req r) {
        String phone = phone(str(r.json(), "mobile_phone")), business = str(r.json(), "business_type");
        if (business.equals("1AC") && byPhone(phone) == null) throw new ApiError("USER_0001", "该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(phone + "|" + business, new String[]{code,
            String.valueOf(System.currentTimeMillis() + config.get("sms_ttl_seconds").getAsLong() * 1000)});
        log("SMS to " + phone + " (business_type=\"" + business + "\"): your code " + code);
        return new JsonObject();
    }

    private void useCode(String phone, String business, String code) {
        String[] c = codes.get(phone + "|" + business);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis() || !c[0].equals(code)) {
            throw new ApiError("AUTH_0004", "验证码错误或已过期");
        }
        codes.remove(phone + "|" + business);
    }

    private JsonElement resetPassword(Req r) {
        JsonObject b = r.json();
        User u = byPhone(phone(str(b, "mobile_phone")));
        if (u == null) throw new ApiError("USER_0001", "该手机号未注册");
        useCode(u.mobile, "1AC", str(b, "verify_code"));
        u.password = password(str(b, "password"));
        u.failures = 0;
        revokeTokens(u, null);
        return new JsonObject();
    }

    private JsonElement changePassword(Req r) {
        User u = auth(r);
        JsonObject b = r.json();
        if (b.has("mobile_phone") && !str(b, "mobile_phone").equals(u.mobile)) throw new ApiError("USER_0002", "手机号与当前账号不符");
        if (u.password != null && !u.password.equals(str(b, "old_passwd"))) throw new ApiError("AUTH_0005", "原密码错误");
        u.password = password(str(b, "password"));
        revokeTokens(u, r.header("Authorization"));
        return new JsonObject();
    }

    private JsonElement detail(User u) {
        return obj("user_id", u.id, "mobile", u.mobile, "is_set_face", u.faceUrl != null,
            "is_certified", u.idcard != null && u.realName != null, "is_new", u.isNew, "is_set_passwd", u.password != null,
            "username", u.username, "user_logo", u.logo, "signup_date", u.signupDate, "idcard", u.idcard,
            "is_locked", u.failures >= config.get("max_password_failures").getAsInt());
    }

    private JsonElement updateDetail(Req r) {
        User u = auth(r);
        JsonObject b = r.json();
        if (b.has("username")) {
            String name = str(b, "username").trim();
            if (name.length() < 3 || name.length() > 20) throw new ApiError("USER_0003", "昵称长度应为3-20个字符");
            u.username = name;
        }
        if (b.has("user_logo")) {
            String logo = str(b, "user_logo");
            if (!logo.startsWith("http://") && !logo.startsWith("https://")) throw new ApiError("USER_0004", "头像地址无效");
            u.logo = logo;
        }
        return new JsonObject();
    }

    private JsonElement upload(Req r) {
        User u = auth(r);
        String type = r.header("Content-Type");
        Map<String, Object[]> parts = multipart(r.body, type == null ? "" : type);
        Object[] file = parts.get("file");
        if (file == null || ((byte[]) file[1]).length == 0) throw new ApiError("FILE_0001", "未收到文件");
        String original = file[0] == null ? "" : (String) file[0];
        String name = UUID.randomUUID() + (original.endsWith(".png") ? ".png" : ".jpg");
        files.put(name, (byte[]) file[1]);
        log("stored upload " + name + " (" + ((byte[]) file[1]).length + " bytes) for user " + u.id);
        return obj("img_url", base() + "/files/" + name);
    }

    private JsonElement faces(Req r) {
        User u = auth(r);
        String url = str(r.json(), "face_url");
        if (!url.startsWith(base() + "/files/") || !files.containsKey(url.substring(base().length() + 7))) {
            throw new ApiError("FACE_0001", "人脸图像未上传");
        }
        u.faceUrl = url;
        return new JsonObject();
    }

    private JsonElement certify(Req r) {
        User u = auth(r);
        JsonObject f = decryptBody(r);
        String name = str(f, "real_name").trim(), id = str(f, "id_number").toUpperCase();
        if (!f.has("is_agreed") || !f.get("is_agreed").getAsBoolean()) throw new ApiError("CERT_0003", "请先同意认证协议");
        if (name.isEmpty()) throw new ApiError("CERT_0004", "请输入真实姓名");
        if (!validId(id)) throw new ApiError("CERT_0005", "身份证号码无效");
        if (!isImage(str(f, "face_url"))) throw new ApiError("AUTH_0009", "人脸图像无效");
        for (User other : users.values()) {
            if (other != u && id.equals(other.idcard) && other.realName != null) throw new ApiError("CERT_0002", "该身份证已被其他账号认证");
        }
        u.realName = name;
        u.idcard = id;
        return new JsonObject();
    }

    private JsonElement suggestion(Req r) {
        JsonObject b = r.json();
        if (str(b, "suggestion").trim().length() < 5) throw new ApiError("FEED_0001", "反馈内容至少5个字");
        int type = b.has("contact_type") ? b.get("contact_type").getAsInt() : 0;
        if (type < 1 || type > 3) throw new ApiError("FEED_0002", "联系方式类型无效");
        JsonObject stored = b.deepCopy();
        String token = r.header("Authorization");
        if (token != null && tokens.containsKey(token)) stored.addProperty("user_id", tokens.get(token).userId());
        suggestions.add(stored);
        log("feedback #" + suggestions.size() + ": " + stored);
        return new JsonObject();
    }

    // ---- content

    private JsonElement version(Req r) {
        int active = intParam(r, "is_active", 0);
        String platform = r.query.getOrDefault("platform", "android");
        String client = str(clientInfo(r), "vName");
        JsonObject latest = null;
        boolean forced = false;
        for (JsonElement e : data.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (!str(v, "platform").equals(platform) || v.get("is_active").getAsInt() < active) continue;
            if (latest == null || compareVersions(str(v, "version"), str(latest, "version")) > 0) latest = v;
            if (v.get("is_forced").getAsBoolean() && compareVersions(str(v, "version"), client) > 0) forced = true;
        }
        if (latest == null) throw new ApiError("VER_0001", "没有可用版本");
        return obj("version", latest.get("version"), "app_url", latest.get("app_url"),
            "release_date", latest.get("release_date"), "note", latest.get("note"), "is_forced", forced);
    }

    private JsonElement page(Req r, String table, String key, int defaultLimit) {
        JsonArray all = data.getAsJsonArray(table);
        return obj(key, slice(all, intParam(r, "page_request.offset", 0), intParam(r, "page_request.limit", defaultLimit)),
            "total", all.size());
    }

    private JsonElement news(Req r) {
        long now = System.currentTimeMillis();
        JsonArray all = new JsonArray();
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("news")) sorted.add(e.getAsJsonObject());
        sorted.sort(Comparator.comparingLong(o -> o.get("age_minutes").getAsLong()));
        for (JsonObject n : sorted) {
            JsonObject o = n.deepCopy();
            o.remove("age_minutes");
            o.addProperty("info_time", startedAt - n.get("age_minutes").getAsLong() * 60_000L);
            all.add(o);
        }
        return obj("infoes", slice(all, intParam(r, "page_request.offset", 0), intParam(r, "page_request.limit", 10)),
            "total", all.size(), "server_time", now);
    }

    private JsonElement covid() {
        JsonObject c = data.getAsJsonObject("covid");
        JsonArray local = c.getAsJsonArray("local"), country = c.getAsJsonArray("country");
        JsonObject l = local.get(local.size() - 1).getAsJsonObject(), n = country.get(country.size() - 1).getAsJsonObject();
        int previous = local.size() > 1 ? local.get(local.size() - 2).getAsJsonObject().get("confirmed").getAsInt() : 0;
        return obj("currentConfirmed", num(l, "confirmed") - num(l, "cured") - num(l, "dead"),
            "new", num(l, "confirmed") - previous, "add_up", num(l, "confirmed"), "cured", num(l, "cured"),
            "countryCurrentConfirmed", num(n, "confirmed") - num(n, "cured") - num(n, "dead"),
            "countryAsymptomatic", num(n, "asymptomatic"), "countryOverseasInput", num(n, "overseas_input"),
            "countryConfirmed", num(n, "confirmed"), "hmt_add_up", num(c, "hmt_add_up"), "date", str(l, "date"),
            "info_url", str(c, "info_url"));
    }

    /** Sellers nearest first from (lng, lat), distance in metres; page is 0-based. */
    private JsonElement sellers(Req r) {
        double lng = doubleParam(r, "lng"), lat = doubleParam(r, "lat");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("sellers")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("icon", "{base}/static/seller-" + str(s, "sid") + ".png");
            s.addProperty("distance", Math.round(metres(lat, lng, s.get("latitude").getAsDouble(), s.get("longtitude").getAsDouble())));
            list.add(s);
        }
        list.sort(Comparator.comparingDouble(s -> s.get("distance").getAsDouble()));
        JsonArray all = new JsonArray();
        list.forEach(all::add);
        return pageOf(r, all);
    }

    /** 0-based page and size, as the seller and scenic-spot lists ask. */
    private static JsonObject pageOf(Req r, JsonArray all) {
        int size = intParam(r, "size", 10);
        return obj("infoes", slice(all, intParam(r, "page", 0) * size, size), "total", all.size());
    }

    private JsonElement scenicSpots(Req r) {
        JsonArray all = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("scenic_spots")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("spots_url", "{base}/pages/scenic_spots/" + str(s, "spots_id"));
            s.addProperty("spots_pic", "{base}/static/spot-" + str(s, "spots_id") + ".png");
            all.add(s);
        }
        return pageOf(r, all);
    }

    // ---- school affairs

    private JsonElement schools() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("schools")) {
            list.add(obj("sch_id", e.getAsJsonObject().get("sch_id"), "sch_name", e.getAsJsonObject().get("sch_name")));
        }
        return obj("schools", list);
    }

    private JsonObject school(int id) {
        for (JsonElement e : data.getAsJsonArray("schools")) {
            if (e.getAsJsonObject().get("sch_id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new ApiError("SCH_0001", "学校不存在");
    }

    private void checkRoster(int schoolId, String name, String identify) {
        if (!validId(identify)) throw new ApiError("STU_0006", "学生身份证号码无效");
        for (JsonElement e : school(schoolId).getAsJsonArray("roster")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "name").equals(name) && str(s, "identify").equalsIgnoreCase(identify)) return;
        }
        throw new ApiError("STU_0001", "学生信息与学校登记不符");
    }

    private long childCount(String userId) {
        return students.values().stream().filter(s -> s.relations.containsKey(userId)).count();
    }

    private JsonElement relations(User u) {
        JsonArray list = new JsonArray();
        for (Student s : students.values()) {
            if (!s.relations.containsKey(u.id)) continue;
            JsonArray attached = new JsonArray();
            s.relations.forEach((id, relation) -> {
                User p = users.get(id);
                attached.add(obj("user_id", id, "relacation", relation, "is_master", id.equals(s.masterId),
                    "user_name", p.realName != null ? p.realName : p.username != null ? p.username
                        : p.mobile.substring(0, 3) + "****" + p.mobile.substring(7)));
            });
            list.add(obj("stu_id", s.id, "stu_name", s.name, "school_id", s.schoolId,
                "school_name", str(school(s.schoolId), "sch_name"), "attached_users", attached));
        }
        return obj("students", list);
    }

    /** bind_type "1": invite user_phone (SMS code sent to that phone); "2": unbind user_id. */
    private JsonElement bind(Req r) {
        User u = auth(r);
        JsonObject b = r.json();
        String sid = b.has("stu_id") ? str(b, "stu_id") : str(b, "");
        Student s = sid.matches("\\d+") ? students.get(Integer.parseInt(sid)) : null;
        if (s == null || !s.relations.containsKey(u.id)) throw new ApiError("STU_0005", "未绑定该学生");
        switch (str(b, "bind_type")) {
            case "1" -> {
                if (!u.id.equals(s.masterId)) throw new ApiError("BIND_0001", "仅主监护人可邀请家长");
                String phone = phone(str(b, "user_phone"));
                useCode(phone, "", str(b, "verify_code"));
                User invited = byPhone(phone) != null ? byPhone(phone) : register(phone);
                if (s.relations.containsKey(invited.id)) throw new ApiError("BIND_0002", "该家长已绑定");
                if (childCount(invited.id) >= config.get("max_children").getAsInt()) throw new ApiError("BIND_0003", "最多添加10个孩子");
                s.relations.put(invited.id, str(b, "user_relation"));
            }
            case "2" -> {
                String target = str(b, "user_id");
                if (!s.relations.containsKey(target)) throw new ApiError("BIND_0005", "该家长未绑定");
                if (target.equals(s.masterId)) throw new ApiError("BIND_0004", "主监护人不能解绑");
                if (!u.id.equals(s.masterId) && !u.id.equals(target)) throw new ApiError("BIND_0001", "仅主监护人可解绑其他家长");
                s.relations.remove(target);
            }
            default -> throw new ApiError("PARAM_0002", "bind_type无效");
        }
        return new JsonObject();
    }

    private JsonElement createStudent(Req r) {
        User u = auth(r);
        JsonObject f = decryptBody(r);
        if (u.realName == null) throw new ApiError("CERT_0001", "请先完成本人实名认证");
        int schoolId = f.get("school_id").getAsInt();
        String name = str(f, "stu_name").trim(), identify = str(f, "stu_identify").toUpperCase();
        checkRoster(schoolId, name, identify);
        for (Student s : students.values()) {
            if (!s.identify.equalsIgnoreCase(identify)) continue;
            throw s.relations.containsKey(u.id) ? new ApiError("STU_0002", "已绑定该学生")
                : new ApiError("STU_0004", "该学生已由其他家长绑定，请联系其邀请");
        }
        if (childCount(u.id) >= config.get("max_children").getAsInt()) throw new ApiError("STU_0003", "最多添加10个孩子");
        if (!isImage(str(f, "stu_face_image"))) throw new ApiError("AUTH_0009", "人脸图像无效");
        Student s = new Student();
        s.id = nextStudentId++;
        s.name = name;
        s.identify = identify;
        s.schoolId = schoolId;
        s.masterId = u.id;
        s.faceUrl = storeBase64(str(f, "stu_face_image"));
        s.relations.put(u.id, str(f, "user_relation"));
        students.put(s.id, s);
        return new JsonObject();
    }

    private JsonElement verifyStudent(Req r) {
        User u = auth(r);
        JsonObject b = r.json();
        String identify = str(b, "stu_identify").toUpperCase();
        checkRoster(b.has("school_id") ? b.get("school_id").getAsInt() : 0, str(b, "stu_name").trim(), identify);
        for (Student s : students.values()) {
            if (s.identify.equals(identify) && s.relations.containsKey(u.id)) throw new ApiError("STU_0002", "已绑定该学生");
        }
        return new JsonObject();
    }

    /** Days with records, newest first, within [start_date, end_date]; paged by day. */
    private JsonElement faceRecords(Req r) {
        User u = auth(r);
        String sid = r.query.getOrDefault("stu_id", "");
        Student s = sid.matches("\\d+") ? students.get(Integer.parseInt(sid)) : null;
        if (s == null || !s.relations.containsKey(u.id)) throw new ApiError("STU_0005", "未绑定该学生");
        LocalDate from = day(r, "start_date"), to = day(r, "end_date"), today = LocalDate.now();
        TreeMap<LocalDate, JsonArray> days = new TreeMap<>(Comparator.reverseOrder());
        int n = 0;
        for (JsonElement e : data.getAsJsonArray("face_records")) {
            JsonObject rec = e.getAsJsonObject();
            n++;
            LocalDate d = today.minusDays(rec.get("days_ago").getAsLong());
            if (!str(rec, "stu_identify").equalsIgnoreCase(s.identify) || d.isBefore(from) || d.isAfter(to)) continue;
            days.computeIfAbsent(d, k -> new JsonArray()).add(obj("portrait_url", s.faceUrl,
                "scene_url", "{base}/static/scene-" + n + ".png", "record_time", d.format(DAY) + " " + str(rec, "time"),
                "location", str(rec, "location"), "record_type", str(rec, "record_type"),
                "face_location", str(rec, "face_location")));
        }
        JsonArray all = new JsonArray();
        days.forEach((d, details) -> {
            List<JsonElement> sorted = new ArrayList<>();
            details.forEach(sorted::add);
            sorted.sort(Comparator.comparing(x -> str(x.getAsJsonObject(), "record_time")));
            JsonArray ordered = new JsonArray();
            sorted.forEach(ordered::add);
            all.add(obj("record_date", d.format(DAY), "day_in_week", WEEK[d.getDayOfWeek().getValue() - 1], "detail", ordered));
        });
        return obj("records", slice(all, intParam(r, "page_offset", 0), intParam(r, "page_limit", 10)), "total", all.size());
    }

    // ---- JIS gateway and face-verify parameters (bodies and replies: {code,msg,data})

    private List<JsonObject> jisUsers() {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonObject("jis").getAsJsonArray("users").forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private Reply jis(Req r, String method) {
        String appSecret = str(config, "jis_app_secret");
        try {
            JsonObject p = jisParams(r, appSecret);
            switch (method) {
                case "findOutsideUserByToken", "findCorUserByToken" -> {
                    int type = method.equals("findOutsideUserByToken") ? 1 : 2;
                    JsonObject j = jisUsers().stream().filter(x -> x.get("usertype").getAsInt() == type
                        && str(x, "token").equals(str(p, "token"))).findFirst().orElse(null);
                    if (j == null) return envelope("JIS_0001", "token无效或已过期", JsonNull.INSTANCE);
                    JsonObject info = obj("papersnumber", j.get("papersnumber"), "mobile", j.get("mobile"), "name", j.get("name"));
                    return envelope("0", "success", new JsonPrimitive(Crypto.aesEncrypt(info.toString(), appSecret)));
                }
                case "generateTicket" -> {
                    if (!str(p, "proxyapp").equals(str(config, "jis_app_id"))) return envelope("JIS_0003", "应用未授权", JsonNull.INSTANCE);
                    if (jisUsers().stream().noneMatch(x -> str(x, "token").equals(str(p, "token")))) {
                        return envelope("JIS_0001", "token无效或已过期", JsonNull.INSTANCE);
                    }
                    return envelope("0", "success", obj("ticket", "ST-" + hex(12), "proxyapp", str(p, "proxyapp")));
                }
                case "alipayParam" -> {
                    if (str(p, "name").isBlank() || !validId(str(p, "idcard"))) return envelope("JIS_0004", "姓名或身份证号无效", JsonNull.INSTANCE);
                    String certifyId = hex(16);
                    return envelope("0", "success", obj("certify_id", certifyId, "certify_url", base() + "/pages/certify/" + certifyId));
                }
                default -> {
                    return new Reply(404, "application/json; charset=utf-8",
                        envelope("NOT_FOUND", "no such JIS method: " + method, JsonNull.INSTANCE).body());
                }
            }
        } catch (Exception e) {
            return envelope("JIS_0002", "请求参数无效", JsonNull.INSTANCE);
        }
    }

    /** Form fields, a plain JSON body, or {"data": AES(json, appSecret)}. */
    private static JsonObject jisParams(Req r, String appSecret) throws Exception {
        String type = r.header("Content-Type");
        JsonObject p = new JsonObject();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(r.body, StandardCharsets.UTF_8).split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) p.addProperty(dec(pair.substring(0, i)), dec(pair.substring(i + 1)));
            }
            return p;
        }
        p = r.json();
        if (p.size() == 1 && p.has("data") && p.get("data").isJsonPrimitive()) {
            p = JsonParser.parseString(Crypto.aesDecrypt(str(p, "data"), appSecret)).getAsJsonObject();
        }
        return p;
    }

    // ---- weather (no envelope, like the third-party API)

    private Reply weather(Req r) {
        JsonObject w = data.getAsJsonObject("weather"), o;
        if (!str(config, "weather_appid").equals(r.query.get("appid")) || !str(config, "weather_appsecret").equals(r.query.get("appsecret"))) {
            return json(obj("errcode", 100, "errmsg", "appid或appsecret错误"));
        }
        String name = r.query.getOrDefault("city", "");
        JsonObject city = null;
        for (JsonElement e : w.getAsJsonArray("cities")) {
            if (str(e.getAsJsonObject(), "city").equals(name)) city = e.getAsJsonObject();
        }
        if (city == null) return json(obj("errcode", 101, "errmsg", "城市不存在: " + name));
        LocalDateTime now = LocalDateTime.now();
        int seed = Math.abs((name + now.toLocalDate()).hashCode());
        int avg = city.getAsJsonArray("monthly_avg").get(now.getMonthValue() - 1).getAsInt();
        int low = avg - 3 - seed % 3, high = avg + 3 + seed / 3 % 4;
        int current = low + (int) Math.round((high - low) * Math.sin(Math.PI * Math.max(0, Math.min(1, (now.getHour() - 5) / 14.0))));
        JsonArray conditions = w.getAsJsonArray("conditions");
        String wea = conditions.get(seed / 7 % conditions.size()).getAsString();
        int aqi = 30 + seed / 11 % 120;
        String air = aqi <= 50 ? "优" : aqi <= 100 ? "良" : "轻度污染";
        o = obj("cityid", city.get("cityid"), "city", city.get("city"), "cityEn", city.get("cityEn"), "country", "中国",
            "countryEn", "China", "date", now.toLocalDate().format(DAY), "week", WEEK[now.getDayOfWeek().getValue() - 1],
            "update_time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")), "wea", wea,
            "wea_img", wea.contains("雨") ? "yu" : wea.equals("晴") ? "qing" : "yun", "tem", String.valueOf(current),
            "tem1", String.valueOf(high), "tem2", String.valueOf(low), "win", new String[]{"北风", "东风", "南风", "西风"}[seed / 13 % 4],
            "win_speed", (1 + seed / 17 % 4) + "级", "humidity", (30 + seed / 23 % 60) + "%", "air", String.valueOf(aqi),
            "air_level", air, "air_pm25", String.valueOf(aqi * 2 / 3), "air_tips", aqi <= 100 ? "空气质量可接受" : "敏感人群减少户外活动");
        o.add("aqi", obj("cityid", city.get("cityid"), "city", city.get("city"), "air", String.valueOf(aqi), "air_level", air,
            "pm25", String.valueOf(aqi * 2 / 3)));
        return json(o);
    }

    // ---- pages and images

    private Reply htmlPage(Req r, String rest) {
        String[] parts = rest.split("/");
        String title = null, desc = "";
        JsonArray table = parts.length == 2 && data.has(parts[0]) && data.get(parts[0]).isJsonArray() ? data.getAsJsonArray(parts[0]) : null;
        if (table != null) for (JsonElement e : table) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                if (f.getKey().endsWith("_id") && f.getValue().getAsString().equals(parts[1])) {
                    for (Map.Entry<String, JsonElement> t : o.entrySet()) {
                        if (t.getKey().endsWith("title") || t.getKey().endsWith("_name")) title = t.getValue().getAsString();
                    }
                    desc = o.has("desc") ? str(o, "desc") : o.has("info_desc") ? str(o, "info_desc") : "";
                }
            }
        }
        if (parts[0].equals("covid") || parts[0].equals("certify")) title = parts[0].equals("covid") ? "疫情数据" : "人脸核验 " + parts[1];
        if (title == null) return new Reply(404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
        String extra = r.query.containsKey("zjhm") ? "<p>zjhm=" + esc(r.query.get("zjhm")) + "</p>" : "";
        String html = "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
            + "</h1><p>" + esc(desc) + "</p>" + extra + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply image(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xFFFFFF;
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? rgb : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/png", out.toByteArray());
    }

    private String storeBase64(String b64) {
        String name = UUID.randomUUID() + ".jpg";
        files.put(name, Base64.getMimeDecoder().decode(b64));
        return base() + "/files/" + name;
    }

    // ---- small helpers

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String opt(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? null : s;
    }

    private static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private User byPhone(String phone) {
        return users.values().stream().filter(u -> u.mobile.equals(phone)).findFirst().orElse(null);
    }

    private static String phone(String s) {
        if (!s.matches("1[3-9]\\d{9}")) throw new ApiError("PARAM_0003", "手机号格式不正确");
        return s;
    }

    private static String password(String s) {
        if (s.length() < 6 || s.length() > 20 || !s.matches(".*[A-Za-z].*") || !s.matches(".*\\d.*")) {
            throw new ApiError("USER_0005", "密码需为6-20位字母与数字组合");
        }
        return s;
    }

    /** Mainland ID number: 17 digits and the ISO 7064 MOD 11-2 check character. */
    static boolean validId(String s) {
        if (s == null || !s.matches("\\d{17}[0-9Xx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(s.charAt(17));
    }

    /** Base64 image bytes, as the app sends faces (JPEG under a device, other bytes under a test host). */
    private static boolean isImage(String b64) {
        try {
            return Base64.getMimeDecoder().decode(b64).length >= 4;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    private static int intParam(Req r, String name, int def) {
        String v = r.query.get(name);
        try {
            int n = v == null || v.isEmpty() ? def : Integer.parseInt(v);
            if (n < 0) throw new NumberFormatException();
            return n;
        } catch (NumberFormatException e) {
            throw new ApiError("PARAM_0001", "参数无效: " + name);
        }
    }

    private static double doubleParam(Req r, String name) {
        try {
            return Double.parseDouble(r.query.getOrDefault(name, "0"));
        } catch (NumberFormatException e) {
            throw new ApiError("PARAM_0001", "参数无效: " + name);
        }
    }

    private static LocalDate day(Req r, String name) {
        String v = r.query.getOrDefault(name, "");
        try {
            return LocalDate.parse(v.length() > 10 ? v.substring(0, 10) : v, DAY);
        } catch (RuntimeException e) {
            throw new ApiError("PARAM_0001", "日期无效: " + name);
        }
    }

    private static JsonArray slice(JsonArray all, int offset, int limit) {
        JsonArray out = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) out.add(all.get(i));
        return out;
    }

    /** multipart/form-data: part name -> {filename or null, bytes}. */
    private static Map<String, Object[]> multipart(byte[] body, String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!m.find()) throw new ApiError("FILE_0001", "需要multipart/form-data");
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Object[]> parts = new HashMap<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                parts.put(name.group(1), new Object[]{file.find() ? file.group(1) : null, content});
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
