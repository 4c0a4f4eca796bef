/*
 * The GARBAGE constructor keeps every default. The HttpResponse constructor reads body, ETag and
 * status at once, so the getters never touch the network. finish only signals the optional
 * HttpResponseFinishedHandler, so the getters still work after it.
 */
package pepper.android.http;

import com.openresearch.android.pepper.Log;

import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.util.EntityUtils;

/**
 * Status, body (gzip undone) and ETag of a finished request, or GARBAGE when it failed. The
 * caller calls finish once it is done with the response.
 */
public class HttpClientResponse {

    public enum GarbageEnum {
        GARBAGE
    }

    /**
     * The defaults describe a failed request: garbage, status -1, and an empty body and ETag.
     */
    private boolean mGarbage = true;
    private int mStatusCode = -1;
    private String mBody = "";
    private String mEtag = "";
    private final HttpResponseFinishedHandler mFinishedHandler;

    public HttpClientResponse(final GarbageEnum pGarbage, final HttpResponseFinishedHandler pFinishedHandler) {
        mFinishedHandler = pFinishedHandler;
    }

    /**
     * Reads the whole body here; a failure while reading gives a GARBAGE response.
     */
    public HttpClientResponse(final HttpResponse pResponse, final HttpResponseFinishedHandler pFinishedHandler) {
        mFinishedHandler = pFinishedHandler;
        try {
            HttpEntity lEntity = pResponse.getEntity();
            if (lEntity != null) {
                final Header lEncoding = lEntity.getContentEncoding();
                if (lEncoding != null && "gzip".equalsIgnoreCase(lEncoding.getValue())) {
                    // The wrapper has unknown length (-1) and no content type, so the body is
                    // decompressed as it is read and decoded as UTF-8 below.
                    lEntity = new InputStreamEntity(new GZIPInputStream(lEntity.getContent()), -1);
                }
                // UTF-8 applies only when the entity names no charset.
                mBody = EntityUtils.toString(lEntity, "UTF-8");
            }
            final Header lEtag = pResponse.getFirstHeader("ETag");
            mEtag = lEtag != null ? lEtag.getValue() : "";
            mStatusCode = pResponse.getStatusLine().getStatusCode();
            // Set last: any exception above skips it, so the object stays garbage even if mBody or
            // mEtag were already filled.
            mGarbage = false;
        } catch (Exception e) {
            // The failure is logged, not thrown; callers check isGarbage.
            Log.e(this, e);
        }
    }

    public boolean isGarbage() {
        return mGarbage;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getBody() {
        return mBody;
    }

    /**
     * returns empty string if the response has no ETag
     */
    public String getEtag() {
        return mEtag;
    }

    /**
     * Releases the request's slot; call once when done with the response.
     */
    public void finish() {
        // With a null handler, as HttpBackendResponse passes, finish does nothing.
        if (mFinishedHandler != null) {
            mFinishedHandler.responseFinished();
        }
    }
}
