/*
 * Each request goes through serve, which answers /uploads/ files and the /club/ page directly and
 * passes every other path to route; route runs under the instance lock, so the parsed data, the
 * token map, the received lists and the upload counter are changed by one request at a time. route
 * picks the language from an en/ segment and hands the rest of the path to app or api, which
 * return a Reply whose body serve writes out as JSON, or null, which becomes a 404. A token issued
 * by token is the only way member finds the caller, so api and api/user work only after a
 * successful password grant. Forms kept by keep are read back through received, and items
 * published through api are appended to the loaded data, so later list and item reads include
 * them. Their pictures go to a temporary directory that stop empties and removes.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working replacement for the app's API server (not available here), written from the
 * app's callers. It serves app/ (open reads, feedback and applications), api/ (the member's own
 * lists and publishing, with a Bearer token), oauth/token, uploads/ and club/ on 127.0.0.1, from
 * the sample data in data.json. Paths under app/en/ and api/en/ answer with the English text,
 * the others with the Chinese. What the app sends is kept in memory for the life of the server.
 */
public class ApiServer {
    /** Rows per page of every paged list. */
    static final int PAGE_SIZE = 4;

    private static final Pattern OWNER_PATH = Pattern.compile("get(Town|Inc)(List|Post|Class)");
    private static final Pattern ITEM_PATH =
            Pattern.compile("get(Town|Inc)(Service|Demand|Activity)(List|Item|Class)");
    private static final Pattern UPLOAD_NAME = Pattern.compile("[A-Za-z0-9_-][A-Za-z0-9._-]*");
    private static final String CLUB_HTML = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
            + "<title>古镇俱乐部 Old Town Club</title></head>\n<body><h1>古镇俱乐部</h1>"
            + "<h2>Old Town Club</h2>\n<p>欢迎来到古镇俱乐部。Welcome to the Old Town Club.</p>\n"
            + "<img src=\"/uploads/green.png\" alt=\"\"></body></html>\n";

    private final HttpServer server;
    private final ExecutorService pool;
    private final File shippedUploads;
    private final File uploadDir;
    private final JSONObject data;
    private final Map<String, JSONObject> tokens = new HashMap<String, JSONObject>();
    private final Map<String, List<JSONObject>> received = new HashMap<String, List<JSONObject>>();
    private final SecureRandom random = new SecureRandom();
    private int uploadCount;

