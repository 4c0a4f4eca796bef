/*
 * Empty activity behind the dashboard's second cell; adds nothing to Activity.
 */
package at.talvenex.android.trafficreport;

import android.app.Activity;

public class TRTypeListActivity extends Activity
{
}
