package com.pelveria.xtjd.util;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;

public class Util {

    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * Formats MsgRx's 14-byte position payload: two zero bytes, then big-endian floats longitude,
     * latitude and altitude. Gives "位置信息:<lat>,<lon>", the text MessageAdapter takes as a
     * position; for example 00 00 42E1CCCD 41E1AE14 42B43333 gives "位置信息:28.21,112.9".
     */
    public static String convertToLatLon(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
        buffer.position(2);
        float longitude = buffer.getFloat();
        float latitude = buffer.getFloat();
        return "位置信息:" + latitude + "," + longitude;
    }

    /**
     * Two bytes from offset, little-endian: 34 12 gives 0x1234.
     */
    public static short byteArrayToShort(byte[] data, int offset) {
        return (short) ((data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8));
    }

    /**
     * Four bytes from offset, little-endian: A0 86 01 00 gives 100000.
     */
    public static int byteArrayToInt(byte[] data, int offset) {
        return (data[offset] & 0xFF)
                | ((data[offset + 1] & 0xFF) << 8)
                | ((data[offset + 2] & 0xFF) << 16)
                | ((data[offset + 3] & 0xFF) << 24);
    }

    /**
     * The text of byteArrayToStringBytes's bytes, decoded as GB2312 like the terminal's other text.
     */
    public static String byteArrayToString(byte[] data, int offset, int maxLen) {
        return new String(byteArrayToStringBytes(data, offset, maxLen), GB2312);
    }

    /**
     * The bytes from offset up to the first zero byte or the end of data, at most maxLen of them.
     * An offset past the end or a maxLen below 1 gives an empty array.
     */
    public static byte[] byteArrayToStringBytes(byte[] data, int offset, int maxLen) {
        if (data == null || offset < 0 || offset >= data.length || maxLen <= 0) {
            return new byte[0];
        }
        int end = (int) Math.min((long) offset + maxLen, data.length);
        int i = offset;
        while (i < end && data[i] != 0) {
            i++;
        }
        return Arrays.copyOfRange(data, offset, i);
    }

    /**
     * Logs the bytes as upper-case hex pairs separated by spaces, e.g. "1D F0 81".
     */
    public static void printHexBuffer(String tag, byte[] data) {
        if (data == null) {
            Log.d(tag, "null");
            return;
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        Log.d(tag, sb.toString());
    }

    /**
     * dp to pixels with the context's display density.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
