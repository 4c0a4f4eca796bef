/*
 * Draws real pixels only because of the class's NATIVE graphics mode. Everything else is printed
 * to standard output for the host to read, in start order: start values, registered settings
 * screen, cell targets, then the image path.
 */
package at.talvenex.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import at.talvenex.android.dashboard.model.DashboardItem;
import at.talvenex.android.settings.SettingsActivityManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the host's part of starting the app under Robolectric (the README's start command).
 * Starts the manifest's launcher activity, prints what the app computed at start and the
 * dashboard's cells, and saves the screen to target/dashboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("at.talvenex.android");
        // Whatever activity the manifest marks as launcher is built and set up.
        final Activity dashboard = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("client name: " + AbstractApplication.getClientName());
        System.out.println("device id:   " + AbstractApplication.getDeviceUuid());
        System.out.println("device type: " + AbstractApplication.getDeviceType());
        System.out.println("version:     " + AbstractApplication.getVersion());
        // Throws NullPointerException if no settings screen was registered at start.
        System.out.println("settings:    " + SettingsActivityManager.instance().getSettingsActivity().getName());

        final GridView grid = (GridView) ((ViewGroup) dashboard.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The cast is needed because Adapter.getItem returns Object.
            System.out.println("cell " + i + ":      " + ((DashboardItem) grid.getAdapter().getItem(i)).mActivityClass.getName());
        }

        final View screen = dashboard.getWindow().getDecorView();
        // Sized from the decor view after setup; createBitmap throws if either size is 0.
        final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        final File png = new File("target/dashboard.png");
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen:      " + png.getAbsolutePath());
    }
}
