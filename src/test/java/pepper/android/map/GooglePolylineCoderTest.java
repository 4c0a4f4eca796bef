/*
 * Round-trips Google's encoded polyline format through GooglePolylineCoder. The example line must
 * come from both E6 GeoPoints and a flat array of degrees, and decode back to doubles, E6 integers
 * and GeoPoints. Zoom levels are checked both ways too.
 */
package pepper.android.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.android.maps.GeoPoint;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GooglePolylineCoderTest {

    /** Google's example line (38.5, -120.2), (40.7, -120.95), (43.252, -126.453). */
    private static final String LINE = "_p~iF~ps|U_ulLnnqC_mqNvxq`@";

    @Test
    public void exampleLineEncodesAndDecodesBack() {
        final List<GeoPoint> points = Arrays.asList(new GeoPoint(38500000, -120200000),
                new GeoPoint(40700000, -120950000), new GeoPoint(43252000, -126453000));
        assertEquals(LINE, GooglePolylineCoder.encodeCoordinate(points));
        // The flat array alternates latitude and longitude in degrees.
        assertEquals(LINE, GooglePolylineCoder.encodeCoordinate(new double[] { 38.5, -120.2, 40.7, -120.95, 43.252, -126.453 }));
        assertArrayEquals(new Double[] { 38.5, -120.2, 40.7, -120.95, 43.252, -126.453 }, GooglePolylineCoder.decodeCoordinatesToDouble(LINE));
        assertArrayEquals(new Integer[] { 38500000, -120200000, 40700000, -120950000, 43252000, -126453000 },
                GooglePolylineCoder.decodeCoordinatesToInt(LINE, 6));
        assertEquals(points, GooglePolylineCoder.decodeCoordinatesToGeoPoint(LINE));
        // A latitude of 30 E6 is 0.00003 degrees, three units at the format's five decimals; this
        // point must survive an encode and decode unchanged.
        final List<GeoPoint> small = Arrays.asList(new GeoPoint(30, -16777160));
        assertEquals(small, GooglePolylineCoder.decodeCoordinatesToGeoPoint(GooglePolylineCoder.encodeCoordinate(small)));
    }

    @Test
    public void levelsEncodeAndDecodeBack() {
        // Each level is one character, 63 plus the level: 0 gives '?' and 3 gives 'B'.
        assertEquals("?@AB", GooglePolylineCoder.encodeLevels(new int[] { 0, 1, 2, 3 }));
        assertArrayEquals(new Integer[] { 0, 1, 2, 3 }, GooglePolylineCoder.decodeLevels("?@AB"));
    }
}
