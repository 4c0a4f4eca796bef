/*
 * Starts the manifest's launcher activity and checks the cells, their order, the first icon and
 * tap navigation. A second test drives a DashboardAdapter directly to show that the settings cell
 * follows SettingsActivityManager at each rebuild.
 */
package at.talvenex.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import at.talvenex.android.dashboard.view.DashboardAbsAdapter;
import at.talvenex.android.parking.ParkingMainActivity;
import at.talvenex.android.settings.SettingsActivity;
import at.talvenex.android.settings.SettingsActivityManager;
import at.talvenex.android.traffic.TrafficActivity;
import at.talvenex.android.trafficreport.TRTypeListActivity;
import at.talvenex.android.vw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launcherShowsTheCellsAndATapOpensTheCellsScreen() throws Exception {
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("at.talvenex.android");
        // The activity class comes from the manifest's launcher entry, not from a fixed class;
        // setup runs it through create, start and resume.
        final Activity dashboard = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        final GridView grid = (GridView) ((ViewGroup) dashboard.findViewById(android.R.id.content)).getChildAt(0);
        final DashboardAbsAdapter adapter = (DashboardAbsAdapter) grid.getAdapter();

        // Expected order: three feature cells, with settings last.
        final Class<?>[] screens = { TrafficActivity.class, TRTypeListActivity.class, ParkingMainActivity.class, SettingsActivity.class };
        assertEquals(screens.length, adapter.getCount());
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i], adapter.getItem(i).mActivityClass);
        }
        // Checks that the first cell's ImageView got its drawable from the traffic icon resource.
        assertEquals(R.drawable.traffic__launcher_icon_statelist,
                shadowOf(((ImageView) grid.getChildAt(0)).getDrawable()).getCreatedFromResId());

        // The third cell: its listener builds an explicit Intent for ParkingMainActivity.
        grid.getChildAt(2).performClick();
        final Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ParkingMainActivity.class.getName(), next.getComponent().getClassName());
        // Building the started screen checks that it can be created from that Intent.
        Robolectric.buildActivity(ParkingMainActivity.class, next).setup();
    }

    @Test
    public void rebuiltListTakesTheSettingsClassRegisteredNow() {
        final Activity dashboard = Robolectric.buildActivity(Activity.class).setup().get();
        // Built directly on a plain Activity, separate from the launcher screen.
        final DashboardAbsAdapter adapter = new at.talvenex.android.dashboard.view.DashboardAdapter(dashboard);
        SettingsActivityManager.instance().setSettingsActivity(TrafficActivity.class);
        adapter.notifyDataSetChanged();
        // Index 3 comes after the three feature cells.
        assertEquals(TrafficActivity.class, adapter.getItem(3).mActivityClass);
        SettingsActivityManager.instance().setSettingsActivity(null);
        adapter.notifyDataSetChanged();
        // With no settings class registered, the rebuild drops the fourth cell.
        assertEquals(3, adapter.getCount());
    }
}
