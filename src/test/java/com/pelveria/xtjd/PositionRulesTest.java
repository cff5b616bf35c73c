/*
 * Checks coordinate and record rules without driving any screen: GPSUtil's WGS-84 to GCJ-02 shift,
 * and how LocationInfo and CardInfo read their fixed-size little-endian byte records. Each record
 * is built with a ByteBuffer in the field order the constructors read, then read back field by
 * field. A record one byte short must fail with BufferUnderflowException.
 */
package com.pelveria.xtjd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pelveria.xtjd.data.CardInfo;
import com.pelveria.xtjd.data.LocationInfo;
import com.pelveria.xtjd.util.GPSUtil;

import org.junit.Test;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Plain rules the position jobs rest on: WGS-84 to GCJ-02, the 2A67 and 4502 records. */
public class PositionRulesTest {

    @Test
    public void chinaPointsShiftByTheTransformOthersStay() {
        // Beijing: the published transform moves it about 0.0014° north and 0.0062° east.
        double[] bj = GPSUtil.gps84_To_Gcj02(39.9087, 116.3975);
        // The result array is latitude first, then longitude; each shift must match to within
        // 0.0002°.
        assertEquals(0.0014, bj[0] - 39.9087, 0.0002);
        assertEquals(0.0062, bj[1] - 116.3975, 0.0002);
        // About 111320 m per degree, scaled by the cosine of the latitude for longitude: 0.0014°
        // is about 156 m north and 0.0062° about 529 m east, about 552 m in all, inside 300 to 800
        // m.
        double metres = Math.hypot((bj[0] - 39.9087) * 111320, (bj[1] - 116.3975) * 111320 * Math.cos(Math.toRadians(39.9)));
        assertTrue(metres > 300 && metres < 800);
        // Paris and the South China Sea edge below 0.8293° N lie outside: unchanged.
        assertArrayEquals(new double[]{48.8566, 2.3522}, GPSUtil.gps84_To_Gcj02(48.8566, 2.3522), 0);
        // A delta of 0 means both points must come back exactly as given.
        assertArrayEquals(new double[]{0.5, 110.0}, GPSUtil.gps84_To_Gcj02(0.5, 110.0), 0);
    }

    @Test
    public void locationRecordIsReadLittleEndianAndNeedsFortyBytes() {
        // Forty bytes: hour, minute, second and one spare byte, then nine 4-byte fields from
        // offset 4 to 39; the int 1 at offset 16, the 0.8 at 24 and the 0 at 36 are written but
        // not checked.
        byte[] rec = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) 13).put((byte) 45).put((byte) 30).put((byte) 0).putInt(250000)
                .putFloat(28.21f).putFloat(112.9f).putInt(1).putInt(9).putFloat(0.8f)
                .putFloat(90.1f).putFloat(-20.5f).putFloat(0f).array();
        LocationInfo info = new LocationInfo(rec);
        assertEquals(13, info.hour);
        assertEquals(45, info.minute);
        assertEquals(30, info.second);
        assertEquals(250000, info.microseconds);
        assertEquals(28.21f, info.latitude, 0);
        assertEquals(112.9f, info.longitude, 0);
        assertEquals(9, info.satellites_tracked);
        assertEquals(90.1f, info.altitude, 0);
        assertEquals(-20.5f, info.height, 0);
        // new byte[39] fails, so the constructor needs all 40 bytes rather than returning a
        // partial record.
        assertThrows(BufferUnderflowException.class, () -> new LocationInfo(new byte[39]));
    }

    @Test
    public void cardRecordFieldsAndDocumentedSignExtension() {
        // Fifteen bytes: the card id int at 0, single bytes 4 to 9, a skipped short at 10, the
        // sub-user short at 12 and the card type byte at 14; the 3 at byte 7 and the 5 at byte 9
        // are not checked.
        byte[] rec = ByteBuffer.allocate(15).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(122222).put((byte) 2).put((byte) 1).put((byte) 60).put((byte) 3)
                .put((byte) 4).put((byte) 5).putShort((short) 0x7777).putShort((short) 7).put((byte) 8).array();
        CardInfo card = new CardInfo(rec);
        assertEquals(122222, card.cardid);
        assertEquals(2, card.usertype);
        // Byte 5 is 1 here and reads as true; the second record sets it to 0 for false.
        assertTrue(card.encrypted);
        assertEquals(60, card.regional_service_freq);
        assertEquals(4, card.global_service_freq);
        assertEquals(7, card.subusernumber); // bytes 10-11 are skipped
        assertEquals(8, card.cardtype);
        rec[5] = 0;
        rec[6] = (byte) 0x90;
        card = new CardInfo(rec);
        assertFalse(card.encrypted);
        // 0x90 is 144 unsigned; as a signed Java byte it is 144 − 256 = −112, and that value is
        // kept.
        assertEquals(-112, card.regional_service_freq); // signed byte, as documented
        // Fourteen bytes drop the final card type byte, so the read fails.
        assertThrows(BufferUnderflowException.class, () -> new CardInfo(new byte[14]));
    }
}
