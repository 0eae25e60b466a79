/*
 * Converts byte arrays to upper-case hex strings and back, with two characters for each byte.
 */
package com.evmeria.android.utils;

import java.util.Locale;

public class BCDEncoding {

    public static final String bytesToHexString(byte[] bArray) {
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            // Pads single digits, so 0x0A gives "0A".
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toUpperCase(Locale.getDefault()));
        }
        return sb.toString();
    }

    public static byte[] hexStringToByte(final String hex) {
        byte[] b = new byte[hex.length() / 2];
        char[] bc = hex.toCharArray();
        for (int i = 0; i < b.length; i++) {
            // Packs the high nibble, then the low: "1F" gives 1<<4 | 15 = 0x1F. A lowercase digit
            // is not in the table and yields -1, and an odd trailing character is dropped.
            b[i] = (byte) (toByte(bc[i * 2]) << 4 | toByte(bc[i * 2 + 1]));
        }
        return b;
    }

    private static byte toByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