    /** Serves on the port in args[0] until the process is killed. */
    public static void main(String[] args) {
        final ApiServer s = start(Integer.parseInt(args[0]));
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                s.stop();
            }
        });
        System.out.println("standin.ApiServer on http://127.0.0.1:" + s.port() + "/");
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with the sample data loaded fresh. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ApiServer(int port) throws IOException {
        File dir = new File(System.getProperty("standin.dir", "stubs/server"));
        byte[] text = Files.readAllBytes(new File(dir, "data.json").toPath());
        data = JSON.parseObject(new String(text, StandardCharsets.UTF_8), Feature.OrderedField);
        shippedUploads = new File(dir, "uploads");
        uploadDir = Files.createTempDirectory("standin-uploads").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        server.start();
    }

    /** The port the server listens on. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** Stops the server and removes the uploaded files. */
    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        File[] files = uploadDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        uploadDir.delete();
    }

    /** What the app sent so far: kind "feedback", "townApply" or "incApply". */
    public synchronized List<JSONObject> received(String kind) {
        List<JSONObject> list = received.get(kind);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(list);
    }

    /** One request: its method, query, language and (read on demand) body. */
    private static final class Req {
        final HttpExchange ex;
        final String method;
        final String lang;
        final Map<String, String> query = new LinkedHashMap<String, String>();
        private Form form;

        Req(HttpExchange ex, String lang) {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.lang = lang;
            Form.parseQuery(ex.getRequestURI().getRawQuery(), query);
        }

        String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v.trim();
        }

        Form form() throws IOException {
            if (form == null) {
                form = Form.read(ex);
            }
            return form;
        }

        String msg(String zh, String en) {
            return lang.equals("en") ? en : zh;
        }
    }

    /** A status and a JSON body. */
    private static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                serveUpload(ex, path.substring("/uploads/".length()));
                return;
            }
            if (path.equals("/club/")) {
                send(ex, 200, "text/html; charset=utf-8", CLUB_HTML.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Reply reply;
            synchronized (this) {
                reply = route(ex, path);
            }
            if (reply == null) {
                reply = new Reply(404, fail("Not Found"));
            }
            byte[] body = JSON.toJSONString(reply.body, SerializerFeature.DisableCircularReferenceDetect)
                    .getBytes(StandardCharsets.UTF_8);
            send(ex, reply.status, "application/json; charset=utf-8", body);
        } catch (Exception e) {
            byte[] body = JSON.toJSONString(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            send(ex, 500, "application/json; charset=utf-8", body);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private Reply route(HttpExchange ex, String path) throws IOException {
        if (path.equals("/oauth/token")) {
            return token(new Req(ex, "en"));
        }
        if (path.equals("/api/user")) {
            return user(new Req(ex, "zh"));
        }
        boolean app = path.startsWith("/app/");
        if (!app && !path.startsWith("/api/")) {
            return null;
        }
        String rest = path.substring(5);
        String lang = "zh";
        if (rest.startsWith("en/")) {
            lang = "en";
            rest = rest.substring(3);
        }
        Req req = new Req(ex, lang);
        return app ? app(rest, req) : api(rest, req);
    }

    // ---- app/ : open reads and the forms that need no login ----

    private Reply app(String name, Req r) throws IOException {
        if (name.equals("feedbackPost") || name.equals("townApply") || name.equals("incApply")) {
            return r.method.equals("POST") ? keep(name, r) : notAllowed();
        }
        if (!r.method.equals("GET")) {
            return notAllowed();
        }
        if (name.equals("getSliders")) {
            return ok(rows(data.getJSONArray("sliders"), r.lang));
        } else if (name.equals("getTowns")) {
            return ok(rows(recommended(data.getJSONArray("towns")), r.lang));
        } else if (name.equals("getArticles")) {
            return ok(rows(recommended(newest(data.getJSONArray("articles"))), r.lang));
        } else if (name.equals("getAppNav") || name.equals("getAppNavV2")) {
            // The grid cells in their order; V2 keys each by its "key", the older path lists them.
            JSONArray list = rows(data.getJSONArray("nav"), r.lang);
            JSONObject nav = new JSONObject(true);
            for (Object o : list) {
                JSONObject row = (JSONObject) o;
                nav.put((String) row.remove("key"), row);
            }
            return ok(name.equals("getAppNav") ? list : nav);
        } else if (name.equals("getNewsList")) {
            List<JSONObject> list = filter(newest(data.getJSONArray("articles")),
                    "gz_article_class_id", r.q("gz_article_class_id"));
            return paged(rows(list, r.lang), r);
        } else if (name.equals("getNewsPost")) {
            return post(data.getJSONArray("articles"), r, false);
        } else if (name.equals("getThinkerList")) {
            return paged(rows(data.getJSONArray("thinkers"), r.lang), r);
        } else if (name.equals("getThinkerPost")) {
            return post(data.getJSONArray("thinkers"), r, false);
        } else if (name.equals("getNotice")) {
            return paged(rows(newest(data.getJSONArray("notices")), r.lang), r);
        } else if (name.equals("getAppSetting")) {
            return ok(rows(data.getJSONArray("settings"), r.lang));
        }
        Matcher m = OWNER_PATH.matcher(name);
        if (m.matches()) {
            String side = m.group(1).toLowerCase();
            JSONArray owners = data.getJSONArray(side + "s");
            if (m.group(2).equals("Class")) {
                return ok(classTree(side, r.lang));
            } else if (m.group(2).equals("Post")) {
                return post(owners, r, false);
            }
            List<JSONObject> list = filter(filter(objects(owners), "class_id", r.q("class_id")),
                    "sub_class_id", r.q("sub_class_id"));
            // The list shows desc as plain text; getTownPost/getIncPost keep its HTML.
            JSONArray page = rows(list, r.lang);
            for (Object o : page) {
                JSONObject row = (JSONObject) o;
                row.put("desc", row.getString("desc").replaceAll("<[^>]*>", "").trim());
            }
            return paged(page, r);
        }
        m = ITEM_PATH.matcher(name);
        if (m.matches()) {
            String side = m.group(1).toLowerCase();
            String kind = side + m.group(2);
            JSONArray items = items(kind);
            if (m.group(3).equals("Class")) {
                return ok(classTree(kind, r.lang));
            } else if (m.group(3).equals("Item")) {
                return post(items, r, true);
            }
            List<JSONObject> list = filter(newest(items), ownerKey(side), r.q("user_id"));
            list = filter(filter(list, "class_id", r.q("class_id")), "sub_class_id", r.q("sub_class_id"));
            return paged(itemRows(list, r.lang), r);
        }
        return null;
    }

    /** Keeps a feedback or an application after checking its required fields. */
    private Reply keep(String name, Req r) throws IOException {
        Map<String, String> f = r.form().fields;
        String[] required = name.equals("feedbackPost")
                ? new String[]{"name", "contact", "description"}
                : new String[]{"name", "contact", "phone"};
        for (String field : required) {
            if (f.get(field) == null || f.get(field).trim().isEmpty()) {
                return new Reply(400, fail(r.msg("缺少 " + field, "The " + field + " field is required.")));
            }
        }
        JSONObject rec = new JSONObject(true);
        rec.putAll(f);
        rec.put("lang", r.lang);
        rec.put("created_at", now());
        String kind = name.equals("feedbackPost") ? "feedback" : name;
        if (!received.containsKey(kind)) {
            received.put(kind, new ArrayList<JSONObject>());
        }
        received.get(kind).add(rec);
        JSONObject reply = new JSONObject(true);
        reply.put("result", "success");
        reply.put("message", r.msg("提交成功", "Submitted successfully"));
        return new Reply(200, reply);
    }

    // ---- oauth/token and api/ : members ----

    private Reply token(Req r) throws IOException {
        if (!r.method.equals("POST")) {
            return notAllowed();
        }
        Map<String, String> f = r.form().fields;
        JSONObject reply = new JSONObject(true);
        if (!"password".equals(f.get("grant_type"))) {
            reply.put("error", "unsupported_grant_type");
            reply.put("message", "The authorization grant type is not supported.");
            return new Reply(400, reply);
        }
        for (Object o : data.getJSONArray("members")) {
            JSONObject m = (JSONObject) o;
            if (m.getString("account").equals(f.get("username")) && m.getString("password").equals(f.get("password"))) {
                byte[] bytes = new byte[20];
                random.nextBytes(bytes);
                StringBuilder token = new StringBuilder();
                for (byte b : bytes) {
                    token.append(String.format("%02x", b));
                }
                tokens.put(token.toString(), m);
                reply.put("token_type", "Bearer");
                reply.put("expires_in", 31536000);
                reply.put("access_token", token.toString());
                return new Reply(200, reply);
            }
        }
        reply.put("error", "invalid_credentials");
        reply.put("message", "The user credentials were incorrect.");
        return new Reply(401, reply);
    }

    /** The member the request's "Authorization: Bearer" token belongs to, or null. */
    private JSONObject member(Req r) {
        String auth = r.ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        return tokens.get(auth.substring(7).trim());
    }

    private Reply user(Req r) {
        if (!r.method.equals("GET")) {
            return notAllowed();
        }
        JSONObject m = member(r);
        if (m == null) {
            JSONObject reply = new JSONObject(true);
            reply.put("message", "Unauthenticated");
            return new Reply(401, reply);
        }
        JSONObject u = row(m, r.lang);
        u.remove("password");
        u.put("avatar", u.get("pic"));
        JSONObject info = new JSONObject(true);
        info.put("id", u.get("id"));
        info.put("name", u.get("name"));
        info.put("pic", u.get("pic"));
        info.put("type", u.get("type"));
        u.put("info", info);
        return new Reply(200, u);
    }

    /**
     * api/[en/]{GzTownUser|GzIncUser}/user_{service,demand,activity} lists the member's own items;
     * api/{GzTownUser|GzIncUser}/post_* and api/en/{TownUser|IncUser}/post_* publish one.
     */
    private Reply api(String rest, Req r) throws IOException {
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return null;
        }
        String segment = rest.substring(0, slash);
        String action = rest.substring(slash + 1);
        boolean publish = action.startsWith("post_");
        if (!publish && !action.startsWith("user_")) {
            return null;
        }
        String kindName = action.substring(5);
        if (!kindName.equals("service") && !kindName.equals("demand") && !kindName.equals("activity")) {
            return null;
        }
        String prefix = r.lang.equals("en") && publish ? "" : "Gz";
        String side;
        if (segment.equals(prefix + "TownUser")) {
            side = "town";
        } else if (segment.equals(prefix + "IncUser")) {
            side = "inc";
        } else {
            return null;
        }
        if (!r.method.equals(publish ? "POST" : "GET")) {
            return notAllowed();
        }
        JSONObject m = member(r);
        if (m == null) {
            return new Reply(401, fail("Unauthenticated"));
        }
        if (!m.getString("type").equals(side.equals("town") ? "1" : "2")) {
            return new Reply(403, fail(r.msg("当前账号不能使用此功能", "This account cannot use this function.")));
        }
        String kind = side + Character.toUpperCase(kindName.charAt(0)) + kindName.substring(1);
        if (!publish) {
            return paged(itemRows(filter(newest(items(kind)), "user_id", m.getString("id")), r.lang), r);
        }
        Form form = r.form();
        Map<String, String> f = form.fields;
        for (String field : new String[]{"title", "class_id", "sub_class_id"}) {
            if (f.get(field) == null || f.get(field).trim().isEmpty()) {
                return new Reply(400, fail(r.msg("缺少 " + field, "The " + field + " field is required.")));
            }
        }
        JSONObject sub = subClass(kind, f.get("class_id").trim(), f.get("sub_class_id").trim());
        if (sub == null) {
            return new Reply(400, fail(r.msg("分类不存在", "The selected class is invalid.")));
        }
        JSONArray items = items(kind);
        int id = 0;
        for (Object o : items) {
            id = Math.max(id, ((JSONObject) o).getIntValue("id"));
        }
        JSONObject rec = new JSONObject(true);
        rec.put("id", id + 1);
        rec.put(ownerKey(side), m.get(ownerKey(side)));
        rec.put("user_id", m.get("id"));
        rec.put("class_id", sub.get("parent_id"));
        rec.put("sub_class_id", sub.get("id"));
        for (String field : new String[]{"title", "desc", "contact", "tags"}) {
            rec.put(field, bothLanguages(f.get(field)));
        }
        rec.put("phone", text(f.get("phone")));
        rec.put("expired_date", text(f.get("expired_date")));
        rec.put("pic", "");
        JSONArray pics = new JSONArray();
        for (Form.Part part : form.files) {
            if (part.name.equals("pic")) {
                rec.put("pic", saveUpload(part));
            } else if (part.name.equals("pics[]")) {
                pics.add(saveUpload(part));
            }
        }
        rec.put("pics", pics);
        rec.put("created_at", now());
        items.add(rec);
        JSONObject reply = new JSONObject(true);
        reply.put("result", "success");
        reply.put("message", r.msg("发布成功", "Published successfully"));
        reply.put("data", itemRows(Collections.singletonList(rec), r.lang).get(0));
        return new Reply(200, reply);
    }

    // ---- records ----

    private JSONArray items(String kind) {
        return data.getJSONObject("items").getJSONArray(kind);
    }

    private static String ownerKey(String side) {
        return side.equals("town") ? "gz_town_id" : "gz_inc_id";
    }

    /** The child class with this id under the parent class_id of the kind's tree, or null. */
    private JSONObject subClass(String kind, String classId, String subClassId) {
        for (Object p : data.getJSONObject("classes").getJSONArray(kind)) {
            JSONObject parent = (JSONObject) p;
            if (parent.getString("id").equals(classId)) {
                for (Object c : parent.getJSONArray("child")) {
                    JSONObject child = (JSONObject) c;
                    if (child.getString("id").equals(subClassId)) {
                        JSONObject found = new JSONObject(true);
                        found.put("id", child.get("id"));
                        found.put("parent_id", parent.get("id"));
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /** data for the get*Class paths: an object of parents keyed by id, each with its "child" list. */
    private JSONObject classTree(String kind, String lang) {
        JSONObject tree = new JSONObject(true);
        for (Object p : data.getJSONObject("classes").getJSONArray(kind)) {
            JSONObject parent = (JSONObject) p;
            JSONObject out = new JSONObject(true);
            out.put("id", parent.get("id"));
            out.put("title", localize(parent.get("title"), lang));
            out.put("parent_id", 0);
            JSONArray children = new JSONArray();
            for (Object c : parent.getJSONArray("child")) {
                JSONObject child = (JSONObject) c;
                JSONObject row = new JSONObject(true);
                row.put("id", child.get("id"));
                row.put("title", localize(child.get("title"), lang));
                row.put("parent_id", parent.get("id"));
                children.add(row);
            }
            out.put("child", children);
            tree.put(parent.getString("id"), out);
        }
        return tree;
    }

    /** Finds the record named by the "id" parameter; items carry their pictures as "a|b". */
    private Reply post(JSONArray records, Req r, boolean item) {
        String id = r.q("id");
        if (id.isEmpty()) {
            return new Reply(400, fail(r.msg("缺少 id", "The id parameter is required.")));
        }
        for (Object o : records) {
            JSONObject rec = (JSONObject) o;
            if (rec.getString("id").equals(id)) {
                return ok(item ? itemRows(Collections.singletonList(rec), r.lang).get(0) : row(rec, r.lang));
            }
        }
        return missing(r.msg("内容不存在", "Not found"));
    }

    /** A success reply whose data is one page: data.data holds the rows of the "page" parameter. */
    private Reply paged(List<?> rows, Req r) {
        String p = r.q("page");
        long page;
        try {
            page = p.isEmpty() ? 1 : Long.parseLong(p);
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1) {
            return new Reply(400, fail(r.msg("页码无效", "The page parameter is invalid.")));
        }
        int total = rows.size();
        long from = Math.min((page - 1) * PAGE_SIZE, total);
        JSONObject d = new JSONObject(true);
        d.put("current_page", page);
        d.put("per_page", PAGE_SIZE);
        d.put("total", total);
        d.put("last_page", Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE));
        d.put("data", new ArrayList<Object>(rows.subList((int) from, (int) Math.min(from + PAGE_SIZE, total))));
        return ok(d);
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : array) {
            list.add((JSONObject) o);
        }
        return list;
    }

    /** The records newest first (created_at, then id). */
    private static List<JSONObject> newest(JSONArray array) {
        List<JSONObject> list = objects(array);
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = b.getString("created_at").compareTo(a.getString("created_at"));
                return c != 0 ? c : b.getIntValue("id") - a.getIntValue("id");
            }
        });
        return list;
    }

    /** The records marked recommend "1". */
    private static List<JSONObject> recommended(List<?> records) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : records) {
            if ("1".equals(((JSONObject) o).getString("recommend"))) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    /** The records whose field equals the value; an empty value keeps them all. */
    private static List<JSONObject> filter(List<JSONObject> records, String field, String value) {
        if (value.isEmpty()) {
            return records;
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject rec : records) {
            if (value.equals(rec.getString(field))) {
                list.add(rec);
            }
        }
        return list;
    }

    private static JSONArray rows(List<?> records, String lang) {
        JSONArray out = new JSONArray();
        for (Object o : records) {
            out.add(row((JSONObject) o, lang));
        }
        return out;
    }

    /** Item rows: like row, with "pics" as one string of paths joined by "|". */
    private static List<JSONObject> itemRows(List<JSONObject> records, String lang) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject rec : records) {
            JSONObject row = row(rec, lang);
            StringBuilder pics = new StringBuilder();
            for (Object pic : rec.getJSONArray("pics")) {
                pics.append(pics.length() == 0 ? "" : "|").append(pic);
            }
            row.put("pics", pics.toString());
            out.add(row);
        }
        return out;
    }

    /** A copy of the record in one language, with status, sort and updated_at filled in. */
    private static JSONObject row(JSONObject rec, String lang) {
        JSONObject row = (JSONObject) localize(rec, lang);
        if (!row.containsKey("status")) {
            row.put("status", "1");
        }
        if (!row.containsKey("sort")) {
            row.put("sort", 0);
        }
        if (row.containsKey("created_at") && !row.containsKey("updated_at")) {
            row.put("updated_at", row.get("created_at"));
        }
        return row;
    }

    /** Replaces every {"zh":..,"en":..} text with the one of the language, copying as it goes. */
    private static Object localize(Object value, String lang) {
        if (value instanceof JSONObject) {
            JSONObject obj = (JSONObject) value;
            if (obj.size() == 2 && obj.containsKey("zh") && obj.containsKey("en")) {
                return obj.get(lang);
            }
            JSONObject out = new JSONObject(true);
            for (Map.Entry<String, Object> e : obj.entrySet()) {
                out.put(e.getKey(), localize(e.getValue(), lang));
            }
            return out;
        }
        if (value instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object o : (JSONArray) value) {
                out.add(localize(o, lang));
            }
            return out;
        }
        return value;
    }

    private static JSONObject bothLanguages(String value) {
        JSONObject text = new JSONObject(true);
        text.put("zh", text(value));
        text.put("en", text(value));
        return text;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- uploads ----

    /** Writes the file to the temp directory and returns its name under uploads/. */
    private String saveUpload(Form.Part part) throws IOException {
        String ext = "bin";
        int dot = part.filename.lastIndexOf('.');
        if (dot >= 0 && part.filename.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
            ext = part.filename.substring(dot + 1).toLowerCase();
        }
        uploadCount++;
        String name = "upload" + uploadCount + "." + ext;
        Files.write(new File(uploadDir, name).toPath(), part.bytes);
        return name;
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        File file = null;
        if (UPLOAD_NAME.matcher(name).matches()) {
            File uploaded = new File(uploadDir, name);
            file = uploaded.isFile() ? uploaded : new File(shippedUploads, name);
        }
        if (file == null || !file.isFile() || !ex.getRequestMethod().equals("GET")) {
            byte[] body = JSON.toJSONString(fail("Not Found")).getBytes(StandardCharsets.UTF_8);
            send(ex, 404, "application/json; charset=utf-8", body);
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".gif") ? "image/gif"
                : lower.endsWith(".webp") ? "image/webp" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    // ---- replies ----

    private static Reply ok(Object payload) {
        JSONObject reply = new JSONObject(true);
        reply.put("result", "success");
        reply.put("data", payload);
        return new Reply(200, reply);
    }

    /** A missing record: HTTP 200 so that the app shows the message. */
    private static Reply missing(String message) {
        return new Reply(200, fail(message));
    }

    private static Reply notAllowed() {
        return new Reply(405, fail("Method Not Allowed"));
    }

    /** An error reply; it carries an empty "data" object, which some list callers read first. */
    private static JSONObject fail(String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("result", "error");
        reply.put("message", message);
        reply.put("data", new JSONObject(true));
        return reply;
    }
}
