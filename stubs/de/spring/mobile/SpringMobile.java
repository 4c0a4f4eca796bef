/*
 * Stand-in for the spring mobile tracking SDK, which no package registry serves. It sends
 * nothing: it logs each committed message with its site and application under the tag
 * "SpringMobile", so a run can read what would have been sent.
 */
package de.spring.mobile;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class SpringMobile {

    private final String mSite;
    private final String mApplication;

    public SpringMobile(final String pSite, final String pApplication, final Context pContext) {
        mSite = pSite;
        mApplication = pApplication;
    }

    public void commit(final Map<String, Object> pMessage) {
        Log.i("SpringMobile", "site=" + mSite + " app=" + mApplication + " " + new TreeMap<String, Object>(pMessage));
    }
}
