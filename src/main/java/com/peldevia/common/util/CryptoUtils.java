/*
 * Decrypts Base64 text with AES in CBC mode, using a UTF-8 password as the raw key, and converts
 * between bytes and lowercase hex strings. decrypt splits the decoded bytes and hands the parts to
 * aesDecrypt. Exceptions caught in either method are printed and turned into a null result.
 */
package com.peldevia.common.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

    public static String decrypt(String data, String pass) {
        try {
            byte[] value = Base64.decode(data, Base64.NO_WRAP);
            // The decoded bytes are laid out as follows: bytes 0 to 15 are the IV, bytes 16 to 47
            // are skipped, and the rest is ciphertext. An 80-byte input leaves 32 bytes of
            // ciphertext, which is two AES blocks.
            byte[] iv = Arrays.copyOfRange(value, 0, 16);
            value = Arrays.copyOfRange(value, 48, value.length);
            // The password's UTF-8 bytes are used as the key without change, so only 16, 24 or 32
            // bytes form an AES key. Any other length fails in init and yields null.
            byte[] byteData = aesDecrypt(pass.getBytes("utf-8"), iv, value);
            if (byteData != null) {
                return new String(byteData);
            }
        } catch (IndexOutOfBoundsException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] aesDecrypt(byte[] password, byte[] iv, byte[] value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(password, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(value);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String toHex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a negative byte into 0 to 255, and single digits get a
            // leading zero, so -1 gives "ff" and 10 gives "0a".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sign.append('0').append(hex);
            } else {
                sign.append(hex);
            }
        }
        return sign.toString();
    }

    public static byte[] fromHex(String sign) {
        // Reads two characters per byte and ignores a trailing odd character. For example, "0aff"
        // gives {10, -1}, because 255 narrows to -1.
        byte[] bytes = new byte[sign.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = Integer.valueOf(sign.substring(i * 2, 2 + i * 2), 16).byteValue();
        }
        return bytes;
    }
}
