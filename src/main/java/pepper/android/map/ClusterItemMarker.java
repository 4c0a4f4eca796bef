/*
 * Draws a circle in the first paint's color across the bounds' width, with the white cluster count
 * centered in it. setClusterSize asks for a redraw.
 */
package pepper.android.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Marker of a cluster: a filled circle showing how many items the cluster holds.
 */
public class ClusterItemMarker extends Drawable {

    private static final int SIZE_PX = 32;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mClusterSize;

    public ClusterItemMarker(final int pColor) {
        mCirclePaint.setColor(pColor);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The text is half the 32 px size: 16 px.
        mTextPaint.setTextSize(SIZE_PX / 2);
    }

    public void setClusterSize(final int pClusterSize) {
        mClusterSize = pClusterSize;
        // Asks the Drawable's callback, if there is one, to redraw with the new count.
        invalidateSelf();
    }

    public int getClusterSize() {
        return mClusterSize;
    }

    @Override
    public void draw(final Canvas pCanvas) {
        final float lX = getBounds().exactCenterX();
        final float lY = getBounds().exactCenterY();
        // The radius follows the width only, so on non-square bounds the circle does not fit the
        // height.
        pCanvas.drawCircle(lX, lY, getBounds().width() / 2f, mCirclePaint);
        // Moving the baseline by half of ascent plus descent centers the glyphs: with ascent -15
        // and descent 4 the baseline lies 5.5 px below the center.
        pCanvas.drawText(Integer.toString(mClusterSize), lX, lY - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return SIZE_PX;
    }

    @Override
    public int getIntrinsicHeight() {
        return SIZE_PX;
    }

    @Override
    public void setAlpha(final int pAlpha) {
        mCirclePaint.setAlpha(pAlpha);
        mTextPaint.setAlpha(pAlpha);
    }

    @Override
    public void setColorFilter(final ColorFilter pColorFilter) {
        // Only the circle is filtered; the count stays white.
        mCirclePaint.setColorFilter(pColorFilter);
    }

    @Override
    public int getOpacity() {
        // Pixels outside the anti-aliased circle are transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
