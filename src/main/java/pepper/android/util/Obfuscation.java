/*
 * Encrypts and decrypts strings with password-based PBEWithMD5AndDES and returns Base64 text. The
 * key comes from this installation's id and the salt from the device's ANDROID_ID. Both are read
 * on this device, so text encrypted here decrypts only with the same installation id and
 * ANDROID_ID. Every failure yields an empty string instead of an exception.
 */
package pepper.android.util;

import android.content.Context;
import android.provider.Settings.Secure;

import com.openresearch.android.pepper.Log;

import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import net.iharder.Base64;

/*
 * Used for obfuscating/encrypting the installation-id
 */
public class Obfuscation {

    public static final String UTF8 = "UTF-8";

    private String mSecretKey;
    private Context mContext;

    public Obfuscation(Context context) {
        mContext = context;

        /* Generates the based64 encoded secret key */
        String installation = InstallationId.getId(mContext);
        byte[] bytes = installation.getBytes();
        // The password is the Base64 form of the installation id's bytes, fixed for the object's
        // lifetime.
        mSecretKey = Base64.encodeBytes(bytes);
    }

    /**
     * Given a string and a key, encrypt the string using PBE with a MD5 hash
     * using DES encryption.
     *
     */
    public String encryptString(String str) {
        String retval = "";
        try {
            // A null input is encrypted as zero bytes rather than failing.
            byte[] bytes = (str != null ? str.getBytes(UTF8) : new byte[0]);

            // Create the key
            KeySpec keySpec = new PBEKeySpec(mSecretKey.toCharArray());
            SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(keySpec);

            Cipher pbe = Cipher.getInstance("PBEWithMD5AndDES");
            // The salt is the ANDROID_ID bytes and the iteration count is 20. decryptString builds
            // the same pair, and any difference makes decryption fail.
            pbe.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(Secure.getString(mContext.getContentResolver(),
                    Secure.ANDROID_ID).getBytes(UTF8), 20));

            // The cipher bytes are returned as Base64, with line breaking enabled for long output.
            retval = Base64.encodeBytes(pbe.doFinal(bytes), Base64.DO_BREAK_LINES);
        } catch (Exception e) {
            // Any exception is logged at debug level and leaves the empty string as the result.
            Log.d(this, "Can not encrypt String.");
        }
        return retval;
    }


    public String decryptString(String str) {
        String retval = "";
        try {
            // A null input decodes to zero bytes. A wrong key or salt, or bad padding, makes
            // doFinal throw, and the method returns "".
            byte[] inBytes = (str != null ? Base64.decode(str, Base64.NO_OPTIONS) : new byte[0]);

            // Create the key
            KeySpec keySpec = new PBEKeySpec(mSecretKey.toCharArray());
            SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(keySpec);

            Cipher pbe = Cipher.getInstance("PBEWithMD5AndDES");
            pbe.init(Cipher.DECRYPT_MODE, key,new PBEParameterSpec(Secure.getString(mContext.getContentResolver(),
                    Secure.ANDROID_ID).getBytes(UTF8), 20));
            retval = new String(pbe.doFinal(inBytes),UTF8);
        } catch (Exception e) {
            Log.d(this, "Can not decrypt String.");
        }
        return retval;
    }

}
