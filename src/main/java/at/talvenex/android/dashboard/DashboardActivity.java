/*
 * Builds the start screen in code, with no layout: a two-column GridView backed by
 * DashboardAdapter.
 */
package at.talvenex.android.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import at.talvenex.android.dashboard.view.DashboardAdapter;

/**
 * The start screen: the dashboard's cells in a grid.
 */
public class DashboardActivity extends Activity
{
    @Override
    protected void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        final GridView grid = new GridView( this );
        grid.setNumColumns( 2 );
        grid.setAdapter( new DashboardAdapter( this ) );
        // DashboardTest and StartApp find the grid as the first child of android.R.id.content.
        setContentView( grid );
    }
}
