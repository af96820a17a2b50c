package com.dorvalia.standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the SDK's own server (config, geo, app info, images, task templates, log
 * collection); it is not the real service. A small HTTP server on 127.0.0.1:{@link #PORT}:
 * <ul>
 * <li>GET /v3/1/&lt;appKey&gt;/&lt;country&gt;/&lt;lang&gt; answers with config.json (beside this
 * file), encoded the way the SDK decodes it (LocalUtils.decode: Base64, then XOR with the appKey);</li>
 * <li>GET /v3/synseed/... answers with appinfo.json, encoded with the SDK's app-info key;</li>
 * <li>a request to the geo host (geo.&lt;domain&gt;/g, g.&lt;domain&gt;/g) answers with a
 * response header "geo" built from the request: {"cty": {@link #country}, "code", "ip": the
 * caller's address, "ipfeature", "iseu"};</li>
 * <li>any other GET serves the file of that path under www/ (images: /res/1/..., templates);</li>
 * <li>a POST (the log service: /logstores/&lt;store&gt;) is recorded in {@link #posts}, its body
 * printed, and answered 200.</li>
 * </ul>
 * The SDK calls sub-hosts of its domain (geo.&lt;domain&gt;, img.&lt;domain&gt;) that have no name
 * on this machine, so from its first start this server's port is the JVM's HTTP proxy
 * (http.proxyHost): a request for any such host reaches it with the full URL and is answered here,
 * and while it is stopped such a request is refused at once (no name is looked up).
 * Settings: system properties standin.dir (the folder, default stubs/com/dorvalia/standin) and
 * standin.country (the geo country, default "us"; also {@link #country}).
 */
public final class StandinServer {
    public static final int PORT = 18765;
    /** The key the SDK decodes its app-info reply with. */
    static final String APP_INFO_KEY = "YOUR_DECRYPT_KEY";

    public static String country = System.getProperty("standin.country", "us");
    public static File dir = new File(System.getProperty("standin.dir", "stubs/com/dorvalia/standin"));
    /** "METHOD url" of each request, in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** "url\nbody" of each POST. */
    public static final List<String> posts = Collections.synchronizedList(new ArrayList<String>());

    private static ServerSocket server;
    private static Thread acceptThread;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
        // A close while accept() blocks may leave the port listening until a connection comes;
        // accept wakes up now and then, so that stop() can wait for the port to be free.
        server.setSoTimeout(100);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(PORT));
        final ServerSocket socket = server;
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        if (socket.isClosed()) {
                            // An accept that was waiting when stop() closed the socket may still
                            // take one connection: a stopped server answers it nothing.
                            client.close();
                            break;
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        }, "standin-request").start();
                    } catch (IOException e) {
                        // no connection within the timeout, or closed by stop()
                    }
                }
            }
        }, "standin-server");
        accept.setDaemon(true);
        accept.start();
        acceptThread = accept;
        System.out.println("[standin] serving " + dir + " on 127.0.0.1:" + PORT);
    }

    public static synchronized void stop() {
        if (server == null) return;
        try {
            server.close();
            // The port is free once the accepting thread has let go of it.
            acceptThread.join();
        } catch (IOException | InterruptedException e) {
            // already closed
        }
        server = null;
        System.out.println("[standin] stopped");
    }

    private static void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            if (requestLine == null) return;
            String[] parts = requestLine.split(" ");
            String method = parts[0];
            String target = parts.length > 1 ? parts[1] : "/";
            String host = "";
            int length = 0;
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String name = line.substring(0, colon).trim().toLowerCase();
                String value = line.substring(colon + 1).trim();
                if (name.equals("host")) host = value;
                if (name.equals("content-length")) length = Integer.parseInt(value);
            }
            char[] body = new char[length];
            int read = 0;
            while (read < length) {
                int n = reader.read(body, read, length - read);
                if (n < 0) break;
                read += n;
            }
            // A proxied request carries the full URL; a direct one only the path.
            URI uri = URI.create(target.startsWith("http") ? target : "http://" + host + target);
            String url = uri.toString();
            requests.add(method + " " + url);
            System.out.println("[standin] " + method + " " + url);
            // The SDK's sub-host names (geo.127.0.0.1) are no valid URI host: take it from Host.
            answer(client.getOutputStream(), method, uri, host.split(":")[0], new String(body, 0, read),
                    client.getInetAddress().getHostAddress());
        } catch (Exception e) {
            System.out.println("[standin] error " + e);
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    private static void answer(OutputStream out, String method, URI uri, String host, String body, String callerIp)
            throws IOException {
        String path = uri.getPath() == null ? "/" : uri.getPath();
        if (method.equals("POST")) {
            posts.add(uri + "\n" + body);
            System.out.println("[standin] posted " + body);
            respond(out, 200, null, new byte[0]);
        } else if (host.startsWith("geo.") || host.startsWith("g.")) {
            String geo = "{\"cty\":\"" + country + "\",\"code\":\"" + country + "01\",\"ip\":\"" + callerIp
                    + "\",\"ipfeature\":\"standin\",\"iseu\":0}";
            respond(out, 200, "geo: " + geo, new byte[0]);
        } else if (path.startsWith("/v3/1/")) {
            // /v3/1/<appKey>/<country>/<lang>
            String appKey = path.split("/")[3];
            respond(out, 200, null, encode(read("config.json"), appKey));
        } else if (path.startsWith("/v3/synseed/")) {
            respond(out, 200, null, encode(read("appinfo.json"), APP_INFO_KEY));
        } else {
            File file = new File(new File(dir, "www"), path);
            if (!path.contains("..") && file.isFile()) {
                respond(out, 200, null, Files.readAllBytes(file.toPath()));
            } else {
                respond(out, 404, null, new byte[0]);
            }
        }
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    /** The inverse of the SDK's decode: Base64 of the text, then each byte XOR the key, repeated. */
    static byte[] encode(String text, String key) {
        byte[] data = Base64.getEncoder().encode(text.getBytes(StandardCharsets.UTF_8));
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return data;
    }

    private static void respond(OutputStream out, int status, String header, byte[] body) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        String text = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + (header == null ? "" : header + "\r\n")
                + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        head.write(text.getBytes(StandardCharsets.UTF_8));
        head.write(body);
        out.write(head.toByteArray());
        out.flush();
    }
}
