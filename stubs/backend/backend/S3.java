/*
 * Stand-in for Amazon S3, where the app uploads plate photos (not reachable here): an HTTPS server
 * on 127.0.0.1 that stores the objects PUT to /<bucket>/<key> and serves them back on GET,
 * answering what the AWS client checks (an ETag holding the object's MD5 in hex). Started by the
 * tests and the start command; not part of the app.
 *
 * The app's AWS client is pointed at it by settings alone, not by code in the screens:
 * - com.amazonaws.regions.RegionUtils.fileOverride names a regions file whose us-east-1 "s3"
 *   endpoint is this server (the client reads that file once per class loader, so there is one
 *   stand-in per JVM);
 * - the client keeps the screens' HTTPS protocol (it drops any scheme given in the regions file),
 *   so the server speaks TLS with a certificate for 127.0.0.1 made at start, and the JVM's default
 *   HTTPS trust is set to that certificate (only 127.0.0.1 is ever called here).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class S3 {
    public static final String REGIONS_OVERRIDE = "com.amazonaws.regions.RegionUtils.fileOverride";
    /** Holds the stand-in's base URL once it runs, so that one start serves the whole JVM. */
    public static final String URL_PROPERTY = "washify.s3_url";

    private static class Stored {
        final byte[] data;
        final String contentType;
        final boolean publicRead;

        Stored(byte[] data, String contentType, boolean publicRead) {
            this.data = data;
            this.contentType = contentType;
            this.publicRead = publicRead;
        }
    }

    private static final Map<String, Stored> objects = new ConcurrentHashMap<>();

    /** Starts the stand-in and the settings that point the AWS client at it, once per JVM. */
    public static synchronized String start() throws Exception {
        if (System.getProperty(URL_PROPERTY) != null) {
            return System.getProperty(URL_PROPERTY);
        }
        File dir = Files.createTempDirectory("s3-stand-in").toFile();
        char[] password = "s3-stand-in".toCharArray();
        File keys = new File(dir, "s3.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "s3", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=127.0.0.1",
                "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", keys.getPath(),
                "-storepass", new String(password), "-keypass", new String(password))
                .redirectErrorStream(true).start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + new String(read(keytool.getInputStream()), StandardCharsets.UTF_8));
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("s3", keyStore.getCertificate("s3"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", S3::serve);
        server.start();
        String host = "127.0.0.1:" + server.getAddress().getPort();

        File regions = new File(dir, "regions.xml");
        Files.write(regions.toPath(), ("<XML><Regions><Region><Name>us-east-1</Name><Domain>amazonaws.com</Domain>"
                + "<Endpoint><ServiceName>s3</ServiceName><Http>false</Http><Https>true</Https>"
                + "<Hostname>" + host + "</Hostname></Endpoint></Region></Regions></XML>").getBytes(StandardCharsets.UTF_8));
        System.setProperty(REGIONS_OVERRIDE, regions.getPath());
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        System.setProperty(URL_PROPERTY, "https://" + host + "/");
        System.out.println("s3: serving on https://" + host + "/");
        return System.getProperty(URL_PROPERTY);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] body = read(exchange.getRequestBody());
        int code;
        byte[] reply = new byte[0];
        if (path.indexOf('/', 1) < 0 || path.endsWith("/")) {
            code = 400;
        } else if ("PUT".equals(method)) {
            if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
                code = 403;
            } else {
                String sha = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
                byte[] data = "STREAMING-AWS4-HMAC-SHA256-PAYLOAD".equals(sha) ? dechunk(body) : body;
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                boolean publicRead = "public-read".equals(exchange.getRequestHeaders().getFirst("x-amz-acl"));
                objects.put(path, new Stored(data, type == null ? "binary/octet-stream" : type, publicRead));
                exchange.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
                code = 200;
            }
        } else if ("GET".equals(method) || "HEAD".equals(method)) {
            Stored o = objects.get(path);
            if (o == null) {
                code = 404;
            } else if (!o.publicRead) {
                code = 403;
            } else {
                code = 200;
                exchange.getResponseHeaders().set("Content-Type", o.contentType);
                exchange.getResponseHeaders().set("ETag", "\"" + md5(o.data) + "\"");
                reply = "GET".equals(method) ? o.data : reply;
            }
        } else {
            code = 405;
        }
        System.out.println("s3: " + method + " " + path + " (" + body.length + " bytes) -> " + code);
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The payload of an aws-chunked body: "<hex size>;chunk-signature=...\r\n<data>\r\n" until size 0. */
    private static byte[] dechunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int eol = at;
            while (body[eol] != '\r') {
                eol++;
            }
            String header = new String(body, at, eol - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0], 16);
            if (size == 0) {
                break;
            }
            out.write(body, eol + 2, size);
            at = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
