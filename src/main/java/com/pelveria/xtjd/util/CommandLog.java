package com.pelveria.xtjd.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Collects one log record of a known length (the body after the 0x1D 0xF0 header and its 3-byte
 * tag and length). Bytes come from a buffer already read, then from the stream until the record
 * is complete.
 */
public class CommandLog {

    private final byte[] mData;
    private int mCount = 0;

    public CommandLog(int len) {
        mData = new byte[Math.max(len, 0)];
    }

    /**
     * Appends the first count bytes of data, no more than the record still lacks. A count below 1
     * (nothing read) adds nothing.
     */
    public void readData(byte[] data, int count) {
        if (data == null || count <= 0) {
            return;
        }
        int n = Math.min(Math.min(count, data.length), mData.length - mCount);
        System.arraycopy(data, 0, mData, mCount, n);
        mCount += n;
    }

    /**
     * Reads the bytes the record still lacks from the stream.
     */
    public void readData(InputStream is) throws IOException {
        int missing = mData.length - mCount;
        if (missing <= 0) {
            return;
        }
        int n = is.read(mData, mCount, missing);
        if (n > 0) {
            mCount += n;
        }
    }

    /**
     * True once the whole record has been read.
     */
    public boolean readAllData() {
        return mCount >= mData.length;
    }

    /**
     * The bytes read so far: the whole record once readAllData() is true.
     */
    public byte[] getData() {
        return mCount == mData.length ? mData : Arrays.copyOf(mData, mCount);
    }
}
