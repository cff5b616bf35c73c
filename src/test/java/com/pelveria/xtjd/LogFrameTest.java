package com.pelveria.xtjd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelveria.xtjd.util.BluzIO;
import com.pelveria.xtjd.util.CommandLog;

import org.junit.Test;

import java.util.Arrays;

/** Plain JUnit: BluzIO and CommandLog read a 0x1D 0xF0 log frame as ActivityLog's poll thread does. */
public class LogFrameTest {

    private static final byte[] RECORD = {0x01, 0x00, 0x00, 'b', 'o', 'o', 't', ' ', 'o', 'k', 0};
    private static final byte[] FRAME = frame(RECORD);

    private static byte[] frame(byte[] record) {
        byte[] f = new byte[5 + record.length];
        f[0] = 0x1D;
        f[1] = (byte) 0xF0;
        f[2] = (byte) 0x81;
        f[3] = (byte) record.length;
        f[4] = (byte) (record.length >> 8);
        System.arraycopy(record, 0, f, 5, record.length);
        return f;
    }

    /** Reads service, command and header as the poll thread does; returns the record's length. */
    private static int readHeader(BluzIO io) throws Exception {
        assertEquals(0x1D, io.read());
        assertEquals(0xF0, io.read());
        byte[] header = new byte[3];
        assertEquals(3, io.read(header, 0, 3));
        assertEquals(0x81, header[0] & 0xFF);
        return (header[1] & 0xFF) + ((header[2] & 0xFF) << 8);
    }

    @Test
    public void wholeFrameInOnePut() throws Exception {
        BluzIO io = new BluzIO();
        io.putBuffer(FRAME);
        io.putBuffer(new byte[0]); // adds nothing
        int len = readHeader(io);
        assertEquals(RECORD.length, len);
        CommandLog log = new CommandLog(len);
        byte[] data = new byte[len];
        log.readData(data, io.read(data, 0, len));
        assertTrue(log.readAllData());
        assertArrayEquals(RECORD, log.getData());
    }

    @Test
    public void frameSplitAcrossTwoPutsWaitsForTheRest() throws Exception {
        BluzIO io = new BluzIO();
        int cut = 9; // the header and the first four bytes of the record
        io.putBuffer(Arrays.copyOfRange(FRAME, 0, cut));
        int len = readHeader(io);

        // A record started from bytes already read is not complete; nothing read adds nothing.
        CommandLog log = new CommandLog(len);
        byte[] part = new byte[cut - 5];
        log.readData(part, io.read(part, 0, part.length));
        log.readData(new byte[len], 0);
        assertFalse(log.readAllData());
        assertArrayEquals(Arrays.copyOfRange(RECORD, 0, cut - 5), log.getData());

        // The rest arrives later from another thread; the stream read waits for it.
        Thread ble = new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            io.putBuffer(Arrays.copyOfRange(FRAME, cut, FRAME.length));
        });
        ble.start();
        log.readData(io);
        ble.join(2000);
        assertTrue(log.readAllData());
        assertArrayEquals(RECORD, log.getData());

        // A whole record read in one go after a split header works the same way.
        io.putBuffer(Arrays.copyOfRange(FRAME, 0, 4));
        io.putBuffer(Arrays.copyOfRange(FRAME, 4, FRAME.length));
        int again = readHeader(io);
        byte[] data = new byte[again];
        assertEquals(again, io.read(data, 0, again));
        assertArrayEquals(RECORD, data);
    }
}
