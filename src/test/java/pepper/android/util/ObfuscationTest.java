/*
 * Checks that encryptString turns strings into ciphertext text that decryptString restores, also
 * through a second instance on the same application. Decrypting text that encryptString did not
 * make must give an empty string. The security provider and ANDROID_ID are set first.
 */
package pepper.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.provider.Settings;

import com.android.internal.org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Security;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObfuscationTest {

    @Test
    public void stringsEncryptToTextAndDecryptBackAndBadTextGivesEmpty() {
        // As on a device: the platform's BouncyCastle first, and a 16 hex character ANDROID_ID.
        Security.removeProvider("BC");
        // insertProviderAt does nothing when a provider of that name is already installed, so the
        // old BC entry is removed first.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        final Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        final Obfuscation obfuscation = new Obfuscation(app);
        // A non-ASCII string checks that characters survive the conversion to bytes and back.
        for (final String plain : new String[] { "installation-4711", "Grüße" }) {
            final String encrypted = obfuscation.encryptString(plain);
            assertNotEquals("", encrypted);
            assertNotEquals(plain, encrypted);
            // A fresh instance must decrypt, so nothing held by the encrypting instance alone may
            // be needed.
            assertEquals(plain, new Obfuscation(app).decryptString(encrypted));
        }
        // Text that encryptString did not produce decrypts to an empty string rather than
        // throwing.
        assertEquals("", obfuscation.decryptString("bm90IGEgY2lwaGVyIHRleHQ="));
    }
}
