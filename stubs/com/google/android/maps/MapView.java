/*
 * Stand-in for the Google Maps add-on's MapView, which only Google's devices carry. It draws no
 * tiles: it keeps a center and a zoom level, which its MapController changes as a user's pan and
 * zoom do, and derives the visible spans from the zoom level and its size (256 px show the whole
 * world's 360 degrees at zoom 0, halving with each level).
 */
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class MapView extends ViewGroup {

    private GeoPoint mCenter = new GeoPoint(0, 0);
    private int mZoomLevel = 1;
    private final MapController mController = new MapController();

    public MapView(final Context pContext, final AttributeSet pAttrs) {
        // Accepts any context, whereas the add-on's MapView throws unless it is created in a
        // MapActivity.
        super(pContext, pAttrs);
    }

    public class MapController {
        public void setCenter(final GeoPoint pCenter) {
            mCenter = pCenter;
            invalidate();
        }

        public void setZoom(final int pZoomLevel) {
            mZoomLevel = pZoomLevel;
            invalidate();
        }
    }

    public MapController getController() {
        return mController;
    }

    public GeoPoint getMapCenter() {
        return mCenter;
    }

    public int getZoomLevel() {
        return mZoomLevel;
    }

    /** Millionths of a degree that one pixel shows at the current zoom level. */
    double e6PerPixel() {
        return 360e6 / (256L << mZoomLevel);
    }

    public int getLatitudeSpan() {
        return (int) Math.min(180e6, getHeight() * e6PerPixel());
    }

    public int getLongitudeSpan() {
        return (int) Math.min(360e6, getWidth() * e6PerPixel());
    }

    @Override
    protected void onLayout(final boolean pChanged, final int pLeft, final int pTop, final int pRight, final int pBottom) {
    }
}
