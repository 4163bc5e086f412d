/*
 * Builds an HMAC-style authorization header from the stored username and key. The header carries a
 * Base64 SHA-1 digest of the method, URL and key.
 */
package am.telcell.telcellmerchant.utils;

import am.telcell.telcellmerchant.data.UserDataManager;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Crypto {

    public static String sha1(String convertme) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
            // ISO-8859-1 gives one byte per character, so the string length equals the byte count
            // hashed.
            md.update(convertme.getBytes("iso-8859-1"), 0, convertme.length());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        byte[] sha1hash = md.digest();
        return Base64.encodeToString(sha1hash, Base64.NO_WRAP);
    }

    public static String generateAuthHeader(String method, String url) {
        String key = new UserDataManager().getKey();
        // Only the username and the hash are sent, never the key itself.
        return "HMAC " + new UserDataManager().getUsername() + ":" + sha1(method + url + key);
    }


}
