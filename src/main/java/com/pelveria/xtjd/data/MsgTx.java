package com.pelveria.xtjd.data;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * The frame written to "4504". It has MsgRx's layout, little-endian: receiver card id at 0-3,
 * three zero bytes at 4-6 (the time fields of a received message), encode at 7, generation at
 * 8-11 (where MsgRx reads mailtype), payload length at 12-15, payload from 16. The payload is the
 * content in GB2312; for encode 2 a 0xA4 byte leads it, which the length does not count, as in
 * MsgRx. Parsed with MsgRx, a frame gives back the card id, encode, generation and content.
 */
public class MsgTx {
    private static final Charset GB2312 = Charset.forName("GB2312");
    private static final int HEADER_LENGTH = 16;

    private final int cardId;
    private final String content;
    private final byte encode;
    private final byte generation;

    public MsgTx(int cardId, String content, byte encode, byte generation) {
        this.cardId = cardId;
        this.content = content;
        this.encode = encode;
        this.generation = generation;
    }

    /**
     * Example: card 122222, "ab", encode 2, generation 3 gives
     * 6E DD 01 00 | 00 00 00 02 | 03 00 00 00 | 02 00 00 00 | A4 61 62.
     */
    public byte[] toByteArray() {
        byte[] payload = content == null ? new byte[0] : content.getBytes(GB2312);
        boolean lead = encode == 2;

        ByteBuffer buffer = ByteBuffer.allocate(HEADER_LENGTH + (lead ? 1 : 0) + payload.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(cardId);
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        buffer.put(encode);
        buffer.putInt(generation & 0xFF);
        buffer.putInt(payload.length);
        if (lead) {
            buffer.put((byte) 0xA4);
        }
        buffer.put(payload);
        return buffer.array();
    }
}
