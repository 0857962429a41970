// Stand-in for the ad server behind SplashActivity's URL_FOR_LOGIN: a small HTTPS server on
// 127.0.0.1:443 that answers the POSTed package_name with the placement IDs that
// placements.properties beside it lists. Its key is the keystore that javax.net.ssl.trustStore
// names, made at build time for adserver.example, which a hosts file points at this machine.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdServer {
    private static final String[] KEYS = {"banner", "native", "Interstitial"};

    public static HttpsServer start() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/adminer/api_admob.php", AdServer::answer);
        server.start();
        return server;
    }

    /** Each listed key's IDs, comma-separated, make one object keyed "0", "1", ... in its array. */
    static void answer(HttpExchange exchange) throws IOException {
        String packageName = "";
        for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            if (field.startsWith("package_name=")) {
                packageName = URLDecoder.decode(field.substring("package_name=".length()), StandardCharsets.UTF_8);
            }
        }
        Properties placements = new Properties();
        try (Reader reader = new FileReader("stubs/adserver/placements.properties")) {
            placements.load(reader);
        }
        JSONObject answer = new JSONObject();
        try {
            for (String key : KEYS) {
                JSONArray entries = new JSONArray();
                String ids = placements.getProperty(packageName + "." + key);
                if (ids != null) {
                    JSONObject entry = new JSONObject();
                    String[] split = ids.split(",");
                    for (int i = 0; i < split.length; i++) {
                        entry.put(String.valueOf(i), split[i]);
                    }
                    entries.put(entry);
                }
                answer.put(key, entries);
            }
            if (!placements.containsKey(packageName + ".banner")) {
                answer.put("error_msg", "No ads for " + packageName);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
