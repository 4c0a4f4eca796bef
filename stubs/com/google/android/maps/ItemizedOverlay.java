/*
 * Stand-in for the Google Maps add-on's ItemizedOverlay, which only Google's devices carry: it
 * takes its items from createItem once populate is called and draws each item's marker (or the
 * default one) at the item's point on the map.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends nothing, whereas the add-on's ItemizedOverlay is an Overlay.
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> {

    private final Drawable mDefaultMarker;
    private final List<Item> mItems = new ArrayList<Item>();

    public ItemizedOverlay(final Drawable pDefaultMarker) {
        mDefaultMarker = pDefaultMarker;
    }

    /** Bounds the marker so that its bottom center sits on the item's point. */
    protected static Drawable boundCenterBottom(final Drawable pMarker) {
        final int lWidth = pMarker.getIntrinsicWidth();
        pMarker.setBounds(-lWidth / 2, -pMarker.getIntrinsicHeight(), lWidth - lWidth / 2, 0);
        return pMarker;
    }

    protected abstract Item createItem(int pIndex);

    public abstract int size();

    protected final void populate() {
        mItems.clear();
        for (int i = 0; i < size(); i++) {
            mItems.add(createItem(i));
        }
    }

    /** This stand-in shows no focus, so there is none to reset. */
    protected void setLastFocusedIndex(final int pIndex) {
    }

    public void draw(final Canvas pCanvas, final MapView pMapView, final boolean pShadow) {
        // Draws nothing in the shadow pass, whereas the add-on's ItemizedOverlay draws marker
        // shadows then.
        if (pShadow) {
            return;
        }
        final double lE6PerPixel = pMapView.e6PerPixel();
        for (final Item lItem : mItems) {
            final Drawable lOwnMarker = lItem.getMarker(0);
            final Drawable lMarker = lOwnMarker != null ? lOwnMarker : mDefaultMarker;
            final GeoPoint lPoint = lItem.getPoint();
            pCanvas.save();
            pCanvas.translate(
                    (float) (pMapView.getWidth() / 2 + (lPoint.getLongitudeE6() - pMapView.getMapCenter().getLongitudeE6()) / lE6PerPixel),
                    (float) (pMapView.getHeight() / 2 - (lPoint.getLatitudeE6() - pMapView.getMapCenter().getLatitudeE6()) / lE6PerPixel));
            lMarker.draw(pCanvas);
            pCanvas.restore();
        }
    }
}
