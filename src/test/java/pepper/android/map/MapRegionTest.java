/*
 * Checks MapRegion's geometry on a region centered at 48 and 16 degrees, spanning 2 degrees of
 * latitude and 4 of longitude, all in E6. It covers corners derived from center and spans, a
 * center derived back from corners, equality, and which points count as inside.
 */
package pepper.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.maps.GeoPoint;

import org.junit.Test;

public class MapRegionTest {

    private final MapRegion mRegion = new MapRegion(new GeoPoint(48000000, 16000000), 2000000, 4000000);

    @Test
    public void cornersAndCenterAgreeBothWays() {
        // Upper left is the center plus half the latitude span and minus half the longitude span:
        // 48000000 + 1000000 and 16000000 - 2000000.
        assertEquals(new GeoPoint(49000000, 14000000), mRegion.getUpperLeftCorner());
        assertEquals(new GeoPoint(47000000, 18000000), mRegion.getLowerRightCorner());
        final MapRegion fromCorners = new MapRegion(mRegion.getUpperLeftCorner(), mRegion.getLowerRightCorner());
        assertEquals(new GeoPoint(48000000, 16000000), fromCorners.getCenter());
        assertEquals(4000000, fromCorners.getLongitudeSpan());
        assertEquals(mRegion, fromCorners);
        // A center one millionth of a degree apart is enough to make regions unequal.
        assertNotEquals(mRegion, new MapRegion(new GeoPoint(48000000, 16000001), 2000000, 4000000));
    }

    @Test
    public void pointsOnTheEdgeAreInsideAndBeyondAreOutside() {
        // These are the upper right and lower left corners, so all four edges count as inside.
        assertTrue(mRegion.isPointInMapRegion(new GeoPoint(49000000, 18000000)));
        assertTrue(mRegion.isPointInMapRegion(new GeoPoint(47000000, 14000000)));
        // One E6 unit beyond the north edge, then beyond the west edge, is outside.
        assertFalse(mRegion.isPointInMapRegion(new GeoPoint(49000001, 16000000)));
        assertFalse(mRegion.isPointInMapRegion(new GeoPoint(48000000, 13999999)));
    }
}
