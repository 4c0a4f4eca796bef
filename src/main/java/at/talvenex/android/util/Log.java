package at.talvenex.android.util;

/**
 * The app's name for the library's log helper.
 */
public class Log extends com.openresearch.android.pepper.Log
{
}
