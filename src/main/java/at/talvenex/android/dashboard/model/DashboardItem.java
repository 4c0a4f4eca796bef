/*
 * Immutable value: every field is final and set only in the constructor.
 */
package at.talvenex.android.dashboard.model;

import android.app.Activity;

/**
 * One dashboard cell: its icon and the screen that a tap on it opens.
 */
public class DashboardItem
{
    public final int mIconResId;
    public final int mTextResId;
    /**
     * The adapter starts this class with an explicit Intent when the cell is tapped.
     */
    public final Class<? extends Activity> mActivityClass;

    public DashboardItem( final int iconResId, final int textResId, final Class<? extends Activity> activityClass )
    {
        mIconResId = iconResId;
        mTextResId = textResId;
        mActivityClass = activityClass;
    }
}
