// Stand-in for the fax service's backend: the JSON, text, page and file endpoints the app calls,
// served from memory on the JDK's com.sun.net.httpserver (HTTP on 127.0.0.1:80, HTTPS on
// 127.0.0.1:443 with the self-signed certificate in stub-keystore.p12). State is seeded from
// seed.txt on every start/reset; every answer is computed from that state and the request.
// Tests reach it through the host names in stubs/hosts and trust it through stub-truststore.p12:
//   -Djavax.net.ssl.trustStore=stubs/server/stub-truststore.p12 -Djavax.net.ssl.trustStorePassword=stubpass
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** Password of stub-keystore.p12 and stub-truststore.p12. */
    public static final String STORE_PASSWORD = "stubpass";
    /** Folder holding seed.txt and the key stores; tests run from the project root. */
    static final String DIR = System.getProperty("stubserver.dir", "stubs/server");
    static final Charset EUC_KR = Charset.forName("MS949");
    /** How long a submitted fax stays "sending" before each recipient succeeds or fails. */
    public static volatile long sendDelayMs = 2000;

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static volatile Backend backend;

    private StubServer() {
    }

    /** Starts both listeners with fresh seed state; does nothing if already running. */
    public static synchronized void start() throws IOException {
        if (http != null) {
            return;
        }
        backend = new Backend(Paths.get(DIR, "seed.txt"));
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(Paths.get(DIR, "stub-keystore.p12").toFile())) {
                keys.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, STORE_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        pool = Executors.newCachedThreadPool();
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", StubServer::handle);
            server.setExecutor(pool);
            server.start();
        }
    }

    /** Stops both listeners and frees ports 80 and 443. */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            pool.shutdownNow();
            http = null;
            https = null;
        }
    }

    /** Drops all state (sessions, sends, uploads, balances) and loads seed.txt again. */
    public static synchronized void reset() throws IOException {
        backend = new Backend(Paths.get(DIR, "seed.txt"));
    }

    /** Adds money to a user's balance; the only way a balance grows. */
    public static void credit(String uid, long won) {
        Backend b = backend;
        synchronized (b) {
            b.users.get(uid).balance += won;
        }
    }

    public static long balance(String uid) {
        Backend b = backend;
        synchronized (b) {
            return b.users.get(uid).balance;
        }
    }

    /** The code of the last SMS sent by pw_reset (there is no phone here), or null. */
    public static String lastSmsCode() {
        return backend.lastSmsCode;
    }

    /** The temporary password pw_search last "mailed", or null. */
    public static String lastMailedPassword() {
        return backend.lastMailedPassword;
    }

    /** Runs the server by hand: java -cp <classes> stubserver.StubServer (from the project root). */
    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stub server on 127.0.0.1:80 and :443; Ctrl-C stops it");
    }

    private static void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = new Req(ex);
            Backend b = backend;
            synchronized (b) {
                resp = b.serve(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.json(Backend.map("dbRet", "-99", "dbMsg", "server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        for (String cookie : resp.cookies) {
            ex.getResponseHeaders().add("Set-Cookie", cookie);
        }
        ex.sendResponseHeaders(200, resp.body.length == 0 ? -1 : resp.body.length);
        ex.getResponseBody().write(resp.body);
        ex.close();
    }

    /**
     * One request: the path without its leading slash, form values from query and body with
     * lower-case keys, uploaded files, cookies and the host name it was sent to.
     */
    static final class Req {
        final String path;
        final String host;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath().substring(1);
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "localhost" : h.replaceFirst(":\\d+$", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            form(ex.getRequestURI().getRawQuery(), true);
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                multipart(body, type.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else {
                // fax_resend's body is sent as is, not URL-encoded: read it raw (§G7).
                form(new String(body, StandardCharsets.UTF_8), !path.equals("fax_resend"));
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) {
                        cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                    }
                }
            }
        }

        /** The value of a form field ("" if absent); keys are case-insensitive. */
        String p(String key) {
            return params.getOrDefault(key.toLowerCase(Locale.ROOT), "");
        }

        /** k=v pairs split on & and the first =, percent-decoded as EUC-KR unless raw. */
        private void form(String data, boolean decode) {
            if (data == null) {
                return;
            }
            for (String pair : data.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(k).toLowerCase(Locale.ROOT), decode ? decode(v) : v);
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, EUC_KR);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        /** multipart/form-data: plain fields go to params, parts with a filename to files. */
        private void multipart(byte[] body, String boundary) {
            String all = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("\r\n--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split), content = part.substring(split + 4);
                String name = head.replaceFirst("(?is).*\\bname=\"([^\"]*)\".*", "$1");
                if (name.equals(head)) {
                    continue;
                }
                name = name.toLowerCase(Locale.ROOT);
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.toLowerCase(Locale.ROOT).contains("filename=")) {
                    files.put(name, bytes);
                    fileNames.put(name, head.replaceFirst("(?is).*filename=\"([^\"]*)\".*", "$1"));
                } else {
                    params.put(name, new String(bytes, EUC_KR));
                }
            }
        }
    }

    /** An answer: always status 200, with a body, its content type and any Set-Cookie lines. */
    static final class Resp {
        final byte[] body;
        final String type;
        final List<String> cookies = new ArrayList<>();

        Resp(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }

        /** JSON made only of ASCII: every other character as a \\uXXXX escape. */
        static Resp json(Map<String, ?> value) {
            return new Resp(toJson(value).getBytes(StandardCharsets.US_ASCII), "application/json; charset=euc-kr");
        }

        /** Legacy text and HTML pages are encoded in EUC-KR. */
        static Resp text(String text, String type) {
            return new Resp(text.getBytes(EUC_KR), type + "; charset=euc-kr");
        }

        static String toJson(Object value) {
            StringBuilder b = new StringBuilder();
            if (value instanceof Map) {
                b.append('{');
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    b.append(b.length() > 1 ? "," : "").append(toJson(e.getKey())).append(':').append(toJson(e.getValue()));
                }
                return b.append('}').toString();
            }
            if (value instanceof List) {
                b.append('[');
                for (Object o : (List<?>) value) {
                    b.append(b.length() > 1 ? "," : "").append(toJson(o));
                }
                return b.append(']').toString();
            }
            b.append('"');
            for (char c : String.valueOf(value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < 0x20 || c > 0x7e) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            return b.append('"').toString();
        }
    }
}
