/*
 * Stand-in for the app's web API (the real server can't be had here). JDK only: it answers the
 * app's form POSTs on loopback, keeps its data in memory, seeded from the plain tab-separated
 * files in stubs/server/data, and serves the files in stubs/server/data/files under /files/.
 * The app's hosts are placeholders: point http.proxyHost/http.proxyPort at this server and it
 * answers absolute-form request lines by their path, each endpoint by the path's last segment.
 * Run alone: see README.md.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** One endpoint: the request's form fields in, a JSON value out. */
    public interface Endpoint {
        Object handle(Map<String, String> form) throws Exception;
    }

    public final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    /** Files served under /files/, by name: the seeded ones and those uploaded. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final File dataDir;
    private final HttpServer http;

    /** Settings that GetConfiguration answers; a test may change them. */
    public String appVersion = "2";
    public String isForceUpdate = "0";

    public StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        File[] seeded = new File(dataDir, "files").listFiles();
        if (seeded != null) {
            for (File f : seeded) {
                files.put(f.getName(), Files.readAllBytes(f.toPath()));
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        Account.register(this);
        Inquiries.register(this);
        Trips.register(this);
        Hotels.register(this);
        Passports.register(this);
        Visas.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, new File(System.getProperty("stub.data", "stubs/server/data")));
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** This server's own address, which libraries that ignore the proxy setting reach too. */
    public String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String fileUrl(String name) {
        return base() + "files/" + name;
    }

    /** Copies of the rows, each with the URL at which this server serves the file its column names. */
    public List<Map<String, Object>> withFileUrl(List<Map<String, String>> rows, String fileColumn, String urlKey) {
        List<Map<String, Object>> copies = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, Object> copy = new LinkedHashMap<>(row);
            copy.put(urlKey, fileUrl(row.get(fileColumn)));
            copies.add(copy);
        }
        return copies;
    }

    /** A seeded table: rows of the tab-separated file data/NAME.tsv, its first line the column names. */
    public synchronized List<Map<String, String>> table(String name) {
        List<Map<String, String>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            try {
                List<String> lines = Files.readAllLines(new File(dataDir, name + ".tsv").toPath(), StandardCharsets.UTF_8);
                String[] columns = lines.get(0).split("\t", -1);
                for (String line : lines.subList(1, lines.size())) {
                    if (line.isEmpty()) {
                        continue;
                    }
                    String[] values = line.split("\t", -1);
                    Map<String, String> row = new LinkedHashMap<>();
                    for (int i = 0; i < columns.length; i++) {
                        row.put(columns[i], i < values.length ? values[i] : "");
                    }
                    rows.add(row);
                }
            } catch (IOException e) {
                throw new IllegalStateException("seed file " + name, e);
            }
            tables.put(name, rows);
        }
        return rows;
    }

    /** The rows of a table whose column equals the value. */
    public List<Map<String, String>> rows(String table, String column, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : table(table)) {
            if (row.get(column).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** The next free number in a table's id column. */
    public int nextId(String table, String column) {
        int max = 0;
        for (Map<String, String> row : table(table)) {
            max = Math.max(max, Integer.parseInt(row.get(column)));
        }
        return max + 1;
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("IsValid", 1);
        answer.put("ErrorMessage", "");
        answer.put("Data", data);
        return answer;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("IsValid", 0);
        answer.put("ErrorMessage", message);
        answer.put("Data", new ArrayList<>());
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/files/")) {
                byte[] file = files.get(path.substring("/files/".length()));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            Endpoint endpoint = endpoints.get(path.substring(path.lastIndexOf('/') + 1));
            if (endpoint == null) {
                send(exchange, 404, "no such endpoint".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), form);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Object answer;
            synchronized (this) {
                if (type != null && type.startsWith("multipart/form-data")) {
                    Multipart.parse(type, body, form, files);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), form);
                }
                answer = endpoint.handle(form);
            }
            send(exchange, 200, Json.write(answer).getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void parseForm(String text, Map<String, String> form) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on " + server.base()
                + " - run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port());
    }
}
