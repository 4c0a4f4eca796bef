/*
 * Checks HttpClientManager against an EchoServer. Requests carry query parameters, headers, ETag
 * and cookies from earlier responses, and POST and MULTIPART bodies arrive. At most five requests
 * run until finish is called, a mutex request waits for every slot and then holds all of them, and
 * failed requests still give their slot back.
 */
package pepper.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {

    private final EchoServer mServer = new EchoServer();
    /**
     * Used through an empty anonymous subclass.
     */
    private final HttpClientManager mManager = new HttpClientManager() { };
    /**
     * A cached pool, so each blocked call gets its own thread.
     */
    private final ExecutorService mThreads = Executors.newCachedThreadPool();

    public HttpClientManagerTest() throws Exception {
    }

    @After
    public void stop() {
        // shutdownNow interrupts threads still blocked waiting for a slot.
        mThreads.shutdownNow();
        mServer.stop();
    }

    private HttpClientRequest request(final String pPath, final HttpClientRequest.Method pMethod) {
        final HttpClientRequest lRequest = new HttpClientRequest();
        lRequest.setUrl(mServer.url(pPath));
        lRequest.setMethod(pMethod);
        return lRequest;
    }

    /**
     * Runs a call that may block off the test thread; the Future shows whether it has returned.
     */
    private Future<HttpClientResponse> inBackground(final HttpClientRequest pRequest, final boolean pMutex) {
        return mThreads.submit(() -> pMutex ? mManager.startMutexHttpRequest(pRequest) : mManager.startHttpRequest(pRequest));
    }

    @Test
    public void getSendsParamsHeadersEtagAndTheCookiesOfEarlierResponses() {
        final HttpClientRequest login = request("/login?x=1", HttpClientRequest.Method.GET);
        // Appended after the URL's own query: /login?x=1 plus y=2 gives /login?x=1&y=2.
        login.addGetParam("y", 2);
        login.addHeaderLine("X-Test", "yes");
        final HttpClientResponse first = mManager.startHttpRequest(login);
        // Finished at once to free the slot; the fields were already read, so the getters still
        // work.
        first.finish();
        assertEquals(200, first.getStatusCode());
        assertTrue(first.getBody(), first.getBody().startsWith("GET /login?x=1&y=2\n") && first.getBody().contains("X-test: yes"));

        final HttpClientRequest next = request("/next", HttpClientRequest.Method.GET);
        // The server matches "v1" on any path, so this request gets 304.
        next.setEtag(first.getEtag());
        final HttpClientResponse second = mManager.startHttpRequest(next);
        second.finish();
        assertEquals(304, second.getStatusCode());
        // The Set-Cookie from /login must come back on the later request to /next.
        assertTrue(mServer.mRequests.stream().anyMatch(r -> r.startsWith("GET /next\n") && r.contains("Cookie: session=abc")));
    }

    @Test
    public void postSendsFormFieldsAndMultipartItsEntity() throws Exception {
        final HttpClientRequest post = request("/form", HttpClientRequest.Method.POST);
        post.addPostParam("a", "b");
        final HttpClientResponse posted = mManager.startHttpRequest(post);
        posted.finish();
        assertTrue(posted.getBody().startsWith("POST /form\n") && posted.getBody().endsWith("\na=b"));

        final HttpClientRequest multipart = request("/upload", HttpClientRequest.Method.MULTIPART);
        final MultipartEntity entity = new MultipartEntity();
        entity.addPart("file", new StringBody("content"));
        multipart.addMultiPartEntity(entity);
        final HttpClientResponse uploaded = mManager.startHttpRequest(multipart);
        uploaded.finish();
        assertTrue(uploaded.getBody().contains("name=\"file\"") && uploaded.getBody().contains("\ncontent"));
    }

    @Test
    public void sixthRequestWaitsForAFinishAndMutexRequestHoldsAllSlots() throws Exception {
        final List<HttpClientResponse> open = new ArrayList<HttpClientResponse>();
        // Five responses left unfinished fill every slot.
        for (int i = 0; i < 5; i++) {
            open.add(mManager.startHttpRequest(request("/" + i, HttpClientRequest.Method.GET)));
        }
        final Future<HttpClientResponse> sixth = inBackground(request("/6", HttpClientRequest.Method.GET), false);
        // Gives the sixth call time to return, which it would do if it were not blocked.
        Thread.sleep(300);
        assertFalse(sixth.isDone());
        open.remove(0).finish();
        // Finishing one response frees a slot, so the sixth returns and five are open again.
        open.add(sixth.get(10, TimeUnit.SECONDS));

        final Future<HttpClientResponse> mutex = inBackground(request("/mutex", HttpClientRequest.Method.GET), true);
        // Before each of the five finishes, the mutex request must still be waiting.
        for (final HttpClientResponse response : open) {
            Thread.sleep(100);
            assertFalse(mutex.isDone());
            response.finish();
        }
        final HttpClientResponse held = mutex.get(10, TimeUnit.SECONDS);
        // While the mutex response is unfinished, even a normal request waits.
        final Future<HttpClientResponse> after = inBackground(request("/after", HttpClientRequest.Method.GET), false);
        Thread.sleep(300);
        assertFalse(after.isDone());
        held.finish();
        after.get(10, TimeUnit.SECONDS).finish();
    }

    @Test
    public void unreachableUrlGivesGarbageAndItsSlotBack() throws Exception {
        mServer.stop();
        // Six rounds exceed the five slots, so a failed request that kept its slot after finish
        // would block the last get until it timed out.
        for (int i = 0; i < 6; i++) {
            final HttpClientResponse response = inBackground(request("/", HttpClientRequest.Method.GET), false).get(10, TimeUnit.SECONDS);
            assertTrue(response.isGarbage());
            response.finish();
        }
    }
}
