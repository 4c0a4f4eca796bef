/*
 * Supplies the dashboard with three launcher entries, traffic, traffic reports and parking, each
 * pairing a state-list icon with the activity it opens.
 */
package at.talvenex.android.dashboard.view;

import android.content.Context;

import at.talvenex.android.dashboard.model.DashboardItem;
import at.talvenex.android.vw.R;

import java.util.ArrayList;
import java.util.List;

public class DashboardAdapter extends DashboardAbsAdapter
{
    public DashboardAdapter( Context ctx )
    {
        super(ctx);
    }

    @Override
    protected List<DashboardItem> getItemList()
    {
        // The settings class is read from the manager on each call, so it must be registered
        // first, as the application does in onCreate.
        setSettingsActivityClass( at.talvenex.android.settings.SettingsActivityManager.instance().getSettingsActivity());
        
        List<DashboardItem> list = new ArrayList<DashboardItem>();
        list.add( new DashboardItem( R.drawable.traffic__launcher_icon_statelist,
                                     0, 
                                     at.talvenex.android.traffic.TrafficActivity.class ));
        list.add( new DashboardItem( R.drawable.trafficreport__launcher_icon_statelist,
                                     0, 
                                     at.talvenex.android.trafficreport.TRTypeListActivity.class ));
        list.add( new DashboardItem( R.drawable.parking__launcher_icon_statelist,
                                     0, 
                                     at.talvenex.android.parking.ParkingMainActivity.class ));
        // The list order is the order in which the items reach the base adapter.
        return list;
    }
    
}
