/*
 * Adds only the abstract prepareItem hook to OverlayItem; point, title and snippet pass straight
 * to the superclass.
 */
package pepper.android.map;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

/**
 * Overlay item that gets ready for showing alone; ClusterItemizedOverlay.prepareItems calls
 * prepareItem for each such item that no other shares a cluster with.
 */
public abstract class ClusterOverlayItem extends OverlayItem {

    public ClusterOverlayItem(final GeoPoint pPoint, final String pTitle, final String pSnippet) {
        super(pPoint, pTitle, pSnippet);
    }

    public abstract void prepareItem();
}
