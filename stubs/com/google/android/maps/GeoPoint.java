/*
 * Stand-in for the Google Maps add-on's GeoPoint, which only Google's devices carry: a point in
 * millionths of a degree, equal to another when both coordinates are.
 */
package com.google.android.maps;

public class GeoPoint {

    private final int mLatitudeE6;
    private final int mLongitudeE6;

    public GeoPoint(final int pLatitudeE6, final int pLongitudeE6) {
        mLatitudeE6 = pLatitudeE6;
        mLongitudeE6 = pLongitudeE6;
    }

    public int getLatitudeE6() {
        return mLatitudeE6;
    }

    public int getLongitudeE6() {
        return mLongitudeE6;
    }

    @Override
    public boolean equals(final Object pOther) {
        return pOther instanceof GeoPoint && ((GeoPoint) pOther).mLatitudeE6 == mLatitudeE6
                && ((GeoPoint) pOther).mLongitudeE6 == mLongitudeE6;
    }

    @Override
    public int hashCode() {
        return 31 * mLatitudeE6 + mLongitudeE6;
    }
}
