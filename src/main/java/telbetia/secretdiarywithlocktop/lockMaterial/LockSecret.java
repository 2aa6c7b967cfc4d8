package telbetia.secretdiarywithlocktop.lockMaterial;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The saved pattern or password is kept as "pbkdf2$salt$hash" (Base64), so the preference file
 * does not hold the secret itself. A secret saved before in plain text still matches as it stands.
 * The PIN stays plain: the PIN dialog library is handed the saved PIN and compares it itself.
 */
class LockSecret {
    private static final String PREFIX = "pbkdf2$";

    static String hash(String secret) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        String encodedSalt = Base64.encodeToString(salt, Base64.NO_WRAP);
        return PREFIX + encodedSalt + "$" + derive(secret, salt);
    }

    static boolean matches(String saved, String entered) {
        if (!saved.startsWith(PREFIX)) {
            return saved.equals(entered);
        }
        String[] parts = saved.substring(PREFIX.length()).split("\\$");
        String expected = derive(entered, Base64.decode(parts[0], Base64.NO_WRAP));
        return MessageDigest.isEqual(parts[1].getBytes(), expected.getBytes());
    }

    private static String derive(String secret, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(secret.toCharArray(), salt, 10000, 256);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
