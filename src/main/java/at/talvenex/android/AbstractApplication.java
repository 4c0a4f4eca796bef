/*
 * Fills process-wide static values once per app start in onCreate: a client name from resources, a
 * device id kept across launches in private preferences, a URL-encoded device model and the
 * installed version name, which static getters hand out. The getters return null until onCreate
 * has run.
 */
package at.talvenex.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import at.talvenex.android.container.R;
import at.talvenex.android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import pepper.android.Application;

public abstract class AbstractApplication extends Application
{   
    @Override
    public final boolean debug()
    {
        // DEBUG is a compile-time false and the method is final, so no subclass can turn debug on.
        return AbstractApplication.DEBUG;
    }

    @Override
    public void onCreate()
    {
        CLIENT_NAME = this.getString( R.string.container__client_name );
        DEVICE_ID = UUID.randomUUID().toString();
        
        // The preferences file is named after the runtime class, so renaming the subclass loses
        // the stored device id.
        final SharedPreferences privatePrefs = this.getSharedPreferences(this.getClass().getCanonicalName(), Context.MODE_PRIVATE);
        final String setting__device_id__key = this.getString( R.string.container__setting_device_id__key );
        try
        {
            if (privatePrefs.contains( setting__device_id__key ))
            {
                DEVICE_ID = privatePrefs.getString( setting__device_id__key, DEVICE_ID );
            }
        } catch (ClassCastException cce)
        {
            Log.e( this, cce );
        } finally
        {
            // Runs on every path, so the first launch persists the new UUID and a stored value of
            // the wrong type is replaced by it.
            privatePrefs.edit().putString( setting__device_id__key, DEVICE_ID ).commit();
        }
        
        DEVICE_TYPE = "none";
        try
        {
            // Spaces become plus signs, so a model "AB 12" is sent as "AB+12".
            DEVICE_TYPE = URLEncoder.encode( Build.MODEL, "UTF-8" );
        } catch (final UnsupportedEncodingException e)
        {
            Log.e( this, e );
        }

        try
        {
            VERSION = this.getPackageManager().getPackageInfo( this.getPackageName(), 0 ).versionName;
        } catch (final PackageManager.NameNotFoundException e)
        {
            Log.w( this, "could not resolve version" );
            VERSION = "unknown";
        }
    }

    public static String getClientName()
    {
        return CLIENT_NAME;
    }    

    public static String getDeviceUuid()
    {
        return DEVICE_ID;
    }
    
    public static String getDeviceType()
    {
        return DEVICE_TYPE;
    }

    public static String getVersion()
    {
        return VERSION;
    }
    private static String DEVICE_ID;

    public final static boolean USE_PROXY = false;
    public final static boolean DEBUG = false;
   
    private static String CLIENT_NAME;
    private static String DEVICE_TYPE;
    private static String VERSION;
}
