/*
 * Checks how ClusterItemizedOverlay groups items into ClusterItems on a 400 px map at zoom 10: an
 * added item joins the newest cluster near enough to it, or starts a new one. Cluster markers come
 * from the overridden getClusterMarker. Helper items record their title in mPrepared when the
 * overlay prepares them. The last two cases show that turning clustering off, or adding before the
 * map has a size, gives every item its own cluster.
 */
package pepper.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClusterItemizedOverlayTest {

    private final MapView mMap = new MapView(RuntimeEnvironment.getApplication(), null);
    /**
     * The override gives each cluster a fresh blue marker apart from the red default, and the
     * first test reads the cluster size from it.
     */
    private final ClusterItemizedOverlay<OverlayItem> mOverlay = new ClusterItemizedOverlay<OverlayItem>(
            RuntimeEnvironment.getApplication(), new ClusterItemMarker(Color.RED), mMap, 1) {
        @Override
        protected ClusterItemMarker getClusterMarker() {
            return new ClusterItemMarker(Color.BLUE);
        }
    };
    private final List<String> mPrepared = new ArrayList<String>();

    public ClusterItemizedOverlayTest() {
        // 400 px at zoom 10: the 40 px grid is 54920 E6 degrees.
        mMap.layout(0, 0, 400, 400);
        mMap.getController().setZoom(10);
    }

    private OverlayItem item(final int pLatitudeE6, final String pTitle) {
        // Longitude is fixed, so only latitude sets the spacing between these items.
        return new ClusterOverlayItem(new GeoPoint(pLatitudeE6, 16370000), pTitle, "") {
            @Override
            public void prepareItem() {
                mPrepared.add(getTitle());
            }
        };
    }

    @Test
    public void itemsJoinTheNewestNearClusterOrMakeANewOne() {
        // Latitude gaps in E6: b is 10000 from a, c is 80000 from a, d is 40000 from both a and c,
        // and far is 800000 away. So b joins a and c starts a cluster. d is near both but takes
        // the newest, c's, and far stands alone: three clusters.
        final OverlayItem a = item(48200000, "a"), c = item(48280000, "c"), d = item(48240000, "d"), far = item(49000000, "far");
        // A plain OverlayItem, 10000 E6 east of a, with no recording prepareItem.
        final OverlayItem b = new OverlayItem(new GeoPoint(48210000, 16380000), "b", "");
        for (final OverlayItem i : Arrays.asList(a, b, c, d, far)) {
            mOverlay.addItem(i);
        }
        // Set after adding, so the assertSame below shows the lone item's cluster reports the
        // marker the item has when asked, not one taken at adding time.
        far.setMarker(new ClusterItemMarker(Color.GREEN));

        assertEquals(3, mOverlay.size());
        final ClusterItem first = (ClusterItem) mOverlay.createItem(0);
        assertEquals(Arrays.asList(a, b), first.getItems());
        // A cluster's point is its first item's, not the middle of its items.
        assertEquals(new GeoPoint(48200000, 16370000), first.getPoint());
        assertEquals(2, ((ClusterItemMarker) first.getMarker(0)).getClusterSize());
        // The region runs from the largest latitude and smallest longitude of a and b to the
        // smallest latitude and largest longitude.
        assertEquals(new MapRegion(new GeoPoint(48210000, 16370000), new GeoPoint(48200000, 16380000)), first.getBoundingMapRegion());
        assertEquals(Arrays.asList(c, d), ((ClusterItem) mOverlay.createItem(1)).getItems());
        assertSame(far.getMarker(0), mOverlay.createItem(2).getMarker(0));
        assertTrue(mOverlay.hasClusters());

        mOverlay.prepareItems();
        // Only far, alone in its cluster, is prepared; a, c and d sit in two-item clusters and are
        // not.
        assertEquals(Arrays.asList("far"), mPrepared);
    }

    @Test
    public void clusteringOffGivesEachItemItsOwnCluster() {
        mOverlay.clusteringEnabled(false);
        mOverlay.addItem(item(48200000, "a"));
        mOverlay.addItem(item(48200000, "b"));
        assertEquals(2, mOverlay.size());
    }

    @Test
    public void itemsAddedBeforeTheMapIsLaidOutGetTheirOwnClusters() {
        // A zero-size map, so even items at the same point stay apart.
        mMap.layout(0, 0, 0, 0);
        mOverlay.addItem(item(48200000, "a"));
        mOverlay.addItem(item(48200000, "b"));
        assertEquals(2, mOverlay.size());
    }
}
