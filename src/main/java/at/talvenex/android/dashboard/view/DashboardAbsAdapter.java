/*
 * Keeps the cells in mItems, which buildItems fills from the subclass's getItemList and refills on
 * every notifyDataSetChanged. getCount, getItem and getView read only that list. Each cell is a
 * bare ImageView whose click starts the item's Activity through mContext.
 */
package at.talvenex.android.dashboard.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import at.talvenex.android.dashboard.model.DashboardItem;
import at.talvenex.android.vw.R;

import java.util.List;

/**
 * Shows the cells that getItemList gives, plus one for the settings screen, as icons that open
 * their screens when tapped.
 */
public abstract class DashboardAbsAdapter extends BaseAdapter
{
    protected final Context mContext;
    /**
     * Null until set, and a new value shows only after the next notifyDataSetChanged.
     */
    private Class<? extends Activity> mSettingsActivityClass;
    private List<DashboardItem> mItems;

    public DashboardAbsAdapter( final Context ctx )
    {
        mContext = ctx;
        // Runs before any subclass constructor body, so getItemList cannot rely on subclass
        // fields, and the settings class is still null at this point.
        buildItems();
    }

    /**
     * Must return a new modifiable list on each call: buildItems may append to it, and reusing one
     * list would add another settings cell on every rebuild.
     */
    protected abstract List<DashboardItem> getItemList();

    public void setSettingsActivityClass( final Class<? extends Activity> settingsActivityClass )
    {
        mSettingsActivityClass = settingsActivityClass;
    }

    private void buildItems()
    {
        mItems = getItemList();
        if (mSettingsActivityClass != null)
        {
            mItems.add( new DashboardItem( R.drawable.settings__launcher_icon_statelist, 0, mSettingsActivityClass ) );
        }
    }

    @Override
    public void notifyDataSetChanged()
    {
        // Rebuilt first, so observers notified by super see the new count.
        buildItems();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mItems.size();
    }

    @Override
    public DashboardItem getItem( final int position )
    {
        return mItems.get( position );
    }

    @Override
    public long getItemId( final int position )
    {
        return position;
    }

    @Override
    public View getView( final int position, final View convertView, final ViewGroup parent )
    {
        final DashboardItem item = getItem( position );
        final ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView( mContext );
        cell.setImageResource( item.mIconResId );
        cell.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( final View v )
            {
                mContext.startActivity( new Intent( mContext, item.mActivityClass ) );
            }
        } );
        return cell;
    }
}
