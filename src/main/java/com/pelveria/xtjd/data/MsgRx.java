/*
 * Decodes a received message. A 16-byte little-endian header gives sender, time, encode, mailtype
 * and payload_len. The payload then becomes GB2312 text or, when it is a 14-byte location payload,
 * the result of Util.convertToLatLon.
 */
package com.pelveria.xtjd.data;

import com.pelveria.xtjd.util.Util;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MsgRx {
    public final int sender;
    public final char hour;
    public final char minute;
    public final char second;
    public final char encode;
    public final int mailtype;
    public final int payload_len;
    public final String payload;

    public MsgRx(byte[] data) throws UnsupportedEncodingException {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        sender = buffer.getInt();
        hour = (char) buffer.get();
        minute = (char) buffer.get();
        second = (char) buffer.get();
        encode = (char) buffer.get();
        mailtype = buffer.getInt();
        payload_len = buffer.getInt();

        // Checked before allocating, so a bad length throws BufferUnderflowException rather than
        // NegativeArraySizeException.
        if (payload_len < 0 || payload_len > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] payloadBytes = new byte[payload_len];

        // For encode 2, skip a leading 0xA4 byte if present
        if (encode == 2 && buffer.hasRemaining()) {
            // The byte is consumed only if it matches; otherwise the position is restored. Once it
            // is skipped, payload_len bytes must still remain after it, or the bulk get
            // underflows.
            int position = buffer.position();
            if (buffer.get() != (byte) 0xA4) {
                buffer.position(position);
            }
        }
        buffer.get(payloadBytes);

        String content = new String(payloadBytes, "GB2312");

        // The length test runs first, so indexes 0 and 1 always exist when they are read.
        if (payload_len == 14 && payloadBytes[0] == 0 && payloadBytes[1] == 0) { // 位置信息
            payload = Util.convertToLatLon(payloadBytes);
        } else {
            payload = content;
        }
    }
}
