/*
 * Drives AbsHttpBackend against an EchoServer whose reply body is the request's own text, so the
 * assertions read what was sent from the response bodies.
 */
package at.talvenex.android.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pepper.android.http.EchoServer;

@RunWith(RobolectricTestRunner.class)
public class AbsHttpBackendTest {

    private final EchoServer mServer = new EchoServer();
    /**
     * Not final: the anonymous backend reads it on each execute.
     */
    private String mUrl = mServer.url("/api");

    /**
     * Minimal concrete backend: makeUrl always returns the echo URL, whatever the request holds.
     */
    private final AbsHttpBackend mBackend = new AbsHttpBackend(RuntimeEnvironment.getApplication()) {
        @Override
        protected String makeUrl(final HttpBackendRequest request) {
            return mUrl;
        }
    };

    /**
     * Declared to throw because the EchoServer field initializer, which runs in this constructor,
     * can throw IOException.
     */
    public AbsHttpBackendTest() throws Exception {
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void getAsksGzipAndSendsTheEtagBack() {
        final HttpBackendRequest request = new HttpBackendRequest();
        final HttpBackendResponse response = mBackend.execute(request);
        assertEquals(200, response.getStatusCode());
        assertTrue(response.getBody(), response.getBody().startsWith("GET /api\n"));
        // The JDK server stores header names with only the first letter upper-case, hence
        // "Accept-encoding".
        assertTrue(response.getBody().contains("Accept-encoding: gzip"));
        // The quotes are part of the ETag value.
        assertEquals("\"v1\"", response.getEtag());

        request.mEtag = response.getEtag();
        // The server answers If-None-Match "v1" with 304.
        assertEquals(304, mBackend.execute(request).getStatusCode());
    }

    @Test
    public void postSendsUtf8FormAndMultipartSendsItsParts() throws Exception {
        final HttpBackendRequest post = new HttpBackendRequest();
        post.mMethod = HttpBackendRequest.Method.POST;
        post.mPostParams.add(new BasicNameValuePair("street", "Straße"));
        // ß is sent as its two UTF-8 bytes, percent-encoded as %C3%9F.
        assertTrue(mBackend.execute(post).getBody().endsWith("\nstreet=Stra%C3%9Fe"));

        final HttpBackendRequest multipart = new HttpBackendRequest();
        multipart.mMethod = HttpBackendRequest.Method.MULTIPART;
        multipart.mMultipartParams = new MultipartEntity();
        multipart.mMultipartParams.addPart("note", new StringBody("parked", StandardCharsets.UTF_8));
        final String body = mBackend.execute(multipart).getBody();
        // The part's name must appear, and its text must follow its header block.
        assertTrue(body, body.startsWith("POST /api\n") && body.contains("name=\"note\"") && body.contains("\nparked"));
    }

    @Test
    public void unreachableUrlGivesGarbage() {
        mServer.stop();
        // With the server stopped the connection fails, and execute returns a garbage response
        // instead of throwing.
        assertTrue(mBackend.execute(new HttpBackendRequest()).isGarbage());
    }
}
