/*
 * Static helpers log under sLogTag, which setLogTag changes for all later calls, and prefix each
 * message with the caller's class name.
 */
package com.openresearch.android.pepper;

/**
 * Logs under one tag for the whole app, each line naming the class of the object that logs it.
 */
public class Log
{
    private static String sLogTag = "pepper";

    protected Log()
    {
    }

    public static void setLogTag( final String pLogTag )
    {
        sLogTag = pLogTag;
    }

    public static void d( final Object pCaller, final String pMessage )
    {
        // pCaller must not be null, because getClass is called on it.
        android.util.Log.d( sLogTag, pCaller.getClass().getName() + ": " + pMessage );
    }

    public static void w( final Object pCaller, final String pMessage )
    {
        android.util.Log.w( sLogTag, pCaller.getClass().getName() + ": " + pMessage );
    }

    public static void e( final Object pCaller, final Throwable pThrowable )
    {
        // The throwable's toString ends the message, and the throwable is also passed so its stack
        // trace is logged.
        android.util.Log.e( sLogTag, pCaller.getClass().getName() + ": " + pThrowable, pThrowable );
    }
}
