/*
 * Each request becomes text: request line, headers, a blank line, then the body. That text is
 * queued in mRequests and, unless the reply is a 304, sent back as the 200 body.
 */
package pepper.android.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.GZIPOutputStream;

/**
 * Test server on 127.0.0.1 that answers each request with its own text (method, URI, headers,
 * body), gzipped when asked, with ETag "v1"; If-None-Match "v1" gets 304, /login sets a cookie.
 */
public class EchoServer {

    /**
     * Filled on server threads and read by tests on other threads; the blocking queue lets a test
     * wait with poll.
     */
    public final BlockingQueue<String> mRequests = new LinkedBlockingQueue<String>();
    private final HttpServer mServer;

    public EchoServer() throws IOException {
        // Port 0 lets the OS pick a free port, and url reads the real one back.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path.
        mServer.createContext("/", this::answer);
        mServer.start();
    }

    public String url(final String pPath) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + pPath;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void answer(final HttpExchange pExchange) throws IOException {
        final StringBuilder lText = new StringBuilder(pExchange.getRequestMethod() + " " + pExchange.getRequestURI() + "\n");
        for (final Map.Entry<String, List<String>> lHeader : pExchange.getRequestHeaders().entrySet()) {
            // Repeated header values are joined with commas.
            lText.append(lHeader.getKey()).append(": ").append(String.join(",", lHeader.getValue())).append("\n");
        }
        lText.append("\n").append(new String(pExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        // Queued before any reply, so requests answered with 304 are recorded too.
        mRequests.add(lText.toString());

        // Only the exact quoted value matches, on any path.
        if ("\"v1\"".equals(pExchange.getRequestHeaders().getFirst("If-None-Match"))) {
            // -1 means no response body.
            pExchange.sendResponseHeaders(304, -1);
            pExchange.close();
            return;
        }
        if (pExchange.getRequestURI().getPath().equals("/login")) {
            pExchange.getResponseHeaders().add("Set-Cookie", "session=abc; Path=/");
        }
        pExchange.getResponseHeaders().add("ETag", "\"v1\"");
        byte[] lBody = lText.toString().getBytes(StandardCharsets.UTF_8);
        final String lAccept = pExchange.getRequestHeaders().getFirst("Accept-Encoding");
        // Any Accept-Encoding containing gzip, such as "gzip, deflate", gets a compressed body.
        if (lAccept != null && lAccept.contains("gzip")) {
            final ByteArrayOutputStream lZipped = new ByteArrayOutputStream();
            // Closing the stream writes the gzip trailer before the bytes are taken.
            try (GZIPOutputStream lOut = new GZIPOutputStream(lZipped)) {
                lOut.write(lBody);
            }
            lBody = lZipped.toByteArray();
            pExchange.getResponseHeaders().add("Content-Encoding", "gzip");
        }
        // The length is known, so the reply has a fixed Content-Length.
        pExchange.sendResponseHeaders(200, lBody.length);
        pExchange.getResponseBody().write(lBody);
        pExchange.close();
    }
}
