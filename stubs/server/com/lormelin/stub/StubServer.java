// Stand-in for the app's backend (plus its object storage and the SMS service): a small HTTP
// server on 127.0.0.1 and a WebSocket server on a second port, state in memory (Store), seeded
// from stubs/server/seed.json. Each area's paths live in their own Api class, all listed in
// areas(). The app finds it through the system properties lormelin.server / lormelin.socket /
// lormelin.wechat (read by util.CommonUtils), which startForApp() sets.
//
// HTTP is served from a plain ServerSocket rather than com.sun.net.httpserver, because the app
// sends request targets with raw spaces and characters that a URI parser rejects.
//
// Settings (system properties): lormelin.stub.httpPort, lormelin.stub.wsPort (main/startForApp;
// 0 = any free port), lormelin.stub.seed (seed file), lormelin.stub.versionName (default: the
// app manifest's android:versionName), lormelin.stub.bucket (storage bucket, default "lormelin").
package com.lormelin.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static StubServer app;

    private final int httpPort, wsPort;
    private final Store store = new Store();
    private final Map<String, Api.Route> routes = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final File seed = projectFile(System.getProperty("lormelin.stub.seed", "stubs/server/seed.json"));
    private final String bucket = System.getProperty("lormelin.stub.bucket", "lormelin");
    private volatile String versionName = System.getProperty("lormelin.stub.versionName", manifestVersionName());
    private ServerSocket http;
    private ExecutorService pool;
    private SocketHub hub;
    private OssApi oss;

    public StubServer() {
        this(0, 0);
    }

    /** Ports to bind on 127.0.0.1; 0 takes any free port. */
    public StubServer(int httpPort, int wsPort) {
        this.httpPort = httpPort;
        this.wsPort = wsPort;
    }

    /** Every area of the backend; a later area adds its class here. */
    private Api[] areas() {
        return new Api[]{
                new AccountApi(this),
                new PersionApi(this),
                new VideoApi(this),
                new MeetingApi(this),
                new HomeApi(this),
                new ShopApi(this),
                new WorksApi(this),
        };
    }

    public synchronized StubServer start() throws IOException, InterruptedException {
        http = new ServerSocket(httpPort, 50, InetAddress.getByName("127.0.0.1"));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        });
        store.load(seed, ossBase());
        oss = new OssApi(this);
        for (Api area : areas()) area.routes(routes);
        hub = new SocketHub(this, wsPort);
        hub.setDaemon(true);
        hub.startAndWait();
        Thread accept = new Thread(this::acceptLoop, "stub-accept");
        accept.setDaemon(true);
        accept.start();
        log("started " + baseUrl() + " and " + socketUrl() + (seed == null ? " (no seed file)" : " seed " + seed));
        return this;
    }

    public synchronized void stop() throws IOException, InterruptedException {
        if (http == null) return;
        http.close();
        pool.shutdownNow();
        hub.stop(1000);
        http = null;
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getLocalPort();
    }

    /** "ws://127.0.0.1:PORT2"; the app connects to socketUrl + path + ",ecode,kind". */
    public String socketUrl() {
        return "ws://127.0.0.1:" + hub.getPort();
    }

    /** The storage base the app gets from app/getAliyunPath: baseUrl()/bucket. */
    public String ossBase() {
        return baseUrl() + "/" + bucket;
    }

    public String versionName() {
        return versionName;
    }

    /** The version the server announces (a different one makes the app offer its updater). */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Store store() {
        return store;
    }

    SocketHub hub() {
        return hub;
    }

    /** Drops all state and loads the seed again. */
    public void reset() {
        store.load(seed, ossBase());
    }

    /** The last SMS code "sent" to phone by this server, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** The last SMS code the app's server (startForApp) "sent" to phone, or null. */
    public static String lastSmsCode(String phone) {
        return app == null ? null : app.smsCode(phone);
    }

    /** Request lines and events so far (also printed to stdout with "[stub] "). */
    public List<String> requestLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    void log(String line) {
        log.add(line);
        System.out.println("[stub] " + line);
    }

    /**
     * Starts one server per JVM (ports from lormelin.stub.httpPort / wsPort, else free ones) and
     * points the app at it: sets lormelin.server, lormelin.socket and lormelin.wechat (its WeChat
     * OAuth stand-in). Call it before the app's
     * CommonUtils class is first used.
     */
    public static synchronized StubServer startForApp() throws IOException, InterruptedException {
        if (app == null) {
            app = new StubServer(Integer.getInteger("lormelin.stub.httpPort", 0),
                    Integer.getInteger("lormelin.stub.wsPort", 0)).start();
        }
        System.setProperty("lormelin.server", app.baseUrl());
        System.setProperty("lormelin.socket", app.socketUrl());
        System.setProperty("lormelin.wechat", app.baseUrl());
        return app;
    }

    /** Runs the server on its own: [httpPort [wsPort]], defaults 8090 / 8091. */
    public static void main(String[] args) throws Exception {
        int h = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("lormelin.stub.httpPort", 8090);
        int w = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("lormelin.stub.wsPort", 8091);
        StubServer s = new StubServer(h, w).start();
        System.out.println("lormelin.server=" + s.baseUrl());
        System.out.println("lormelin.socket=" + s.socketUrl());
        System.out.println("lormelin.wechat=" + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void acceptLoop() {
        while (true) {
            try {
                final Socket s = http.accept();
                pool.execute(() -> serve(s));
            } catch (Exception e) {
                return;     // closed by stop()
            }
        }
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            sock.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            Request r = Request.read(in, out);
            if (r == null) return;
            Reply reply = dispatch(r);
            log(r + " -> " + reply.status + " " + preview(reply));
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.status).append(' ')
                    .append(reply.status == 200 ? "OK" : reply.status == 404 ? "Not Found" : "Error").append("\r\n")
                    .append("Content-Type: ").append(reply.type).append("\r\n")
                    .append("Content-Length: ").append(reply.body.length).append("\r\n")
                    .append("Connection: close\r\n");
            for (Map.Entry<String, String> e : reply.headers.entrySet())
                head.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            if (!r.method.equals("HEAD")) out.write(reply.body);
            out.flush();
        } catch (Exception e) {
            log("connection error: " + e);
        }
    }

    private Reply dispatch(Request r) {
        Object out;
        try {
            Api.Route route = routes.get(r.path);
            synchronized (store) {
                out = route != null ? route.handle(r) : oss.handle(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.text(500, String.valueOf(e));
        }
        if (out instanceof Reply) return (Reply) out;
        if (out instanceof String) return Reply.text(200, (String) out);
        String json = out == null ? "" : GSON.toJson(out);
        return new Reply(200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static String preview(Reply reply) {
        if (!reply.type.startsWith("text") && !reply.type.startsWith("application/json"))
            return reply.type + " " + reply.body.length + " bytes";
        String s = new String(reply.body, StandardCharsets.UTF_8);
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    // ---- settings from the project tree ----

    /** rel (or an absolute path) looked up from the working directory and its parents. */
    private static File projectFile(String rel) {
        File f = new File(rel);
        if (f.isAbsolute()) return f.isFile() ? f : null;
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            if (new File(dir, rel).isFile()) return new File(dir, rel);
        }
        return null;
    }

    private static String manifestVersionName() {
        File manifest = projectFile("src/main/AndroidManifest.xml");
        try {
            Matcher m = Pattern.compile("android:versionName=\"([^\"]*)\"")
                    .matcher(new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8));
            if (m.find()) return m.group(1);
        } catch (Exception ignored) {
        }
        return "1.0.0";
    }
}
