/*
 * Computes the MD5 digest of a string's bytes and returns it as 32 lowercase hex characters, or
 * null when the platform has no MD5.
 */
package com.evmeria.android.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static String getMD5Encoding(String str){
        byte[] strTemp = str.getBytes();
        char hexDigits[] = {
                '0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str2[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte widens to a sign-extended int, so the mask keeps only the high nibble;
                // 0xAB gives 'a' here and 'b' on the next line.
                str2[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str2[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str2);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

    }
}
