/*
 * Produces a salt and a signature, serialized by Gson as "salt" and "sign". The signature is the
 * MD5 hex of a fixed prefix followed by the salt, and the class also offers static MD5 and Base64
 * helpers.
 */
package com.hd.utils;

import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class SaltSigner {

    @Expose
    @SerializedName("salt")
    private String salt = "" + randomSalt();

    // MD5 hex of the fixed prefix followed by the salt
    @Expose
    @SerializedName("sign")
    private String sign = md5Hex("YOUR_SIGN_PREFIX" + salt);

    private int randomSalt() {
        SecureRandom r = new SecureRandom();
        // Yields 0 to 899, so the salt is one to three digits, for example "42".
        return r.nextInt(900);
    }

    public static String md5Hex(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Uses the platform default charset to turn the string into bytes.
            md.update(string.getBytes());
            byte[] digest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // The %02x format maps a negative byte to its unsigned value, for example -1 gives
                // "ff", so the result is always 32 characters.
                hexString.append(String.format("%02x", digest[i]));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Returned only when the MD5 algorithm is unavailable.
        return null;
    }

    public static String base64Encode(String string) {
        // Base64.DEFAULT inserts line breaks, so the result ends with a newline.
        byte[] data = Base64.encode(string.getBytes(), Base64.DEFAULT);
        String base64 = new String(data);
        return base64;
    }

}
