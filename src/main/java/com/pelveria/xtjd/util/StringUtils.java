package com.pelveria.xtjd.util;

public class StringUtils {

    /**
     * "A4000042" gives {0xA4, 0x00, 0x00, 0x42}; either case is accepted. An odd length or a
     * non-hex character throws IllegalArgumentException.
     */
    public static byte[] fromHexString(String hex) {
        int len = hex.length();
        if (len % 2 != 0) {
            throw new IllegalArgumentException("Hex string has odd length: " + len);
        }
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            int hi = Character.digit(hex.charAt(i), 16);
            int lo = Character.digit(hex.charAt(i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Not a hex string: " + hex);
            }
            data[i / 2] = (byte) ((hi << 4) | lo);
        }
        return data;
    }
}
