/*
 * Collects what is needed to send one HTTP request: URL, method, GET and POST parameters, header
 * lines and an optional multipart body. Parameters and headers are held in hash sets, so an
 * identical name and value pair is stored once and their order is not kept. HttpClientConnection
 * reads these getters to build the actual request.
 */
package pepper.android.http;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Contains the GET parameters POST parameters and a String containing the resource to be accessed
 */
public class HttpClientRequest {

    private MultipartEntity mMultipartEntity = null;
    private String mUrl = null;

    /**
     * The getters return these sets themselves, so changes made through them alter the request.
     */
    private final Set<NameValuePair> mGetParams = new HashSet<NameValuePair>();
    private final Set<NameValuePair> mPostParams = new HashSet<NameValuePair>();
    private final Set<NameValuePair> mHeaderParams = new HashSet<NameValuePair>();
    /**
     * GET unless set otherwise; the method decides whether the post parameters or the multipart
     * entity are sent at all.
     */
    private Method mMethod = Method.GET;

    public enum Method {
        GET, POST, MULTIPART
    }

    public HttpClientRequest() {
        // Every request asks for gzip-compressed responses by default.
        mHeaderParams.add(new BasicNameValuePair("Accept-Encoding", "gzip"));
    }

    public void setMethod(final Method pMethod) {
        mMethod = pMethod;
    }

    public Method getMethod() {
        return mMethod;
    }
    
    public void setEtag(final String pEtag){
        // Each call adds another If-None-Match line rather than replacing an earlier one, since
        // differing values are distinct set entries.
        mHeaderParams.add(new BasicNameValuePair("If-None-Match", pEtag));
    }

    /**
     * returns empty string if eTag empty
     */
    public String getEtag(){
        // Returns the first If-None-Match value met in set iteration order, which is not defined
        // when several were set.
        for (final NameValuePair item : mHeaderParams) {
            if (item.getName().equals("If-None-Match")){
                return item.getValue();
            }
        }
        return "";
    }

    /**
     * adds a new cookie header line
     */
    @Deprecated
    public void addCookie(String cookie){
        mHeaderParams.add(new BasicNameValuePair("Cookie", cookie));
    }

    /**
     * add a line to the header
     */
    public void addHeaderLine(String name, String value){
        mHeaderParams.add(new BasicNameValuePair(name, value));
    }

    public void setUrl(final String pUrl) {
        mUrl = pUrl;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Numbers are stored in their Java string form, e.g. 1.5f as "1.5" and 2L as "2".
     */
    public void addGetParam(final String pKey, final long pValue) {
        mGetParams.add(new BasicNameValuePair(pKey, Long.toString(pValue)));
    }
    
    public void addGetParam(final String pKey, final int pValue) {
        mGetParams.add(new BasicNameValuePair(pKey, Integer.toString(pValue)));
    }
    
    public void addGetParam(final String pKey, final float pValue) {
        mGetParams.add(new BasicNameValuePair(pKey, Float.toString(pValue)));
    }
    
    public void addGetParam(final String pKey, final double pValue) {
        mGetParams.add(new BasicNameValuePair(pKey, Double.toString(pValue)));
    }

    public void addGetParam(final String pKey, final String pValue) {
        mGetParams.add(new BasicNameValuePair(pKey, pValue));
    }

    public void addAllGetParam(Collection<NameValuePair> params){
        mGetParams.addAll(params);
    }

    public Set<NameValuePair> getGetParams() {
        return mGetParams;
    }

    public void addMultiPartEntity(final MultipartEntity pEntity) {
        // Replaces any earlier entity; it is used only with the MULTIPART method.
        mMultipartEntity = pEntity;
    }

    public MultipartEntity getMultiPartEntity() {
        return mMultipartEntity;
    }

    public void addPostParam(final String pKey, final String pValue) {
        mPostParams.add(new BasicNameValuePair(pKey, pValue));
    }

    public Set<NameValuePair> getPostParams() {
        return mPostParams;
    }

    public Set<NameValuePair> getHttpHeader() {
        return mHeaderParams;
    }

}
