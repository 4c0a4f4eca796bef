/*
 * Extends a map view so listeners learn when the visible map has stopped moving. Each draw
 * compares the map center and zoom level with the previous draw; on a change it records the time
 * and, if no check is running, starts a message loop on a handler. The handler re-posts itself
 * until more than 50 ms pass without a changed draw, then hands the current region to each
 * listener and ends the loop.
 */
package pepper.android.map;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.util.HashSet;
import java.util.Set;

public class ActionMapView extends MapView {
    
    /**
     * Callback taking a Rectangle of the Realworld Location represented by the MapView
     */
    public interface ContentChangeEndListener{
        public void onContentChangeEnd(final MapRegion pCurrentRegion);
    }
    
    private static final int kWhat_DRAWN = 2;
    
    /**
     * The handler is tied to the looper of the thread that creates the view.
     */
    private OnDrawEventHandler mDrawEventHandler = new OnDrawEventHandler();
    private Set<ContentChangeEndListener> mContentChangeEndListeners = new HashSet<ContentChangeEndListener>();
    
    private GeoPoint mDrawTracker_Center = null;
    private int mDrawTracker_ZoomLevel = 0;
    /**
     * True while a check loop is running, so a burst of changed draws starts only one loop.
     */
    private boolean mDrawTracker_Redrawing = false;
    private long mDrawTracker_DrawTime;
    
    /**
     * as xml bound child (not manual)
     */
    public ActionMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Adds the listener just like addContentChangeEndListener; earlier listeners stay registered.
     */
    @Deprecated
    public void setContentChangeEndListener(final ContentChangeEndListener pCEL){
        mContentChangeEndListeners.add(pCEL);
    }
    
    public void addContentChangeEndListener(final ContentChangeEndListener pCEL){
        mContentChangeEndListeners.add(pCEL);
    }
    
    public void removeContentChangeEndListener(final ContentChangeEndListener pCEL){
        mContentChangeEndListeners.remove(pCEL);
    }
    
    public MapRegion getCurrentMapRegion(){
        return new MapRegion(getMapCenter(), getLatitudeSpan(), getLongitudeSpan());
    }
    
    private void dispatchOnContentChangeEnd(){
        if(mContentChangeEndListeners != null){
            // Each listener gets its own newly built MapRegion of the current view.
            for(final ContentChangeEndListener cl :mContentChangeEndListeners){
                cl.onContentChangeEnd(getCurrentMapRegion());
            }
        }
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        
        final GeoPoint newCenter = getMapCenter();
        final int newZoomLevel = getZoomLevel();
        
        // A null center or zoom level 0 counts as no earlier draw, so the first draw after
        // creation always counts as a change.
        if(mDrawTracker_Center == null || mDrawTracker_ZoomLevel == 0 ||
                !mDrawTracker_Center.equals(newCenter) || mDrawTracker_ZoomLevel != newZoomLevel){
            
            if(!mDrawTracker_Redrawing) {
                mDrawEventHandler.sendEmptyMessage(kWhat_DRAWN);
                mDrawTracker_Redrawing = true;
            }
            
            // Only draws that moved or zoomed the map reset the quiet timer.
            mDrawTracker_DrawTime = System.currentTimeMillis();
        }
        
        mDrawTracker_Center = newCenter;
        mDrawTracker_ZoomLevel = newZoomLevel;
    }
    
    /**
     * notifies the listeners once no redraw happened for 50 ms
     */
    private class OnDrawEventHandler extends Handler{
        @Override
        public void handleMessage(Message msg) 
        {
            switch (msg.what) 
            {
                case kWhat_DRAWN:
                    
                    // Drops any other pending check message so only one loop keeps running.
                    mDrawEventHandler.removeMessages(kWhat_DRAWN);
                    
                    final long curTime = System.currentTimeMillis();
                    
                    // Example: a last changed draw at 1000 ms and a check at 1030 ms gives 30, so
                    // the check is posted again; a check at 1051 ms gives 51 and notifies.
                    if(curTime - mDrawTracker_DrawTime > 50){
                        // 50ms of no redraws
                        dispatchOnContentChangeEnd();
                        mDrawTracker_Redrawing = false;
                    }else{
                        // send a new message wich invokes directly because of the
                        // queues in the thread
                        sendEmptyMessage(kWhat_DRAWN);
                    }
                    
                    break;
            }
        }
    }
}
