// Host part (not app code): starts the stand-in game server (standin.server.GameServer) for the
// device and makes the JVM reach it — the fixed host names through the hosts file that
// jdk.net.hosts.file names, https through the trust store that javax.net.ssl.trustStore names.
package standin.host;

import com.google.gson.JsonObject;

import standin.server.GameServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public final class StandInServer {
    /** JVM-wide (not per sandbox): the base URL of the server started first in this JVM. */
    static final String URL_PROPERTY = "standin.server.baseUrl";

    private StandInServer() {
    }

    /**
     * The API base URL of the stand-in, started at the first call in this JVM: on 127.0.0.1 at
     * the port standin.server.port names (default: a free port), with the fixed hosts on 80 and
     * 443. Each Robolectric sandbox has its own copy of the server classes, so the URL is kept
     * in a system property and later sandboxes use the running server.
     */
    public static synchronized String baseUrl() {
        String url = System.getProperty(URL_PROPERTY);
        if (url != null) {
            return url;
        }
        try {
            writeHostsFile();
            GameServer server = GameServer.start();
            try {
                server.startHosts();
            } catch (IOException e) {
                System.err.println("stand-in: the fixed hosts could not listen on ports 80 and 443 ("
                        + e + "); the game API works, pictures, uploads and plug-in updates don't");
            }
            installTrustStore(server);
            url = server.baseUrl();
        } catch (IOException e) {
            throw new IllegalStateException("the stand-in server did not start", e);
        }
        System.setProperty(URL_PROPERTY, url);
        return url;
    }

    /**
     * The newer plug-in that the settings plugin.update.version, plugin.update.file and
     * plugin.update.force ("1": a forced update) offer on the update host; none without a file.
     */
    static void offerPlugin() throws IOException {
        String file = System.getProperty("plugin.update.file");
        if (file != null) {
            JsonObject plugin = new JsonObject();
            plugin.addProperty("version", Integer.getInteger("plugin.update.version", 0));
            plugin.addProperty("force_update", System.getProperty("plugin.update.force", "0"));
            plugin.addProperty("path", new File(file).getAbsolutePath());
            call("POST", "/standin/plugin", plugin.toString(), null);
        }
    }

    /** The hosts file named by jdk.net.hosts.file gets the stand-in's names at 127.0.0.1. */
    private static void writeHostsFile() throws IOException {
        String name = System.getProperty("jdk.net.hosts.file");
        if (name == null) {
            System.err.println("stand-in: jdk.net.hosts.file is not set; the fixed host names resolve through DNS");
            return;
        }
        Path file = Paths.get(name);
        if (file.getParent() != null) {
            Files.createDirectories(file.getParent());
        }
        GameServer.writeHostsFile(file);
    }

    /**
     * The server's self-signed certificate is made at its start; its trust store is copied to
     * where javax.net.ssl.trustStore points (set on the command line), or that property is set
     * to it. Either way before the app's first https call, whose trust managers read it.
     */
    private static void installTrustStore(GameServer server) throws IOException {
        Path made = Paths.get(server.trustStorePath());
        String name = System.getProperty("javax.net.ssl.trustStore");
        if (name == null) {
            System.setProperty("javax.net.ssl.trustStore", made.toString());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } else {
            Path target = Paths.get(name);
            if (target.getParent() != null) {
                Files.createDirectories(target.getParent());
            }
            Files.copy(made, target, StandardCopyOption.REPLACE_EXISTING);
        }
        System.setProperty("javax.net.ssl.trustStorePassword", server.trustStorePassword());
    }

    /**
     * One HTTP call to the stand-in: path from the server's root (e.g. /standin/rooms,
     * /standin/room/12/state, /api/gift/list), with a user's access token as his client sends it
     * (or none); answers "status body".
     */
    public static String call(String method, String path, String json, String token) throws IOException {
        URL base = new URL(baseUrl());
        URL url = new URL(base, path.startsWith("/") ? path : "/" + path);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod(method.toUpperCase());
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            in.close();
        }
        return status + " " + new String(body.toByteArray(), StandardCharsets.UTF_8);
    }
}
