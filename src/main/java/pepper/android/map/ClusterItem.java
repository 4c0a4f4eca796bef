/*
 * Map marker that stands for a group of overlay items at a fixed point, counting them on its
 * cluster marker and tracking the bounding box of their positions in microdegrees. A single member
 * shows its own marker; two or more show the shared cluster marker.
 */
package pepper.android.map;

import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class ClusterItem extends OverlayItem {

    private int mMinLat, mMaxLat;
    private int mMinLon, mMaxLon;
    private List<OverlayItem> mItemList;
    private GeoPoint mClusterPoint;
    private ClusterItemMarker mMarker;

    public ClusterItem(final GeoPoint pPoint, final ClusterItemMarker pMarker, final String pTitle, final String pSnippet) {
       super(pPoint, pTitle, pSnippet);
       // Starting from inverted extremes makes the first added item set all four bounds.
       mMinLat = 90000000; mMaxLat = -90000000;
       mMinLon = 180000000; mMaxLon = -180000000;
       mClusterPoint = pPoint;
       mMarker = pMarker;
       mItemList = new ArrayList<OverlayItem>();
    }

    public ClusterItem(final GeoPoint pPoint, final ClusterItemMarker pMarker) {
       this(pPoint, pMarker, "", "");
    }

    @Override
    public Drawable getMarker(int stateBitset) {
       if(mItemList.size() == 1)
          return mItemList.get(0).getMarker(stateBitset);
       else
          return mMarker;
    }

    public void addItem(OverlayItem oI) {
       mItemList.add(oI);
       mMarker.setClusterSize(mItemList.size());

       // Calculate new bounding box
       int pLat = oI.getPoint().getLatitudeE6();
       int pLon = oI.getPoint().getLongitudeE6();
       if(pLat > mMaxLat)
          mMaxLat = pLat;
       if(pLat < mMinLat)
          mMinLat = pLat;
       if(pLon > mMaxLon)
          mMaxLon = pLon;
       if(pLon < mMinLon)
          mMinLon = pLon;
    }

    /**
     * Returns the construction point, not a center of the members.
     */
    @Override
    public GeoPoint getPoint() {
       return mClusterPoint;
   }

    public List<OverlayItem> getItems() {
       return mItemList;
    }

    public MapRegion getBoundingMapRegion() {
       // Top-left is the northernmost latitude with the westernmost longitude and bottom-right the
       // opposite; before any item is added the box is inverted.
       return new MapRegion(new GeoPoint(mMaxLat, mMinLon), new GeoPoint(mMinLat, mMaxLon));
    }

}
