/*
 * Robolectric tests of the static JCUrlTool calls against a local HttpServer. The server returns a
 * fixed escaped text on /version, 404 on /missing and 206 on /part, and echoes the method and body
 * everywhere else. It also records each Range header. Results are read as the strings passed to
 * Lua ids: "-1" or "-3" on failure, and await() is used where the call is answered on another
 * thread.
 */
package com.fenromex.sy4399;

import static com.fenromex.sy4399.Lua.*;
import static com.fenromex.sy4399.net.JCUrlTool.*;
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.*;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class UrlToolTest {
  private HttpServer server;
  private String base;
  /**
   * The server's handler runs on its own threads, so a copy-on-write list is used.
   */
  private final List<String> ranges = new CopyOnWriteArrayList<>();

  @Before public void start() throws Exception {
    Robolectric.buildActivity(wlhd.class).setup();
    // Port 0 asks the system for any free port; base is built from the port it picks.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", x -> {
      String path = x.getRequestURI().getPath();
      // A request with no Range header adds the text "null".
      ranges.add("" + x.getRequestHeaders().getFirst("Range"));
      String body = path.equals("/version") ? "v\\u4e2d2" : x.getRequestMethod() + " "
          + new String(x.getRequestBody().readAllBytes(), "UTF-8");
      byte[] out = body.getBytes("UTF-8");
      x.sendResponseHeaders(path.equals("/missing") ? 404 : path.equals("/part") ? 206 : 200, out.length);
      try (OutputStream o = x.getResponseBody()) {
        o.write(out);
      }
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After public void stop() {
    server.stop(0);
  }

  /**
   * The socket is bound to get a free port and then closed on return, so nothing listens at the
   * returned URL.
   */
  private static String refused() throws Exception {
    try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
      return "http://127.0.0.1:" + s.getLocalPort() + "/version";
    }
  }

  @Test public void versionText() throws Exception {
    getVersionPhpByOkHttp(base + "/version", 1);
    assertEquals("v\u4e2d2", await(1));
    // A malformed URL fails before any request, so last() is read without waiting.
    getVersionPhpByOkHttp("not a url", 2);
    assertEquals("-1", last(2));
    getVersionPhpByOkHttp(base + "/missing", 5);
    getVersionPhpByOkHttp(refused(), 6);
    assertEquals("-1", await(5));
    assertEquals("-1", await(6));
    getVersionPhp(base + "/version", 3);
    assertEquals("v\u4e2d2", last(3));
    getVersionPhp(refused(), 4);
    assertEquals("-1", last(4));
  }

  @Test public void tinyUrl() throws Exception {
    getTinyUrl(base + "/short", "http://a.b/c?d=1", 1);
    // The long URL is sent form-encoded in a "url" field of a POST.
    assertEquals("POST url=http%3A%2F%2Fa.b%2Fc%3Fd%3D1", last(1));
    getTinyUrl(refused(), "x", 2);
    assertEquals("-3", last(2));
    getTinyUrlByThread(base + "/short", "p", 3);
    getTinyUrlByThread(base + "/short", "q", 4);
    assertEquals("POST url=p", await(3));
    assertEquals("POST url=q", await(4));
  }

  @Test public void rangedConnection() throws Exception {
    assertEquals(206, getHttpConnection(base + "/part", 100, 199).getResponseCode());
    // An end of 0 sends an open range, "bytes=100-".
    assertNotNull(getHttpConnection(base + "/part", 100, 0));
    // A 404 answer yields null, not a connection.
    assertNull(getHttpConnection(base + "/missing", 0, 9));
    // The three Range headers must arrive in call order.
    assertEquals(List.of("bytes=100-199", "bytes=100-", "bytes=0-9"), ranges);
  }
}
