/*
 * Empty activity registered as the settings screen; adds nothing to Activity.
 */
package at.talvenex.android.settings;

import android.app.Activity;

public class SettingsActivity extends Activity
{
}
