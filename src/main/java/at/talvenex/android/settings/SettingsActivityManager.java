/*
 * Eagerly created process-wide singleton, so instance() always returns the same object. The stored
 * class stays null until setSettingsActivity is called.
 */
package at.talvenex.android.settings;

import android.app.Activity;

/**
 * Holds the settings screen that the application registers, for the screens that link to it.
 */
public class SettingsActivityManager
{
    private static final SettingsActivityManager sInstance = new SettingsActivityManager();

    /**
     * Setting null clears it: DashboardTest sets null, and after a rebuild the dashboard shows
     * three cells.
     */
    private Class<? extends Activity> mSettingsActivity;

    public static SettingsActivityManager instance()
    {
        return sInstance;
    }

    public void setSettingsActivity( final Class<? extends Activity> settingsActivity )
    {
        mSettingsActivity = settingsActivity;
    }

    public Class<? extends Activity> getSettingsActivity()
    {
        return mSettingsActivity;
    }
}
