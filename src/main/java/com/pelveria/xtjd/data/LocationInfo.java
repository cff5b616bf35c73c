/*
 * Parses a little-endian fix record of at least 40 bytes. Three single bytes give hour, minute and
 * second, then from offset 4 come nine 4-byte fields in declaration order, read as int or float to
 * match each field's type.
 */
package com.pelveria.xtjd.data;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LocationInfo {
    public final char hour;
    public final char minute;
    public final char second;
    public final int microseconds;
    public final float latitude;
    public final float longitude;
    public final int fix_quality;
    public final int satellites_tracked;
    public final float hdop;
    public final float altitude;
    public final float height;
    public final float dgps_age;

    public LocationInfo(byte[] data) {

        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        this.hour = (char) buffer.get();
        this.minute = (char) buffer.get();
        this.second = (char) buffer.get();

        // Byte 3 is skipped. Without this jump, microseconds would be read from offsets 3 to 6 and
        // every later field would shift by one byte.
        buffer.position(4);
        this.microseconds = buffer.getInt();
        this.latitude = buffer.getFloat();
        this.longitude = buffer.getFloat();
        this.fix_quality = buffer.getInt();
        this.satellites_tracked = buffer.getInt();
        this.hdop = buffer.getFloat();
        this.altitude = buffer.getFloat();
        this.height = buffer.getFloat();
        this.dgps_age = buffer.getFloat();

    }
}
