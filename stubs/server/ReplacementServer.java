// Replacement server: stands in, on this machine, for every outside service the app and its
// libraries reach: the app's own theme and social servers (http://localhost/...), OpenWeatherMap,
// forecast.io, the worldweatheronline city search, Twitter's API, Google's token and userinfo
// endpoints, and Facebook's Graph API. The host names reach it through the hosts file stubs/hosts.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTP on port 80 and HTTPS on port 443 of the loopback address; HTTPS uses the certificate in
 * target/tls/server.p12 (made by the build, password changeit), found from the working directory.
 * Each request goes to the service of its Host name; every answer is computed from the request.
 */
public final class ReplacementServer implements HttpHandler, AutoCloseable {

    /** "METHOD scheme://host/path?query" of every request, in arrival order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final ThemeServer themes = new ThemeServer();
    private final SocialServer social = new SocialServer();
    private final OpenWeatherMap openWeatherMap = new OpenWeatherMap();
    private final ForecastIo forecastIo = new ForecastIo();
    private final WorldWeatherOnline worldWeatherOnline = new WorldWeatherOnline();
    private final TwitterApi twitter = new TwitterApi();
    private final GoogleApi google = new GoogleApi();
    private final FacebookGraph facebook = new FacebookGraph();

    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService workers;

    public ReplacementServer() throws Exception {
        // Headers and body go out as two writes; without TCP_NODELAY each answer waits ~40 ms for
        // the client's delayed ACK. The JDK server reads this once, when it first starts.
        System.setProperty("sun.net.httpserver.nodelay", "true");
        workers = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "replacement-server");
                t.setDaemon(true);
                return t;
            }
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        http.createContext("/", this);
        http.setExecutor(workers);
        https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
        https.createContext("/", this);
        https.setExecutor(workers);
        http.start();
        https.start();
    }

    /** Uses the first TLS provider (Conscrypt under Robolectric); never pins SunJSSE. */
    private static SSLContext serverTls() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream("target/tls/server.p12");
        try {
            keyStore.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** The theme catalogue answers with this JSON status (200 by default). */
    public void setThemeStatus(int status) {
        themes.setStatus(status);
    }

    /** Weather posts kept by the social server, oldest first. */
    public List<SocialServer.Post> posts() {
        return social.posts();
    }

    /** Users kept by the social server. */
    public List<SocialServer.User> users() {
        return social.users();
    }

    /** Uploaded profile images by image id. */
    public Map<String, byte[]> images() {
        return social.images();
    }

    /** Tweets posted to the Twitter stand-in, oldest first. */
    public List<TwitterApi.Tweet> tweets() {
        return twitter.tweets();
    }

    /** Photos posted to the Facebook stand-in, oldest first. */
    public List<FacebookGraph.Photo> facebookPhotos() {
        return facebook.photos();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String scheme = exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https" : "http";
        String host = exchange.getRequestHeaders().getFirst("Host");
        requests.add(exchange.getRequestMethod() + " " + scheme + "://" + host + exchange.getRequestURI());
        try {
            Call call = new Call(exchange);
            if (call.host.equals("localhost") && call.rawPath.startsWith("/widgets/")) {
                themes.handle(call);
            } else if (call.host.equals("localhost") && call.rawPath.startsWith("/social/")) {
                social.handle(call);
            } else if (call.host.equals("api.openweathermap.org")) {
                openWeatherMap.handle(call);
            } else if (call.host.equals("api.forecast.io")) {
                forecastIo.handle(call);
            } else if (call.host.equals("api.worldweatheronline.com")) {
                worldWeatherOnline.handle(call);
            } else if (call.host.equals("api.twitter.com")) {
                twitter.handle(call);
            } else if (call.host.equals("accounts.google.com") || call.host.equals("www.googleapis.com")) {
                google.handle(call);
            } else if (call.host.equals("graph.facebook.com")) {
                facebook.handle(call);
            } else {
                call.sendText(404, "text/plain; charset=utf-8", "No service for " + call.host + call.rawPath);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    @Override
    public void close() {
        http.stop(0);
        https.stop(0);
        workers.shutdownNow();
    }
}
