/*
 * Runs HTTP requests on the caller's thread while limiting how many are open at once and sharing
 * cookies between them. A fair semaphore holds five slots; a normal request takes one and a mutex
 * request takes all of them, each given back only when the response's finished handler runs, not
 * when the start method returns. Each request gets a fresh client whose cookie store is filled
 * from the shared store before the call and copied back after it.
 */
package pepper.android.http;

import java.util.concurrent.Semaphore;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Manages the parallelism and the starting of http connections
 */
public abstract class HttpClientManager {

    private static int sMaxHttpClientCount = 5;

    private CookieStore mCookieStore = new BasicCookieStore();

    /**
     * Fair ordering serves waiting callers in arrival order, so a mutex request waiting for all
     * slots is not overtaken by later single requests.
     */
    private final Semaphore httpClientsAvailable = new Semaphore(sMaxHttpClientCount, true);

    protected HttpClientManager() {
    }

    /**
     * Starts an HTTP Connection and returns its response; the slot is released once the response is finished
     */
    public HttpClientResponse startHttpRequest(final HttpClientRequest pRequest) {

        // Blocks until a slot is free and ignores interrupts.
        httpClientsAvailable.acquireUninterruptibly();

        HttpResponseFinishedHandler myFinishedHandler = new HttpResponseFinishedHandler() {
            @Override
            public void responseFinished() {
                httpClientsAvailable.release();
            }
        };

        return connectSynchron(pRequest, myFinishedHandler);
    }
    
    public HttpClientResponse startMutexHttpRequest(final HttpClientRequest pRequest) {

        // Holding every slot means no other request through this manager runs until this response
        // is finished.
        httpClientsAvailable.acquireUninterruptibly(sMaxHttpClientCount);

        HttpResponseFinishedHandler myFinishedHandler = new HttpResponseFinishedHandler() {
            @Override
            public void responseFinished() {
                httpClientsAvailable.release(sMaxHttpClientCount);
            }
        };

        return connectSynchron(pRequest, myFinishedHandler);
    }

    private HttpClientResponse connectSynchron(final HttpClientRequest pRequest,
            final HttpResponseFinishedHandler pFinishedHandler) {

        DefaultHttpClient httpClient = new DefaultHttpClient();

        CookieStore cs = httpClient.getCookieStore();
        // Locking the shared store keeps one request from reading it while another copies its
        // cookies back.
        synchronized (mCookieStore) {
            for (Cookie c : mCookieStore.getCookies()) {
                cs.addCookie(c);
            }
        }

        HttpClientConnection myConnection = new HttpClientConnection(httpClient, pRequest, pFinishedHandler);

        HttpClientResponse response = myConnection.runSynchron();

        synchronized (mCookieStore) {
            for (Cookie c : cs.getCookies()) {
                mCookieStore.addCookie(c);
            }
        }

        return response;

    }

}
