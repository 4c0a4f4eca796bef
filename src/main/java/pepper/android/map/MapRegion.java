/*
 * Describes a rectangular map area in E6 degree integers, built either from a center and spans or
 * from two corners. The other form is derived once in the constructor and never changes.
 * Containment, equality and hashing all work on the stored corners and center.
 */
package pepper.android.map;

import com.google.android.maps.GeoPoint;

import java.util.Objects;

public class MapRegion {

	/**
	 * Upper-left has the larger latitude and the smaller longitude, and the containment test
	 * relies on that order.
	 */
	final public GeoPoint center;
	final public GeoPoint lower_right;
	final public GeoPoint upper_left;
	
	final public int latitudeE6_span;
	final public int longitudeE6_span;
	

	/**
	 * Creates a region around a center with the given spans (in E6 degrees).
	 */
	public MapRegion(GeoPoint center, int chunk_latitude_e6_span, int chunk_longitude_e6_span) {
		super();
		this.center = center;
		this.latitudeE6_span = chunk_latitude_e6_span;
		this.longitudeE6_span = chunk_longitude_e6_span;
		
		// Half-spans use integer division, so an odd span of 5 puts each corner 2 from the center.
		// The corners are then 4 apart while the stored span stays 5.
		int latitue_top = chunk_latitude_e6_span/2;
		int longitude_left = chunk_longitude_e6_span/2;
		upper_left = new GeoPoint(center.getLatitudeE6()+latitue_top, center.getLongitudeE6()-longitude_left);
		lower_right = new GeoPoint(center.getLatitudeE6()-latitue_top, center.getLongitudeE6()+longitude_left);
	}

	/**
	 * Creates a region from its upper left and lower right corners.
	 */
	public MapRegion(GeoPoint upper_left, GeoPoint lower_right) {
		super();
		this.upper_left = upper_left;
		this.lower_right = lower_right;
		
		// Spans are top minus bottom and right minus left, so they are positive only when the
		// corners come in that order.
		this.latitudeE6_span = upper_left.getLatitudeE6()-lower_right.getLatitudeE6();
		this.longitudeE6_span = lower_right.getLongitudeE6()-upper_left.getLongitudeE6();
		
		// Example: corner latitudes 100 and 0 give a span of 100 and a center latitude of 50.
		this.center = new GeoPoint(upper_left.getLatitudeE6()-(latitudeE6_span/2), upper_left.getLongitudeE6()+(longitudeE6_span/2));
	}

	public GeoPoint getCenter() {
		return center;
	}

	public int getLatitudeSpan() {
		return latitudeE6_span;
	}

	public int getLongitudeSpan() {
		return longitudeE6_span;
	}

	public GeoPoint getUpperLeftCorner() {
		return upper_left;
	}

	public GeoPoint getLowerRightCorner() {
		return lower_right;
	}
	
	
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder(super.toString());
		
		buf.append("[");
		buf.append("ul:(latE6:").append(upper_left.getLatitudeE6()).append(", lngE6:").append(upper_left.getLongitudeE6()).append("), ");
		buf.append("lr:(latE6:").append(lower_right.getLatitudeE6()).append(", lngE6:").append(lower_right.getLongitudeE6()).append(")");
		buf.append("]");
		
		return buf.toString();
	}

	
	/**
	 * All four edges are inclusive. When the upper-left longitude exceeds the lower-right one, no
	 * longitude lies between them and no point is ever inside.
	 */
	public boolean isPointInMapRegion(GeoPoint point) {

		int mapLonMax = lower_right.getLongitudeE6();
		int mapLonMin = upper_left.getLongitudeE6();

		int mapLatMax = upper_left.getLatitudeE6();
		int mapLatMin = lower_right.getLatitudeE6();

		int pointLat = point.getLatitudeE6();
		int pointLon = point.getLongitudeE6();

		return isBetween(pointLon, mapLonMin, mapLonMax) && isBetween(pointLat, mapLatMin, mapLatMax);
	}
	
	private boolean isBetween(int val, int lowLimit, int highLimit) {
		return val >= lowLimit && val <= highLimit;
	}

	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Only the center and the two corners are compared; the span fields are left out, as in
		// hashCode.
		MapRegion other = (MapRegion) obj;
		if (center == null) {
			if (other.center != null)
				return false;
		} else if (!center.equals(other.center))
			return false;
		if (lower_right == null) {
			if (other.lower_right != null)
				return false;
		} else if (!lower_right.equals(other.lower_right))
			return false;
		if (upper_left == null) {
			if (other.upper_left != null)
				return false;
		} else if (!upper_left.equals(other.upper_left))
			return false;
		return true;
	}	

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so equal regions hash alike.
		return Objects.hash(center, lower_right, upper_left);
	}
}
