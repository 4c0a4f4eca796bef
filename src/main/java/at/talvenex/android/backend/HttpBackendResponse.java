/*
 * Every response here gets a null finished handler, so finish does nothing; the garbage
 * constructor leaves status -1 and an empty body and ETag.
 */
package at.talvenex.android.backend;

import android.content.Context;

import org.apache.http.HttpResponse;

import pepper.android.http.HttpClientResponse;

/**
 * The backend's response: read as the library's HttpClientResponse, with no slot to release.
 */
public class HttpBackendResponse extends HttpClientResponse
{
    public HttpBackendResponse( final GarbageEnum garbage )
    {
        super( garbage, null );
    }

    public HttpBackendResponse( final Context context, final HttpResponse response )
    {
        super( response, null );
    }
}
