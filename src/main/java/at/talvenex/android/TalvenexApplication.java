/*
 * Application entry point that sets the log tag, starts crash reporting, runs the shared setup and
 * registers the settings screen.
 */
package at.talvenex.android;

import at.talvenex.android.settings.SettingsActivity;
import at.talvenex.android.settings.SettingsActivityManager;
import at.talvenex.android.util.Log;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes( formKey = "", formUri = "http://crash.example/crash_acra" )
public class TalvenexApplication extends AbstractApplication
{
    static
    {
        Log.setLogTag( "TALVENEX" );
    }
    
    @Override
    public void onCreate()
    {
        // Crash reporting starts before the shared setup so that failures there are reported too.
        ACRA.init( this );
        super.onCreate();
        
        SettingsActivityManager.instance().setSettingsActivity( SettingsActivity.class );
    }

    // URL fuer die Mitglied werden Seite
    public final static String TALVENEX_REGISTER_URL = "https://members.example/um-webapp/login?app=mobile-app";
}
