// Stand-in for the app's backend (login, member profile, message statistics), run locally.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Form-POST JSON API over members and customers read from a seed file (day offsets from today). */
public class ApiServer {
    static class Seed {
        List<Member> members = new ArrayList<Member>();
    }

    static class Member {
        String mobile, code, memid, identifier, usersig, nickname, avatarurl, wxaname;
        List<Customer> customers = new ArrayList<Customer>();
    }

    static class Customer {
        String name;
        int joined;
        List<Integer> messages = new ArrayList<Integer>();
    }

    private final Seed seed;
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Random random = new Random();
    private HttpServer server;

    private ApiServer(Seed seed) {
        this.seed = seed;
    }

    /** Runs the server: args[0] seed file, args[1] port. */
    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? args[0] : "stubs/backend/seed.json",
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("ApiServer listening on http://127.0.0.1:" + s.getPort());
    }

    /** Loads the seed and listens on 127.0.0.1 (port 0: any free port). */
    public static ApiServer start(String seedPath, int port) throws IOException {
        Seed seed;
        try (Reader r = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(r, Seed.class);
        }
        final ApiServer api = new ApiServer(seed);
        api.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api.server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                api.serve(ex);
            }
        });
        api.server.start();
        return api;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last issued to this mobile, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    private void serve(HttpExchange ex) throws IOException {
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (ex.getRequestURI().getRawQuery() != null) {
            form = ex.getRequestURI().getRawQuery() + "&" + form;
        }
        Map<String, String> p = new HashMap<String, String>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject out = answer(ex.getRequestURI().getPath(), p);
        byte[] body = out == null ? new byte[0] : out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private synchronized JsonObject answer(String path, Map<String, String> p) {
        String mobile = p.get("mobile");
        if (path.equals("/api/sms/checkcode")) {
            if (mobile == null || !mobile.matches("\\d{11}")) {
                return reply("0", "手机号格式错误", null);
            }
            String code = String.valueOf(10000 + random.nextInt(90000));
            codes.put(mobile, code);
            System.out.println("ApiServer: code for " + mobile + " is " + code);
            return reply("1", "发送成功", null);
        }
        if (path.equals("/api/member/login")) {
            Member m = find(mobile, null);
            String code = p.get("code");
            if (mobile == null || code == null
                    || !(code.equals(codes.get(mobile)) || m != null && code.equals(m.code))) {
                return reply("0", "验证码错误", null);
            }
            if (m == null) {
                m = new Member();
                int n = seed.members.size() + 1;
                while (find(null, String.valueOf(1000 + n)) != null) {
                    n++;
                }
                m.mobile = mobile;
                m.memid = String.valueOf(1000 + n);
                m.identifier = "user" + m.memid;
                m.usersig = "sig-" + m.memid + "-" + Integer.toHexString(random.nextInt());
                m.nickname = mobile;
                m.avatarurl = "http://localhost/avatar/" + m.memid + ".png";
                m.wxaname = "";
                seed.members.add(m);
            }
            JsonObject d = new JsonObject();
            d.addProperty("memid", m.memid);
            d.addProperty("identifier", m.identifier);
            d.addProperty("usersig", m.usersig);
            return reply("1", "登录成功", d);
        }
        if (!path.equals("/api/member/get") && !path.equals("/api/message/list")) {
            return null;
        }
        Member m = find(null, p.get("memid"));
        if (m == null) {
            return reply("0", "用户不存在", null);
        }
        JsonObject d = new JsonObject();
        if (path.equals("/api/member/get")) {
            d.addProperty("nickname", m.nickname);
            d.addProperty("avatarurl", m.avatarurl);
            d.addProperty("memid", m.memid);
            d.addProperty("wxaname", m.wxaname);
            return reply("1", "", d);
        }
        int newMember = 0, todayMessage = 0;
        int[] active = new int[7];
        for (Customer c : m.customers) {
            if (c.joined == 0) {
                newMember++;
            }
            boolean[] seen = new boolean[7];
            for (int day : c.messages) {
                if (day == 0) {
                    todayMessage++;
                }
                if (day >= 0 && day < 7 && !seen[day]) {
                    seen[day] = true;
                    active[day]++;
                }
            }
        }
        JsonArray week = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int day = 6; day >= 0; day--) {
            JsonObject e = new JsonObject();
            e.addProperty("showtime", today.minusDays(day).format(DateTimeFormatter.ofPattern("MM-dd")));
            e.addProperty("num", active[day]);
            week.add(e);
        }
        d.addProperty("new_member", newMember);
        d.addProperty("today_message", todayMessage);
        d.addProperty("today_member", active[0]);
        d.add("member_count", week);
        return reply("1", "", d);
    }

    private Member find(String mobile, String memid) {
        for (Member m : seed.members) {
            if (mobile != null && mobile.equals(m.mobile) || memid != null && memid.equals(m.memid)) {
                return m;
            }
        }
        return null;
    }

    private static JsonObject reply(String result, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }
}
