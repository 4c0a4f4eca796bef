package pepper.android.map;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlay draws clusters. mItemList keeps every added item, while size and createItem expose
 * only mClusterList.
 */
public class ClusterItemizedOverlay<T extends OverlayItem> extends ItemizedOverlay<OverlayItem> {

    protected List<OverlayItem> mItemList = new ArrayList<OverlayItem>();
    protected List<ClusterItem> mClusterList = new ArrayList<ClusterItem>();

    /** Context */
    protected Context mContext;

    /** mapView */
    protected MapView mMapView;

    /** Clustering variables */
    protected float mScreenDensityFactor = 1;
    private boolean mClusteringEnabled = true;
    protected boolean mHasClusters;
    private final int mGridSizePx;

    public ClusterItemizedOverlay(final Context pContext, final Drawable pMarker, final MapView pMapView, final float pDiFactor) {
       super(boundCenterBottom(pMarker));
       mContext = pContext;
       mMapView = pMapView;
       mScreenDensityFactor = pDiFactor;
       // Grid size in px is 40 scaled by density and rounded. Example: density 1.5 gives 60.5,
       // truncated to 60.
       mGridSizePx = (int) ((40 * mScreenDensityFactor) + 0.5f);
       // Populated right away so the overlay is usable while still empty.
       populate();
    }

    public ClusterItemizedOverlay(final Context pContext, final Drawable pMarker, final MapView pMapView, final float pDiFactor, final int gridSize) {
       super(boundCenterBottom(pMarker));
       mContext = pContext;
       mMapView = pMapView;
       mScreenDensityFactor = pDiFactor;
       // Here the scaled size is halved. Example: gridSize 80 at density 1.5 gives 120, then 60.
       mGridSizePx = ((int) ((gridSize * mScreenDensityFactor) + 0.5f) / 2);
       populate();
    }

    @Override
    protected OverlayItem createItem(int i) {
       return mClusterList.get(i);
    }

    @Override
    public int size() {
       return mClusterList.size();
    }

    public void addItem(OverlayItem item) {
       mItemList.add(item);
       // If clustering is enabled and the map is laid out
       if (mClusteringEnabled && mMapView.getWidth() > 0) {
          // Number of clusters in the list
          int len = mClusterList.size();
          GeoPoint itemPoint = item.getPoint();
          int itemLat = itemPoint.getLatitudeE6();
          int itemLon = itemPoint.getLongitudeE6();

          // Get the grid size in degrees
          int degRatio;
          // Gives E6 units per pixel by integer division over the map width, which is above 0
          // here. Example: a span of 2,000,000 over 480 px gives 4166.
          if (mContext.getResources().getConfiguration().orientation 
                == Configuration.ORIENTATION_PORTRAIT) {
               degRatio = mMapView.getLatitudeSpan() / mMapView.getWidth();
          } else {
             degRatio = mMapView.getLongitudeSpan() / mMapView.getWidth();
          }
          int gridSizeDeg = degRatio * mGridSizePx;

          // Newest clusters are checked first. The item joins the first one whose fixed center
          // lies within gridSizeDeg in both latitude and longitude.
          for (int i = len - 1; i >= 0; i--) {
             ClusterItem cluster = mClusterList.get(i);
             GeoPoint clusterCenter = cluster.getPoint();
             if (clusterCenter != null) {
                int clusterLat = clusterCenter.getLatitudeE6();
                int clusterLon = clusterCenter.getLongitudeE6();
                if ((itemLat >= clusterLat - gridSizeDeg
                      && itemLat <= clusterLat + gridSizeDeg)
                      && (itemLon >= clusterLon - gridSizeDeg
                      && itemLon <= clusterLon + gridSizeDeg)) {

                   cluster.addItem(item);
                   // Stays true once any cluster holds more than one item. Nothing resets it.
                   mHasClusters = true;
                   return;
                }
             }
          }
       }
       // Reached when clustering is off, the map is not laid out yet or no cluster is near, so
       // then the item gets its own cluster.
       createCluster(item);
    }

    private void createCluster(OverlayItem i) {
       ClusterItem newCluster = new ClusterItem(i.getPoint(),
             (ClusterItemMarker) boundCenterBottom(getClusterMarker()));
       newCluster.addItem(i);
       mClusterList.add(newCluster);
       // Focus is reset and populate rerun because the cluster count changed. Joining an existing
       // cluster leaves the count unchanged and skips this.
       setLastFocusedIndex(-1);
       populate();
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
       super.draw(canvas, mapView, shadow);
    }

    public void clusteringEnabled(boolean enabled) {
       mClusteringEnabled = enabled;
    }

    public boolean hasClusters() {
       return mHasClusters;
    }

    /**
     * The SubClass should extend this method to define
     * the type of cluster to apply for this overlay.
     */
    protected ClusterItemMarker getClusterMarker() {
       return null;
    }

    /**
     * Prepares the items of all clusters holding a single ClusterOverlayItem.
     */
    public void prepareItems() {
       // Only clusters holding exactly one ClusterOverlayItem are prepared.
       for (ClusterItem oI : mClusterList) {
          List<OverlayItem> oItems = oI.getItems();
          if (oItems.size() == 1 && oItems.get(0) instanceof ClusterOverlayItem) {
             ((ClusterOverlayItem) oItems.get(0)).prepareItem();
          }
       }
    }

}
