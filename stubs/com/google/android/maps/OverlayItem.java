/*
 * Stand-in for the Google Maps add-on's OverlayItem, which only Google's devices carry: a point
 * with a title, a snippet and an optional marker of its own.
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public class OverlayItem {

    private final GeoPoint mPoint;
    private final String mTitle;
    private final String mSnippet;
    private Drawable mMarker;

    public OverlayItem(final GeoPoint pPoint, final String pTitle, final String pSnippet) {
        mPoint = pPoint;
        mTitle = pTitle;
        mSnippet = pSnippet;
    }

    public GeoPoint getPoint() {
        return mPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    /** The item's own marker, or null for the overlay's default one. */
    public Drawable getMarker(final int pStateBitset) {
        // Ignores the state bitset, whereas the add-on's OverlayItem applies it to the marker's
        // drawable state first.
        return mMarker;
    }

    public void setMarker(final Drawable pMarker) {
        mMarker = pMarker;
    }
}
