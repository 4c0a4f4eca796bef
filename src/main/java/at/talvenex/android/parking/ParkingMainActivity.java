/*
 * Empty activity opened by the dashboard's third cell, with a blank screen.
 */
package at.talvenex.android.parking;

import android.app.Activity;

public class ParkingMainActivity extends Activity
{
}
