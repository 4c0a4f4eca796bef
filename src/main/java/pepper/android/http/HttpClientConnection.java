/*
 * Builds one HTTP request from an HttpClientRequest, runs it on a given HttpClient and wraps the
 * outcome in an HttpClientResponse. runSynchron appends the GET parameters to the URL, picks GET
 * or POST by the request's method, attaches body and headers, and executes it on the calling
 * thread; any exception becomes a GARBAGE response instead of propagating. Every response carries
 * the finished handler, which HttpClientManager uses to release its connection slot. run wraps the
 * same call and posts the result to the response handler as a Message.
 */
package pepper.android.http;

import android.os.Message;

import com.openresearch.android.pepper.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;

class HttpClientConnection implements Runnable {

    private HttpClientResponseHandler mResponseCallback = null;
    private HttpResponseFinishedHandler mResponseFinishedCallback = null;

    private HttpClientRequest mRequest = null;
    private HttpClient mHttpClient = null;

    public HttpClientConnection(final HttpClient pClient, final HttpClientRequest pRequest,
            final HttpResponseFinishedHandler pResponseFinishedHandler) {

        mResponseFinishedCallback = pResponseFinishedHandler;
        mRequest = pRequest;
        mHttpClient = pClient;
    }
    
    @Deprecated
    public HttpClientConnection(final HttpClient pClient, final HttpClientRequest pRequest,
            final HttpClientResponseHandler pResponseHandler, final HttpResponseFinishedHandler pResponseFinishedHandler) {
        
        mResponseCallback = pResponseHandler;
        mResponseFinishedCallback = pResponseFinishedHandler;
        mRequest = pRequest;
        mHttpClient = pClient;
    }

    @Override
    public void run() {
        // Message code -1 is the default; code 200 carries the response object once runSynchron
        // has given one.
        Message lMsg = mResponseCallback.obtainMessage(-1);

        HttpClientResponse lResponse = runSynchron();
        if(lResponse != null){
            lMsg = mResponseCallback.obtainMessage(200, lResponse);
        }
        mResponseCallback.sendMessage(lMsg);
    }

    public HttpClientResponse runSynchron() {

        // The parameter set is copied into a list so addGetParamsToUrl can index it.
        final String lUrl = addGetParamsToUrl(mRequest.getUrl(), new ArrayList<NameValuePair>(mRequest.getGetParams()));

        HttpResponse lHttpResponse = null;
        try {
            HttpUriRequest lReq = null;
            if (mRequest.getMethod() == HttpClientRequest.Method.GET) {
                final HttpRequestBase lGetReq = new HttpGet(lUrl);
                lReq = addHeaderToRequest(lGetReq);

            } else if (mRequest.getMethod() == HttpClientRequest.Method.POST) {
                HttpPost lPostReq = new HttpPost(lUrl);
                // POST sends the post parameters form-encoded as the body, while the GET
                // parameters still go in the URL for every method.
                lPostReq.setEntity(new UrlEncodedFormEntity(new ArrayList<NameValuePair>(mRequest.getPostParams())));

                lReq = addHeaderToRequest(lPostReq);
            } else if (mRequest.getMethod() == HttpClientRequest.Method.MULTIPART) {
                HttpPost lPostReq = new HttpPost(lUrl);
                // Without a multipart entity the POST goes out with no body.
                if (mRequest.getMultiPartEntity() != null) {
                    lPostReq.setEntity(mRequest.getMultiPartEntity());
                }

                lReq = addHeaderToRequest(lPostReq);
            }

            lHttpResponse = mHttpClient.execute(lReq);
        } catch (Exception e) {
            // Any failure, whether building the form entity or the network call, yields a GARBAGE
            // response that still holds the finished handler, so the caller always gets a response
            // to finish.
            Log.e(this, e);
            return new HttpClientResponse(HttpClientResponse.GarbageEnum.GARBAGE, mResponseFinishedCallback);
        }

        return new HttpClientResponse(lHttpResponse, mResponseFinishedCallback);

    }

    /**
     * Adds every header pair of the request, such as its default Accept-Encoding gzip line, and
     * returns the same object so it can be assigned straight to the request variable.
     */
    private HttpRequestBase addHeaderToRequest(final HttpRequestBase pReq) {

        for (final NameValuePair lNameValuePair : mRequest.getHttpHeader()) {
            pReq.addHeader(lNameValuePair.getName(), lNameValuePair.getValue());
        }
        return pReq;
    }

    /**
     * writes the parameters to the url String formated as key=value&...
     */
    private String addGetParamsToUrl(final String url, final List<NameValuePair> params) {
        // An empty list leaves the URL unchanged. For "/search" with a=1 and b=x y the result is
        // "/search?a=1&b=x+y"; a URL already holding "?" gets "&" instead.
        if(params.size() != 0){

            String r = url;
            if (r.indexOf("?") == -1) {
                r += "?";
            } else {
                r += "&";
            }

            final StringBuilder ret = new StringBuilder(r);

            for (final NameValuePair p : params) {
                ret.append(URLEncoder.encode(p.getName()));
                ret.append("=");
                ret.append(URLEncoder.encode(p.getValue()));
                // The separator is left out only after the last list element, found by its index.
                if (params.indexOf(p) < params.size() - 1) {
                    ret.append("&");
                }
            }
            return ret.toString();
        }else {
            return url;
        }
    }
}
