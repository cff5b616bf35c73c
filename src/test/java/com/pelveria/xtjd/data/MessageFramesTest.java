/*
 * Builds 38-byte little-endian message frames and checks that MsgRx parses them, that a MsgTx
 * frame reads back through MsgRx, that Util.convertToLatLon gives latitude then longitude, and
 * that GetTimeAgo buckets past times. The header is 16 bytes: a 4-byte sender, hour, minute and
 * second bytes, the encode byte, a 4-byte mail type and a 4-byte payload length, so the payload
 * starts at index 16.
 */
package com.pelveria.xtjd.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.pelveria.xtjd.util.GetTimeAgo;
import com.pelveria.xtjd.util.StringUtils;
import com.pelveria.xtjd.util.Util;

import org.junit.Test;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/** The frames of short messages (MsgRx from 4506, MsgTx to 4504), the position payload, time ago. */
public class MessageFramesTest {

    /** The position bytes of ActivityChat's mock message, after its 0xA4 lead byte. */
    public static final String POSITION_HEX = "000042E1CB1541E1B2CD42B43333";

    /** A 38-byte frame as the terminal sends it: header, then payload bytes, the rest zero. */
    public static byte[] frame(int sender, int encode, int length, byte[] payload) {
        // After the 16 header bytes, 22 remain for the payload, and put throws
        // BufferOverflowException on a longer one; the mail type is always 0 here.
        return ByteBuffer.allocate(38).order(ByteOrder.LITTLE_ENDIAN).putInt(sender)
                .put((byte) 6).put((byte) 12).put((byte) 30).put((byte) encode)
                .putInt(0).putInt(length).put(payload).array();
    }

    @Test
    public void msgRxReadsTextPositionLeadByteAndRefusesBadLengths() throws Exception {
        byte[] text = "你好".getBytes(Charset.forName("GB2312"));
        MsgRx rx = new MsgRx(frame(122222, 1, text.length, text));
        assertEquals(122222, rx.sender);
        assertEquals(6, rx.hour);
        assertEquals(30, rx.second);
        assertEquals("你好", rx.payload);

        // encode 2: a leading 0xA4 is skipped, and a payload without it is taken whole.
        byte[] lead = StringUtils.fromHexString("A4" + POSITION_HEX);
        // The length field counts the 14 position bytes and not the 0xA4 ahead of them, although
        // 15 bytes follow the header.
        MsgRx position = new MsgRx(frame(122222, 2, 14, lead));
        assertEquals(Util.convertToLatLon(StringUtils.fromHexString(POSITION_HEX)), position.payload);
        assertEquals("你好", new MsgRx(frame(5, 2, text.length, text)).payload);
        // 14 bytes that do not start with two zero bytes stay text.
        assertEquals("abcdefghijklmn", new MsgRx(frame(5, 1, 14, "abcdefghijklmn".getBytes())).payload);

        MsgRx empty = new MsgRx(frame(5, 2, 0, new byte[0]));
        assertEquals(0, empty.payload_len);
        assertEquals("", empty.payload);

        // A length of 23 asks for one byte more than the 22 the frame holds after its header; the
        // 10-byte array below is shorter than the header itself.
        assertThrows(BufferUnderflowException.class, () -> new MsgRx(frame(5, 1, 23, new byte[0])));
        assertThrows(BufferUnderflowException.class, () -> new MsgRx(frame(5, 1, -1, new byte[0])));
        assertThrows(BufferUnderflowException.class, () -> new MsgRx(new byte[10]));
    }

    @Test
    public void msgTxFrameRoundTripsThroughMsgRx() throws Exception {
        byte[] withLead = new MsgTx(122222, "你好ab", (byte) 2, (byte) 3).toByteArray();
        // Index 16 is the first payload byte, so encode 2 puts the 0xA4 lead there; the length
        // read back, 6, is the four GB2312 bytes of the two characters plus "ab", without the
        // lead.
        assertEquals((byte) 0xA4, withLead[16]);
        MsgRx rx = new MsgRx(withLead);
        assertEquals(122222, rx.sender);
        assertEquals(2, rx.encode);
        assertEquals(3, rx.mailtype);
        assertEquals(6, rx.payload_len);
        assertEquals("你好ab", rx.payload);

        byte[] plain = new MsgTx(7, "ab", (byte) 1, (byte) 2).toByteArray();
        // Sender 7, zero time bytes, encode 1, mail type 2 and length 2, then the ASCII "ab": 18
        // bytes, not padded to 38.
        assertArrayEquals(StringUtils.fromHexString("07000000000000010200000002000000" + "6162"), plain);
        assertEquals("ab", new MsgRx(plain).payload);
    }

    @Test
    public void positionPayloadGivesLatitudeThenLongitude() {
        String text = Util.convertToLatLon(StringUtils.fromHexString(POSITION_HEX));
        assertEquals(true, text.startsWith("位置信息:"));
        String[] latLon = text.substring("位置信息:".length()).split(",");
        assertEquals(28.21, Double.parseDouble(latLon[0]), 0.005);
        assertEquals(112.9, Double.parseDouble(latLon[1]), 0.005);
    }

    @Test
    public void timeAgoInChinese() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", GetTimeAgo.getTimeAgo(now - 10_000L));
        assertEquals("刚刚", GetTimeAgo.getTimeAgo(now + 3_600_000L));
        // The spare second keeps each offset past its minute, hour or day mark.
        assertEquals("5分钟前", GetTimeAgo.getTimeAgo(now - 5 * 60_000L - 1000L));
        assertEquals("3小时前", GetTimeAgo.getTimeAgo(now - 3 * 3_600_000L - 1000L));
        assertEquals("昨天", GetTimeAgo.getTimeAgo(now - 30 * 3_600_000L));
        assertEquals("3天前", GetTimeAgo.getTimeAgo(now - 3 * 86_400_000L - 1000L));
    }
}
