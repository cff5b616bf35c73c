/*
 * Reads at least eight bytes: ack is true only when the first byte is exactly 1, and the next
 * seven bytes fill cmd.
 */
package com.pelveria.xtjd.data;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TxAck {
    public final boolean ack;
    public byte[] cmd = new byte[7];

    public TxAck(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        ack = buffer.get() == 1;
        buffer.get(cmd);
    }
}
