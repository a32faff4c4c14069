// Stand-in for the app's backend server, which can't be had here. It answers every endpoint that a job
// calls, keeping its data in memory (Store), seeded from standin-data.json. The app's URLs don't change:
// the JVM's http(s).proxyHost settings send every request to this server's two loopback ports.
package com.pelmetro.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;
import okio.BufferedSource;

/**
 * start builds one instance per JVM, makes a certificate and runs this dispatcher on two loopback
 * MockWebServers, the second speaking TLS behind a CONNECT tunnel, then points the proxy
 * properties and HttpsURLConnection's default trust at them. dispatch answers CONNECT with an
 * empty reply and serves GET paths from the Store's files, or 404. For other methods it parses a
 * url-encoded or multipart body into a Request with lower-cased names, then finds the handler that
 * route registered under the lower-cased path without trailing slashes. An unknown path gets 404
 * and an error envelope; a handler's text goes out as JSON.
 */
public class StandInServer extends Dispatcher {

    /** One endpoint: takes the request, answers the reply's JSON text. */
    public interface Api {
        String handle(Request request);
    }

    /** A request as the endpoints see it: path, text parameters and uploaded files. */
    public static class Request {
        public final String path;
        public final String host;
        final Map<String, String> params = new ConcurrentHashMap<String, String>();
        public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

        Request(String path, String host) {
            this.path = path;
            this.host = host;
        }

        /** The parameter's value, names matched case-insensitively; "" when it was not sent. */
        public String get(String name) {
            String v = params.get(name.toLowerCase(Locale.ROOT));
            return v == null ? "" : v;
        }

        /** The value of the first of these names that was sent, or "". */
        public String any(String... names) {
            for (String n : names) {
                if (params.containsKey(n.toLowerCase(Locale.ROOT))) return get(n);
            }
            return "";
        }

        /** True when the value means "no filter": not sent, "", "0" or "null". */
        public static boolean none(String v) {
            return v == null || v.isEmpty() || "0".equals(v) || "null".equals(v);
        }

        public int getInt(String name, int dflt) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    private static StandInServer instance;
    public final Store store;
    private final Map<String, Api> routes = new ConcurrentHashMap<String, Api>();
    private MockWebServer plain;
    private MockWebServer tls;

    StandInServer(Store store) {
        this.store = store;
        Endpoints.registerAll(this);
    }

    /** Starts the server once per JVM and points the JVM's proxies and TLS trust at it. */
    public static synchronized StandInServer start() {
        if (instance != null) return instance;
        try {
            StandInServer s = new StandInServer(Store.load());
            HeldCertificate cert = new HeldCertificate.Builder()
                    .addSubjectAlternativeName("localhost")
                    .addSubjectAlternativeName("*.example")
                    .addSubjectAlternativeName("app.example")
                    .addSubjectAlternativeName("api.example")
                    .build();
            HandshakeCertificates server = new HandshakeCertificates.Builder().heldCertificate(cert).build();
            HandshakeCertificates client = new HandshakeCertificates.Builder()
                    .addTrustedCertificate(cert.certificate()).build();
            s.plain = new MockWebServer();
            s.plain.setDispatcher(s);
            s.plain.start(InetAddress.getLoopbackAddress(), 0);
            s.tls = new MockWebServer();
            s.tls.setDispatcher(s);
            s.tls.useHttps(server.sslSocketFactory(), true);
            s.tls.start(InetAddress.getLoopbackAddress(), 0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s.plain.getPort()));
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(s.tls.getPort()));
            System.setProperty("http.nonProxyHosts", "");
            HttpsURLConnection.setDefaultSSLSocketFactory(client.sslSocketFactory());
            instance = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void route(String path, Api api) {
        routes.put(path.toLowerCase(Locale.ROOT), api);
    }

    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest rec) {
        if ("CONNECT".equals(rec.getMethod())) return new MockResponse(); // the https proxy's tunnel
        String line = rec.getRequestLine();
        String target = line.split(" ")[1];
        String host = rec.getHeader("Host");
        if (target.startsWith("http")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            host = target.substring(target.indexOf("//") + 2, slash < 0 ? target.length() : slash);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        if ("GET".equals(rec.getMethod())) {
            byte[] file = store.file(path);
            if (file == null) return new MockResponse().setResponseCode(404);
            return new MockResponse().setBody(new Buffer().write(file));
        }
        Request request = new Request(path, host);
        try {
            readBody(rec, request);
        } catch (IOException e) {
            return new MockResponse().setResponseCode(400).setBody(String.valueOf(e));
        }
        Api api = routes.get(path.toLowerCase(Locale.ROOT).replaceAll("/+$", ""));
        if (api == null) {
            return new MockResponse().setResponseCode(404)
                    .setBody(reply("error", "没有这个接口: " + path, null));
        }
        String body = api.handle(request);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    private static void readBody(RecordedRequest rec, Request request) throws IOException {
        String type = rec.getHeader("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9);
            MultipartReader reader = new MultipartReader(rec.getBody(), boundary);
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                String name = between(disposition, "name=\"");
                BufferedSource body = part.body();
                if (disposition.contains("filename=")) {
                    request.files.put(name.toLowerCase(Locale.ROOT), body.readByteArray());
                } else {
                    request.params.put(name.toLowerCase(Locale.ROOT), body.readUtf8());
                }
            }
            reader.close();
            return;
        }
        String form = rec.getBody().readUtf8();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            request.params.put(name.toLowerCase(Locale.ROOT), value);
        }
    }

    private static String between(String text, String start) {
        int i = text.indexOf(start) + start.length();
        return text.substring(i, text.indexOf('"', i));
    }

    /** The reply envelope {Status, Msg, Data}; data may be null, a bean, a map, a list or a string. */
    public static String reply(String status, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("Status", status);
        o.put("Msg", msg);
        o.put("Data", data);
        return JSON.toJSONString(o);
    }

    public static String ok(Object data) {
        return reply("success", "成功", data);
    }

    public static String ok(String msg, Object data) {
        return reply("success", msg, data);
    }

    public static String error(String msg) {
        return reply("error", msg, null);
    }

    /** The URL under which an uploaded file is served back. */
    public static String fileUrl(String path) {
        return "http://app.example" + path;
    }

    static String utf8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }
}
