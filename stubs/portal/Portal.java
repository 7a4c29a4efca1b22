// Stand-in for the provider's portal, which can't be had here: an HTTP server on this machine that
// answers channels.php and vod.php from portal.txt beside it, and serves the logos it names.
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

public class Portal {
    static final Path DIR = Paths.get("stubs", "portal");
    static HttpServer server;

    /** Listens on this machine at the port of host, a base URL such as the app's "host" setting. */
    public static void start(String host) throws IOException {
        List<String[]> records = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("portal.txt"), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                records.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("localhost", URI.create(host).getPort()), 0);
        server.createContext("/channels.php", ex -> send(ex, 200, "{\"channels\":" + channels(records, base(ex)) + "}"));
        server.createContext("/vod.php", ex -> send(ex, 200, "{\"vod\":" + films(records, param(ex, "pack_id"), base(ex)) + "}"));
        server.createContext("/logo/", ex -> {
            Path logo = DIR.resolve(ex.getRequestURI().getPath().substring(1));
            if (Files.isRegularFile(logo)) {
                send(ex, 200, Files.readAllBytes(logo));
            } else {
                send(ex, 404, new byte[0]);
            }
        });
        server.start();
    }

    public static void stop() {
        server.stop(0);
    }

    /** Each channel with the programmes of its schedule that run now and next. */
    static String channels(List<String[]> records, String base) {
        int now = LocalTime.now().toSecondOfDay() / 60;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            String[] c = records.get(i);
            if (!c[0].equals("channel")) {
                continue;
            }
            List<String[]> shows = new ArrayList<>();
            for (int j = i + 1; j < records.size() && records.get(j)[0].equals("show"); j++) {
                shows.add(records.get(j));
            }
            int k = 0;
            while (k < shows.size() - 1 && minutes(shows.get(k)[2]) <= now) {
                k++;
            }
            String[] cur = shows.get(k), next = shows.get((k + 1) % shows.size());
            out.add(object("name", c[1], "ch", url(base, c[2]), "logo", url(base, c[3]),
                    "current", cur[3], "start_current", cur[1], "end_current", cur[2], "desc_current", cur[4],
                    "next", next[3], "start_next", next[1], "end_next", next[2], "desc_next", next[4]));
        }
        return "[" + String.join(",", out) + "]";
    }

    /** The films of one pack. */
    static String films(List<String[]> records, String pack, String base) {
        List<String> out = new ArrayList<>();
        for (String[] f : records) {
            if (f[0].equals("film") && f[1].equals(pack)) {
                out.add(object("name", f[2], "ch", url(base, f[3]), "logo", url(base, f[4]),
                        "desc", f[5], "actors", f[6], "date", f[7]));
            }
        }
        return "[" + String.join(",", out) + "]";
    }

    static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    static String url(String base, String path) {
        return path.startsWith("/") ? base + path : path;
    }

    static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host");
    }

    static String param(HttpExchange ex, String name) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name) && kv.length == 2) {
                return URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        return "";
    }

    /** A JSON object of string fields, given as name, value, name, value... */
    static String object(String... fields) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < fields.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append(quote(fields[i])).append(':').append(quote(fields[i + 1]));
        }
        return sb.append('}').toString();
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange ex, int status, String json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
