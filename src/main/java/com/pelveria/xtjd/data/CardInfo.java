/*
 * Parses a little-endian card record of at least 15 bytes into read-only fields: bytes 0 to 3 give
 * cardid, bytes 4 to 9 give one field each, bytes 10 and 11 are skipped, 12 and 13 give
 * subusernumber, and byte 14 gives cardtype.
 */
package com.pelveria.xtjd.data;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CardInfo {

    public final int cardid;
    public final char usertype;
    public final boolean encrypted;//加密标志，0为不加密，1为加密;
    public final int regional_service_freq; // 区域服务频度
    public final char regional_comm_grade; // 区域通播等级
    public final char global_service_freq; // 全球服务频度
    public final char global_comm_grade; // 全球通播等级
    public final short subusernumber;
    public final char cardtype;

    public CardInfo(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        cardid = buffer.getInt();
        this.usertype = (char) buffer.get();
        this.encrypted = buffer.get() != 0;
        // The signed byte widens to int, so a raw 0xFF is stored as -1 rather than 255.
        this.regional_service_freq = buffer.get();
        this.regional_comm_grade = (char) buffer.get();
        this.global_service_freq = (char) buffer.get();
        this.global_comm_grade = (char) buffer.get();

        buffer.position(12);
        subusernumber = buffer.getShort();
        this.cardtype = (char) buffer.get();
    }
}
