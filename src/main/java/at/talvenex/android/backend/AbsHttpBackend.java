/*
 * Base for HTTP backends: execute builds a request from a backend request, sends it through the
 * one client each instance holds and wraps the reply; subclasses supply only the URL via makeUrl.
 * Failures while building or sending the request are logged and come back as a GARBAGE response,
 * which callers must check instead of catching exceptions.
 */
package at.talvenex.android.backend;

import android.content.Context;

import at.talvenex.android.util.Log;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public abstract class AbsHttpBackend
{
    public final static String POST_ENCODING = "UTF-8";
    
    protected final Context mContext;
    protected final HttpParams mHttpParams;
    protected final DefaultHttpClient mHttpClient;

    public AbsHttpBackend( Context context )
    {
        mContext = context;
        mHttpParams = new BasicHttpParams();
        mHttpClient = new DefaultHttpClient();
    }
    
    
    public HttpBackendResponse execute( final HttpBackendRequest request )
    {
        HttpUriRequest httpRequest = null;
        // The URL is built and logged outside the try block, so an exception from makeUrl reaches
        // the caller.
        final String url = makeUrl(request);
        
        Log.d( this, "execute HTTP request: " + request.mMethod.toString() + " " + url );
        
        HttpBackendResponse ret;
        try
        {
            if (request.mMethod == HttpBackendRequest.Method.GET )
            {
                HttpRequestBase r = new HttpGet( url );
                // Only GET requests advertise gzip support.
                r.addHeader( "Accept-Encoding", "gzip" );
                httpRequest = r;
            } else if (request.mMethod == HttpBackendRequest.Method.POST)
            {
                final HttpPost r = new HttpPost( url );
                // Parameters are copied into an ArrayList and form-encoded as UTF-8, so a value "a
                // b" is sent as "a+b".
                final HttpEntity e = new UrlEncodedFormEntity( new ArrayList<NameValuePair>( request.mPostParams ), POST_ENCODING );
                r.setEntity( e );
                httpRequest = r;
                for (final NameValuePair p : request.mPostParams)
                {
                    Log.d( this, "  " + p.getName() + "=" + p.getValue() );
                }
            } else if (request.mMethod == HttpBackendRequest.Method.MULTIPART )
            {
                final HttpPost r = new HttpPost( url );
                // Multipart requests use the entity prepared by the caller as is.
                r.setEntity( request.mMultipartParams );
                httpRequest = r;
                Log.d( this, "  Entity: " + request.mMultipartParams.toString() );
            }
            
            // With a non-empty ETag the request becomes conditional, letting the server answer Not
            // Modified instead of resending the body.
            if (request.mEtag != null && request.mEtag.length() > 0)
            {
                if (httpRequest != null)
                {
                    httpRequest.addHeader( "If-None-Match", request.mEtag );
                }
                Log.d( this, "  If-None-Match: " + request.mEtag );
            }
            
            
            final HttpResponse res = mHttpClient.execute( httpRequest );
            
            // The context is handed to the response wrapper along with the raw response.
            ret = new HttpBackendResponse( mContext, res );
            
        } catch (final Exception e)
        {
            Log.e( this, e );
            
            ret = new HttpBackendResponse( HttpBackendResponse.GarbageEnum.GARBAGE );
        }
        
        return ret;
    }
    
    /**
     * Subclasses turn the request into the full URL; execute uses it unchanged for every method.
     */
    protected abstract String makeUrl( HttpBackendRequest request );
}
