package pepper.android.http;

import android.os.Handler;

/**
 * Receives what HttpClientConnection.run posts: what 200 with the HttpClientResponse, or what -1.
 * Callers override handleMessage.
 */
public class HttpClientResponseHandler extends Handler {
}
