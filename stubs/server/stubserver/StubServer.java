// Stand-in for the fax service's backend: the JSON, text, page and file endpoints the app calls,
// served from memory over HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (self-signed certificate
// in stub-keystore.p12). State is seeded from seed.txt on every start/reset; every answer is
// computed from that state and the request. Tests reach it through the host names in stubs/hosts
// and trust it through stub-truststore.p12:
//   -Djavax.net.ssl.trustStore=stubs/server/stub-truststore.p12 -Djavax.net.ssl.trustStorePassword=stubpass
// HTTP/1.1 is spoken over plain sockets rather than com.sun.net.httpserver, whose header map turns
// "Set-Cookie" into "Set-cookie": the JDK client's getHeaderFields().get("Set-Cookie"), which the
// app calls, is case-sensitive and would never see the login cookies.
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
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

    private static final List<ServerSocket> listeners = new ArrayList<>();
    private static ExecutorService pool;
    private static volatile Backend backend;

    private StubServer() {
    }

    /** Starts both listeners with fresh seed state; does nothing if already running. */
    public static synchronized void start() throws IOException {
        if (!listeners.isEmpty()) {
            return;
        }
        reset();
        SSLContext tls;
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(Paths.get(DIR, "stub-keystore.p12").toFile())) {
                keys.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, STORE_PASSWORD.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        pool = Executors.newCachedThreadPool();
        try {
            listen(new ServerSocket(), 80);
            listen(tls.getServerSocketFactory().createServerSocket(), 443);
        } catch (IOException e) {
            stop();
            throw e;
        }
    }

    private static void listen(ServerSocket socket, int port) throws IOException {
        listeners.add(socket);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress("127.0.0.1", port));
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    try {
                        pool.execute(() -> exchange(client));
                    } catch (java.util.concurrent.RejectedExecutionException e) {
                        // taken as stop() closed the listener: refused, as a closed listener would
                        client.close();
                    }
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    /** Stops both listeners and frees ports 80 and 443. */
    public static synchronized void stop() {
        for (ServerSocket socket : listeners) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
        listeners.clear();
        if (pool != null) {
            pool.shutdownNow();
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

    /** Sets a user's password, as a finished password change would. */
    public static void password(String uid, String password) {
        Backend b = backend;
        synchronized (b) {
            b.users.get(uid).pw = password;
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
        Backend b = backend;
        synchronized (b) {
            return b.lastSmsCode;
        }
    }

    /** The temporary password pw_search last "mailed", or null. */
    public static String lastMailedPassword() {
        Backend b = backend;
        synchronized (b) {
            return b.lastMailedPassword;
        }
    }

    /**
     * Records a fax the last logged-in user sent, as send_req does: the user's stored files (names
     * comma-joined) to the numbers (comma-joined), paid from the balance. For tests that need many.
     */
    public static void send(String files, String numbers, String title) throws IOException {
        String form = "convertFilename_dataStr=" + files + "&receivertarget_datastr=" + numbers + "&faxTitle=" + title;
        Backend b = backend;
        synchronized (b) {
            b.serve(new Req("/send_req", new HashMap<>(), form.getBytes(StandardCharsets.UTF_8)));
        }
    }

    /** One request and its answer on a connection, which is then closed. Always status 200. */
    private static void exchange(Socket client) {
        try (Socket c = client) {
            c.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                }
            }
            OutputStream out = c.getOutputStream();
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            Resp resp;
            try {
                Req req = new Req(request.length > 1 ? request[1] : "/", headers, body);
                Backend b = backend;
                synchronized (b) {
                    resp = b.serve(req);
                }
            } catch (Exception e) {
                e.printStackTrace();
                resp = Resp.json(Backend.map("dbRet", "-99", "dbMsg", "server error: " + e));
            }
            StringBuilder head = new StringBuilder("HTTP/1.1 200 OK\r\nContent-Type: " + resp.type
                    + "\r\nContent-Length: " + resp.body.length + "\r\nConnection: close\r\n");
            for (String cookie : resp.cookies) {
                head.append("Set-Cookie: ").append(cookie).append("\r\n");
            }
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(resp.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // a client that went away, a failed TLS handshake or a malformed request: nothing to answer
        }
    }

    /** Text read as UTF-8 when it is valid UTF-8, else as EUC-KR (CP949). */
    static String text(byte[] data) {
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(data)).toString();
        } catch (CharacterCodingException e) {
            return new String(data, EUC_KR);
        }
    }

    /** A header line without its CR LF, read as ISO-8859-1. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            b.write(c);
        }
        return b.toString(StandardCharsets.ISO_8859_1).replaceFirst("\r$", "");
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

        Req(String target, Map<String, String> headers, byte[] body) {
            int q = target.indexOf('?');
            path = (q < 0 ? target : target.substring(0, q)).replaceFirst("^https?://[^/]*", "").substring(1);
            host = headers.getOrDefault("host", "localhost").replaceFirst(":\\d+$", "");
            String type = headers.get("content-type");
            form(q < 0 ? null : target.substring(q + 1), true);
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                multipart(body, type.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else {
                // fax_resend's body is sent as is, not URL-encoded: read it raw.
                form(new String(body, StandardCharsets.UTF_8), !path.equals("fax_resend"));
            }
            for (String c : headers.getOrDefault("cookie", "").split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) {
                    cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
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
                    params.put(name, text(bytes));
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
