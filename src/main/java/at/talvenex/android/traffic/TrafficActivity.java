/*
 * Empty activity behind the dashboard's first cell; adds nothing to Activity.
 */
package at.talvenex.android.traffic;

import android.app.Activity;

public class TrafficActivity extends Activity
{
}
