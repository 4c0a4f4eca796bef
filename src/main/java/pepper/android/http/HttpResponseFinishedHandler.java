/*
 * HttpClientResponse.finish calls responseFinished, and only when a handler was given.
 */
package pepper.android.http;

/**
 * Told once the caller is done with a response, so its connection slot can be released.
 */
public interface HttpResponseFinishedHandler {
    public void responseFinished();
}
