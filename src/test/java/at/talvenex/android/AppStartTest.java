/*
 * Checks app start through AbstractApplication's static getters: resource values, the device id
 * kept in shared preferences under device_id, and the registered settings screen. Calling onCreate
 * again repeats the start on the same preferences.
 */
package at.talvenex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import at.talvenex.android.settings.SettingsActivity;
import at.talvenex.android.settings.SettingsActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final TalvenexApplication mApp = (TalvenexApplication) RuntimeEnvironment.getApplication();
    /**
     * A private preferences file named after TalvenexApplication's canonical class name.
     */
    private final SharedPreferences mPrefs = mApp.getSharedPreferences(TalvenexApplication.class.getCanonicalName(), 0);

    @Test
    public void startReadsResourcesKeepsDeviceIdAndRegistersSettings() {
        final String firstId = AbstractApplication.getDeviceUuid();
        assertEquals("Talvenex", AbstractApplication.getClientName());
        assertEquals(firstId, mPrefs.getString("device_id", null));
        assertEquals("1.0", AbstractApplication.getVersion());
        assertEquals(SettingsActivity.class, SettingsActivityManager.instance().getSettingsActivity());

        ShadowBuild.setModel("Nexus 5");
        mApp.onCreate();
        assertEquals(firstId, AbstractApplication.getDeviceUuid());
        // The model "Nexus 5" comes back form-encoded, with the space as "+".
        assertEquals("Nexus+5", AbstractApplication.getDeviceType());
    }

    @Test
    public void storedNonTextIdIsLoggedAndReplaced() {
        final String firstId = AbstractApplication.getDeviceUuid();
        // An int goes under a key where a string is expected; commit writes it before onCreate
        // reads it.
        mPrefs.edit().putInt("device_id", 7).commit();
        mApp.onCreate();

        final String newId = AbstractApplication.getDeviceUuid();
        assertNotEquals(firstId, newId);
        assertEquals(newId, mPrefs.getString("device_id", null));
        // The first log line under the app's tag holds the class name and the exception, in the
        // format pepper Log.e writes.
        assertTrue(ShadowLog.getLogsForTag("TALVENEX").get(0).msg.startsWith("at.talvenex.android.TalvenexApplication: java.lang.ClassCastException"));
    }
}
