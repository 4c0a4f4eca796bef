/*
 * getId works under the class lock and caches the result in sId, so the file is read at most once
 * per process. The file is written only when it is missing, and the id is always read back from
 * it.
 */
package pepper.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * This installation's id: a random id made on first use and kept in a file of the app's own, so
 * it stays the same on every later call and launch.
 */
public class InstallationId {

    private static final String FILE_NAME = "INSTALLATION";

    private static String sId = null;

    public synchronized static String getId(final Context pContext) {
        if (sId == null) {
            final File lFile = new File(pContext.getFilesDir(), FILE_NAME);
            try {
                if (!lFile.exists()) {
                    final FileOutputStream lOut = new FileOutputStream(lFile);
                    lOut.write(UUID.randomUUID().toString().getBytes("UTF-8"));
                    lOut.close();
                }
                final FileInputStream lIn = new FileInputStream(lFile);
                // The buffer is sized to the whole file, which holds the 36 characters of a UUID
                // string when this code wrote it.
                final byte[] lBytes = new byte[(int) lFile.length()];
                lIn.read(lBytes);
                lIn.close();
                sId = new String(lBytes, "UTF-8");
            } catch (IOException e) {
                // sId stays null after a failure, so the next call tries again.
                throw new RuntimeException(e);
            }
        }
        return sId;
    }
}
