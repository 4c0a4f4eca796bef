/*
 * Checks that ActionMapView tells its content-change-end listeners the visible region once, and
 * only after 50 ms pass with no draw. The test lays out the map in a Robolectric activity and
 * draws it twice, 30 ms apart, on an offscreen bitmap canvas while the center and zoom change.
 * Time moves only through the shadow clock and the main looper, so every wait is exact.
 */
package pepper.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.google.android.maps.GeoPoint;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ActionMapViewTest {

    @Test
    public void listenersHearTheRegionOnceDrawingHasStoppedFor50ms() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ActionMapView map = new ActionMapView(activity, null);
        activity.setContentView(map);
        // Runs the pending main-thread work so the map is laid out, since createBitmap below needs
        // a width and height above zero.
        shadowOf(Looper.getMainLooper()).idle();
        final Canvas canvas = new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888));

        final List<MapRegion> heard = new ArrayList<MapRegion>();
        final List<MapRegion> removedHeard = new ArrayList<MapRegion>();
        final ActionMapView.ContentChangeEndListener removed = removedHeard::add;
        map.addContentChangeEndListener(heard::add);
        map.addContentChangeEndListener(removed);
        // Removing right after adding must leave only the first listener registered, which the
        // empty removedHeard proves at the end.
        map.removeContentChangeEndListener(removed);

        map.getController().setCenter(new GeoPoint(48200000, 16370000));
        map.draw(canvas);
        ShadowSystemClock.advanceBy(Duration.ofMillis(30));
        shadowOf(Looper.getMainLooper()).runOneTask();
        final GeoPoint center = new GeoPoint(48210000, 16370000);
        map.getController().setCenter(center);
        map.getController().setZoom(12);
        map.draw(canvas);
        ShadowSystemClock.advanceBy(Duration.ofMillis(30));
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The second draw came only 30 ms ago, so no listener may have heard yet: each draw must
        // restart the 50 ms wait.
        assertTrue(heard.isEmpty());

        ShadowSystemClock.advanceBy(Duration.ofMillis(21));
        // Now 51 ms have passed since the last draw, just over the 50 ms threshold.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        // Guards against the equality below passing with zero spans.
        assertTrue(map.getLatitudeSpan() > 0);
        // The expected center is the one set before the second draw, so the listener reports the
        // region after the last change, not the first.
        assertEquals(new MapRegion(center, map.getLatitudeSpan(), map.getLongitudeSpan()), heard.get(0));
        assertTrue(removedHeard.isEmpty());
    }
}
