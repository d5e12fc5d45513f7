package standins;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend: an HTTP server on 127.0.0.1 serving only the api/ paths the app
 * calls (Api.java), with their query parameters and form fields, doing the work in memory on data
 * seeded from seed.json beside this class. Every body carries status and message; the HTTP code
 * equals the status except for api/getPassageByUserIdAndDate, whose caller reads the status from
 * the body. Requests are served one at a time on the server's own thread.
 */
public class BackendServer {
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Seed data;

    private BackendServer(HttpServer server) throws IOException {
        this.server = server;
        try (Reader reader = new InputStreamReader(BackendServer.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Seed.class);
        }
    }

    /**
     * Binds 127.0.0.1 on the given port (0 = any free port) and serves a fresh copy of the seed.
     */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(http);
        http.createContext("/api/", backend::handle);
        http.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = decode(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod()) && !body.startsWith("{")) {
            params.putAll(decode(body));
        }
        Reply reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, body);
        byte[] bytes = reply.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(String method, String path, Map<String, String> p, String body) {
        String get = "GET", post = "POST";
        switch (path) {
            case "/api/student/register":
                return method.equals(post) ? register(p) : notAllowed();
            case "/api/update_profile":
                return method.equals(post) ? ok("Profile updated") : notAllowed();
            case "/api/login":
                return method.equals(post) ? login(p.get("email"), p.get("password")) : notAllowed();
            case "/api/userVerification":
                return method.equals(get) ? verifyUser(p) : notAllowed();
            case "/api/getAllTeacher":
                return method.equals(get) ? teachers() : notAllowed();
            case "/api/getStudentsBySection":
                return method.equals(get) ? students(p) : notAllowed();
            case "/api/getAllTeams":
                return method.equals(get) ? ok("Team").with("team", gson.toJsonTree(data.team)) : notAllowed();
            case "/api/getAllBranches":
                return method.equals(get) ? ok("Branches").with("branch", gson.toJsonTree(data.branch)) : notAllowed();
            case "/api/why-with-us":
                return method.equals(get) ? ok("Why with us").with("why_with_us", data.why_with_us) : notAllowed();
            case "/api/getAllPassageByUserId":
                return method.equals(get) ? passages(p) : notAllowed();
            case "/api/getPassageByUserIdAndDate":
                return method.equals(get) ? passageOfDay(p) : notAllowed();
            case "/api/group/index":
                return method.equals(get) ? groups(p) : notAllowed();
            case "/api/group/create":
                return method.equals(post) ? createGroup(body) : notAllowed();
            default:
                if (path.startsWith("/api/group/delete/")) {
                    return method.equals(post) ? deleteGroup(path.substring("/api/group/delete/".length())) : notAllowed();
                }
                return new Reply(404, 404, "Not found");
        }
    }

    private Reply register(Map<String, String> p) {
        if (empty(p.get("name")) || empty(p.get("email")) || empty(p.get("password"))) {
            return new Reply(422, 422, "Name, email and password are required");
        }
        if (findByEmail(p.get("email")) != null) {
            return new Reply(422, 422, "The email has already been taken");
        }
        Account student = new Account();
        for (Account a : data.students) {
            student.id = Math.max(student.id, a.id + 1);
        }
        student.name = p.get("name");
        student.email = p.get("email");
        student.password = p.get("password");
        student.address = p.get("address");
        student.contact_number = p.get("contact_number");
        student.description = p.get("description");
        student.image = "";
        student.qualification = p.get("qualification");
        student.date = "";
        data.students.add(student);
        return ok("Registered, wait for verification").with("user", user(student, "student"));
    }

    private Reply login(String email, String password) {
        Account account = findByEmail(email);
        if (account == null || !account.password.equals(password)) {
            return new Reply(401, 401, "Invalid email or password");
        }
        if (!account.verified) {
            return new Reply(403, 403, "Your account is not verified yet");
        }
        String type = data.students.contains(account) ? "student" : "teacher";
        return ok("Login successful").with("token", gson.toJsonTree(UUID.randomUUID().toString()))
                .with("user", user(account, type));
    }

    private Reply verifyUser(Map<String, String> p) {
        Account caller = caller(p);
        if (caller == null) {
            return unknownCaller(401);
        }
        return ok("User verified").with("user", user(caller, p.get("user_type")));
    }

    private Reply teachers() {
        JsonArray list = new JsonArray();
        for (Account t : data.teachers) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("name", t.name);
            o.addProperty("address", t.address);
            o.addProperty("image", t.image);
            o.addProperty("qualification", t.qualification);
            o.addProperty("description", t.description);
            o.addProperty("teaching_language", t.teaching_language);
            o.addProperty("years_of_experience", t.years_of_experience);
            o.addProperty("rating", t.rating);
            o.addProperty("section_id", t.section_id);
            list.add(o);
        }
        return ok("Teachers").with("teachers", list);
    }

    private Reply students(Map<String, String> p) {
        Account caller = caller(p);
        if (caller == null) {
            return unknownCaller(401);
        }
        JsonArray list = new JsonArray();
        for (Account s : data.students) {
            if (s.verified && caller.section_id.equals(s.section_id)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s.id);
                o.addProperty("name", s.name);
                o.addProperty("email", s.email);
                o.addProperty("image", s.image);
                o.addProperty("is_active", s.is_active);
                o.addProperty("date", s.date);
                list.add(o);
            }
        }
        return ok("Students of the section").with("students", list);
    }

    private Reply passages(Map<String, String> p) {
        Account caller = caller(p);
        if (caller == null) {
            return unknownCaller(401);
        }
        JsonArray list = new JsonArray();
        for (Passage passage : data.passages) {
            if (caller.section_id.equals(passage.section_id)) {
                list.add(passage(passage));
            }
        }
        return ok("Passages").with("passages", list);
    }

    private Reply passageOfDay(Map<String, String> p) {
        Account caller = caller(p);
        if (caller == null) {
            return unknownCaller(200);
        }
        for (Passage passage : data.passages) {
            if (caller.section_id.equals(passage.section_id) && passage.date.equals(p.get("date"))) {
                return ok("Passage of the day").with("passage", passage(passage));
            }
        }
        return new Reply(200, 500, "No passage for this date");
    }

    private Reply groups(Map<String, String> p) {
        Account caller = caller(p);
        if (caller == null) {
            return unknownCaller(401);
        }
        JsonArray list = new JsonArray();
        for (Group group : data.groups) {
            Member me = null;
            for (Member m : group.members) {
                if (m.id == caller.id && m.user_type.equals(p.get("user_type"))) {
                    me = m;
                }
            }
            if (me == null) {
                continue;
            }
            JsonArray members = new JsonArray();
            for (Member m : group.members) {
                Account a = account(m.id, m.user_type);
                JsonObject o = new JsonObject();
                o.addProperty("id", m.id);
                o.addProperty("name", a.name);
                o.addProperty("image", a.image);
                o.addProperty("user_type", m.user_type);
                o.addProperty("is_admin", m.is_admin);
                members.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", group.id);
            o.addProperty("name", group.name);
            o.addProperty("is_admin", me.is_admin == 1);
            o.add("members", members);
            list.add(o);
        }
        return ok("Groups").with("groups", list);
    }

    /**
     * The body is a Models.GroupModel: name and members (id, user_type, is_admin), the creator
     * among them with is_admin 1.
     */
    private Reply createGroup(String body) {
        Group group = gson.fromJson(body, Group.class);
        if (group == null || empty(group.name) || group.members == null || group.members.isEmpty()) {
            return new Reply(422, 422, "A group needs a name and members");
        }
        for (Member m : group.members) {
            if (account(m.id, m.user_type) == null) {
                return new Reply(422, 422, "Unknown member " + m.user_type + m.id);
            }
        }
        group.id = 1;
        for (Group g : data.groups) {
            group.id = Math.max(group.id, g.id + 1);
        }
        data.groups.add(group);
        return ok("Group created");
    }

    private Reply deleteGroup(String id) {
        for (Group g : data.groups) {
            if (String.valueOf(g.id).equals(id)) {
                data.groups.remove(g);
                return ok("Group deleted");
            }
        }
        return new Reply(404, 404, "Group not found");
    }

    /** The verified account named by the user_id and user_type parameters, or null. */
    private Account caller(Map<String, String> p) {
        Account a = account(parseId(p.get("user_id")), p.get("user_type"));
        return a != null && a.verified ? a : null;
    }

    private Account account(int id, String type) {
        List<Account> list = "student".equals(type) ? data.students : "teacher".equals(type) ? data.teachers : List.of();
        for (Account a : list) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private Account findByEmail(String email) {
        List<Account> all = new ArrayList<>(data.students);
        all.addAll(data.teachers);
        for (Account a : all) {
            if (a.email.equalsIgnoreCase(email)) {
                return a;
            }
        }
        return null;
    }

    private JsonObject user(Account a, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("name", a.name);
        o.addProperty("email", a.email);
        o.addProperty("address", a.address);
        o.addProperty("contact_number", a.contact_number);
        o.addProperty("qualification", a.qualification);
        o.addProperty("user_type", type);
        o.addProperty("image", a.image);
        for (Section s : data.sections) {
            if (s.id.equals(a.section_id)) {
                o.add("section", gson.toJsonTree(s));
            }
        }
        return o;
    }

    private static JsonObject passage(Passage passage) {
        JsonObject o = new JsonObject();
        o.addProperty("id", passage.id);
        o.addProperty("title", passage.title);
        o.addProperty("body", passage.body);
        o.addProperty("pdf_url", passage.pdf_url);
        return o;
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Reply ok(String message) {
        return new Reply(200, 200, message);
    }

    /** The answer when caller() finds no one, sent with the given HTTP code. */
    private static Reply unknownCaller(int code) {
        return new Reply(code, 401, "Unknown user or account not verified yet");
    }

    private static Reply notAllowed() {
        return new Reply(405, 405, "Method not allowed");
    }

    /** An answer: the HTTP code and a body that always carries status and message. */
    private static final class Reply {
        final int code;
        final JsonObject body = new JsonObject();

        Reply(int code, int status, String message) {
            this.code = code;
            body.addProperty("status", status);
            body.addProperty("message", message);
        }

        Reply with(String key, JsonElement value) {
            body.add(key, value);
            return this;
        }
    }

    /** seed.json as read by Gson. */
    private static final class Seed {
        List<Section> sections;
        List<Account> students;
        List<Account> teachers;
        List<Passage> passages;
        List<Group> groups;
        JsonArray team;
        JsonArray branch;
        JsonObject why_with_us;
    }

    private static final class Section {
        String id;
        String name;
    }

    /** A student or a teacher; the teacher-only fields stay null for students. */
    private static final class Account {
        int id;
        String name, email, password, address, contact_number, qualification, description, image, section_id, date;
        boolean verified, is_active;
        String teaching_language, years_of_experience, rating;
    }

    private static final class Passage {
        int id;
        String section_id, date, title, body, pdf_url;
    }

    private static final class Group {
        int id;
        String name;
        List<Member> members;
    }

    private static final class Member {
        int id;
        String user_type;
        int is_admin;
    }
}
