/*
 * Converts between latitude/longitude values and the compact text form of encoded polylines, and
 * separately between zoom levels and a one-character-per-level string. Encoding scales each value
 * to a whole number of 1e-5 degrees and moves the sign into the lowest bit. It then writes the
 * number as 5-bit groups, each made printable by adding 63. The multi-point encoders feed the
 * single-value encoder with differences from the previous value on the same axis. The four
 * decoders share one loop that reverses this and keeps running latitude and longitude sums; they
 * differ only in how each sum is scaled and boxed.
 */
package pepper.android.map;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class GooglePolylineCoder {

	/**
	 * Encodes a single coordinate with the encoded polyline algorithm.
	 * 
	 */
	public static String encodeCoordinate(double coordinate) {
		// Trace for 0.00017: value is 17 and shifted is 34, so the loop emits (32|2)+63 = 'a',
		// shifts down to 1, and the final step emits 1+63 = '@', giving "a@".
		StringBuffer encodedString = new StringBuffer();

		//Steps 5 to 8
		int value = (int) Math.round(coordinate * 1e5); //Step 5
		// Shifting left frees the lowest bit for the sign. Inverting a negative number after the
		// shift sets that bit, so -1 becomes -2 and then 1, which the decoders' (result & 1) test
		// maps back to -1.
		int binValue = value << 1; //Step6
		
		//Step 7: invert if the original value is negative
		if (value < 0)
			binValue = ~binValue;

		//Step 8
		while (binValue >= 0x20) {
			char nextValue = (char) ((0x20 | (binValue & 0x1f)) + 63);
			encodedString.append(nextValue);
			binValue >>= 5;
		}
		
		//Final step until 8
		binValue = binValue + 63;
		encodedString.append((char) binValue);

		return encodedString.toString();
	}

	public static String encodeCoordinate(double[] coords) {
		String ret = "";
		for (int i = 0; i < coords.length; i++)
			ret += encodeCoordinate((Math.round(coords[i] * 1e5) - (i < 2 ? 0 : Math.round(coords[i - 2] * 1e5))) / 1e5);
		return ret;
	}

	public static String encodeCoordinate(List<GeoPoint> coords) {
		String ret = "";
		for (int i = 0; i < coords.size(); i++) {
			// Starting from (0,0) makes the first point encode its absolute value; later points
			// encode only the change.
			final GeoPoint prev = i == 0 ? new GeoPoint(0, 0) : coords.get(i - 1);
			// E6 degrees divided by 10 and rounded give 1e-5 units, e.g. 38500000 becomes 3850000.
			ret += encodeCoordinate((Math.round(coords.get(i).getLatitudeE6() / 10.0) - Math.round(prev.getLatitudeE6() / 10.0)) / 1e5);
			ret += encodeCoordinate((Math.round(coords.get(i).getLongitudeE6() / 10.0) - Math.round(prev.getLongitudeE6() / 10.0)) / 1e5);
		}
		return ret;
	}

	public static String encodeLevels(int[] levels) { 
		StringBuilder str = new StringBuilder();

		for (int i = 0; i < levels.length; i++) {
			// Level n becomes the character with code 63+n. Values outside 0 to 3 are dropped, so
			// the result can be shorter than the input.
			switch (levels[i]) {
			case 0:
				str.append("?");
				break;
			case 1:
				str.append("@");
				break;
			case 2:
				str.append("A");
				break;
			case 3:
				str.append("B");
				break;
			default:
				break;
			}
		}
		return str.toString();
	}

	public static Integer[] decodeLevels(String encodedLevels) {
		List<Integer> levelList = new ArrayList<Integer>();

		char[] encLevels = encodedLevels.toCharArray();
		// Characters other than the four level marks are skipped without error.
		for (char encLevel : encLevels) {
			if (encLevel == '?')
				levelList.add(0);
			else if (encLevel == '@')
				levelList.add(1);
			else if (encLevel == 'A')
				levelList.add(2);
			else if (encLevel == 'B')
				levelList.add(3);
		}

		return levelList.toArray(new Integer[]{});
	}
	
	/**
	 * Decodes an encoded polyline to a line with the specified precision
	 * 
	 * @param encodedString encoded polyline string
	 * @param precision decode precision
	 * @return an Array with the specified precision
	 */
	public static Integer[] decodeCoordinatesToInt(String encodedString, int precision) {
		List<Integer> poly = new ArrayList<Integer>();
		int index = 0, len = encodedString.length();
		int lat = 0, lng = 0;
		// With precision 6 the factor is 10, so a sum of 3850000 becomes 38500000. The int cast
		// truncates any fraction when precision is below 5.
		double factor = Math.pow(10, precision) / 100000.0;

		// Each pass reads one latitude and then one longitude, so an input that ends after a
		// latitude makes charAt throw StringIndexOutOfBoundsException.
		while (index < len) {
			int b, shift = 0, result = 0;
			do {
				b = encodedString.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			// Decoding "a@" gathers 2, then 1<<5, into 34. The low bit is clear, so the delta is
			// 34>>1 = 17.
			int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
			lat += dlat;

			shift = 0;
			result = 0;
			do {
				b = encodedString.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
			lng += dlng;

			// The returned array alternates latitude and longitude.
			int latitude = (int) (lat * factor);
			int longitude = (int) (lng * factor);
			
			poly.add(latitude);
			poly.add(longitude);
		}

		return poly.toArray(new Integer[]{});
	}
	/**
	 * Decodes an encoded polyline to a line with the standard precision of 5 (5 decimal places)
	 * @param encodedString encoded polyline string
	 * @return an Array with the specified precision
	 */
	public static Double[] decodeCoordinatesToDouble(String encodedString) {
		List<Double> poly = new ArrayList<Double>();
		int index = 0, len = encodedString.length();
		int lat = 0, lng = 0;

		while (index < len) {
			int b, shift = 0, result = 0;
			do {
				b = encodedString.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
			lat += dlat;

			shift = 0;
			result = 0;
			do {
				b = encodedString.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
			lng += dlng;

			double latitude = (double) lat / 1e5;
			poly.add(latitude);
			double longitude = (double) lng / 1e5;
			poly.add(longitude);
		}

		return poly.toArray(new Double[]{});
	}
	
	/**
	 * Decodes an encoded string to a line of floating point numbers (float) with standard precision of 5
	 * @param encodedString encoded polyline string
	 * @return an Array with the specified precision
	 */
	public static Float[] decodeCoordinatesToFloat(String encodedString) {
		List<Float> poly = new ArrayList<Float>();
		int index = 0, len = encodedString.length();
		int lat = 0, lng = 0;

		while (index < len) {
			int b, shift = 0, result = 0;
			do {
				b = encodedString.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
			lat += dlat;

			shift = 0;
			result = 0;
			do {
				b = encodedString.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
			lng += dlng;

			float latitude = (float) ((float) lat / 1e5);
			poly.add(latitude);
			float longitude = (float) ((float) lng / 1e5);
			poly.add(longitude);
		}

		return poly.toArray(new Float[]{});
	}
	
	/**
	 * Decodes an encoded string to a list of GeoPoints.
	 * 
	 * @param encodedString encoded polyline string
	 * @return a list of GeoPoints
	 */
	public static List<GeoPoint> decodeCoordinatesToGeoPoint(String encodedString) {
		List<GeoPoint> poly = new ArrayList<GeoPoint>();
		int index = 0, len = encodedString.length();
		int lat = 0, lng = 0;

		while (index < len) {
			int b, shift = 0, result = 0;
			do {
				b = encodedString.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
			lat += dlat;

			shift = 0;
			result = 0;
			do {
				b = encodedString.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
			lng += dlng;

			// Degrees times 1e6, rounded, give the E6 integers GeoPoint takes.
			GeoPoint p = new GeoPoint((int) Math.round(((double) lat / 1e5) * 1e6), (int) Math.round(((double) lng / 1e5) * 1e6));
			poly.add(p);
		}

		return poly;
	}
}
