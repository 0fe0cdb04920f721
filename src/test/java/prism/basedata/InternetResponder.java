package prism.basedata;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** The internet as the app sees it: https://www.google.com (the hosts file points it at 127.0.0.1) answers 200 here. */
public final class InternetResponder {
  // Kept in the system properties, not a static field: each Robolectric sandbox has its own copy of this class.
  private static final String KEY = "prism.internet.responder";

  /** Starts the responder on 127.0.0.1:443 with the key pair the build made (-Dprism.keystore); no-op if running. */
  public static synchronized void start() throws Exception {
    // The property check stops start from binding port 443 a second time, which would fail while
    // the first server still holds it.
    if (System.getProperties().get(KEY) != null) return;
    HttpsServer s = serve(ex -> {
      byte[] body = "<html><body>ok</body></html>".getBytes("UTF-8");
      ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
      // The exact byte count is sent as the length, so the client reads a fixed-length body
      // instead of a chunked one.
      ex.sendResponseHeaders(200, body.length);
      try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    });
    // The server is stored only after serve returns, so a failed keystore load or bind leaves KEY
    // unset and a later start tries again.
    System.getProperties().put(KEY, s);
  }

  /** Stops it: connections to www.google.com are then refused, the honest offline path. */
  public static synchronized void stop() {
    Object s = System.getProperties().remove(KEY);
    // A delay of zero stops at once, without waiting for exchanges still in progress.
    if (s != null) ((HttpsServer) s).stop(0);
  }

  /** An HTTPS server on 127.0.0.1:443 (www.google.com) with the key pair the build made (-Dprism.keystore), started. */
  static HttpsServer serve(HttpHandler handler) throws Exception {
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(System.getProperty("prism.keystore", "target/tls/server.p12"))) {
      ks.load(in, "changeit".toCharArray());
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, "changeit".toCharArray());
    // The default provider: under Robolectric that is Conscrypt (the JDK's own TLS fails once Conscrypt is first).
    SSLContext tls = SSLContext.getInstance("TLS");
    // Passing null for the trust managers and the random source selects the defaults; the server
    // only presents its own key pair.
    tls.init(kmf.getKeyManagers(), null, null);
    // The second argument is the backlog of pending connections; 16 waiting connections are
    // allowed.
    HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 16);
    s.setHttpsConfigurator(new HttpsConfigurator(tls));
    s.createContext("/", handler);
    s.start();
    return s;
  }
}
