/*
 * Plain mutable holder: callers set the public fields and pass the object to
 * AbsHttpBackend.execute; AbsHttpBackendTest reuses one request after filling in mEtag.
 */
package at.talvenex.android.backend;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * What AbsHttpBackend sends: the method, the form fields for POST, the entity for MULTIPART and
 * the ETag of an earlier response.
 */
public class HttpBackendRequest
{
    public enum Method
    {
        GET, POST, MULTIPART
    }

    public Method mMethod = Method.GET;
    public List<NameValuePair> mPostParams = new ArrayList<NameValuePair>();
    public MultipartEntity mMultipartParams;
    public String mEtag;
}
