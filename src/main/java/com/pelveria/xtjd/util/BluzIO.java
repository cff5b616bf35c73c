package com.pelveria.xtjd.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * A byte queue read as an InputStream. The BLE callback appends each notification with putBuffer,
 * and ActivityLog's poll thread reads it. Reads wait until the bytes they ask for have arrived;
 * the stream never ends. An interrupt of the waiting thread ends the wait with
 * InterruptedIOException.
 */
public class BluzIO extends InputStream {

    private final Object mLock = new Object();
    private byte[] mBuffer = new byte[512];
    /** Index of the next byte to read. */
    private int mHead = 0;
    /** Index one past the last byte written. */
    private int mTail = 0;

    /**
     * Appends the bytes and wakes a waiting reader. Null or empty input adds nothing.
     */
    public void putBuffer(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        synchronized (mLock) {
            int unread = mTail - mHead;
            if (mTail + data.length > mBuffer.length) {
                // Moves the unread bytes to the front, in a larger array if they still do not fit.
                byte[] target = mBuffer;
                if (unread + data.length > mBuffer.length) {
                    target = new byte[Math.max(mBuffer.length * 2, unread + data.length)];
                }
                System.arraycopy(mBuffer, mHead, target, 0, unread);
                mBuffer = target;
                mHead = 0;
                mTail = unread;
            }
            System.arraycopy(data, 0, mBuffer, mTail, data.length);
            mTail += data.length;
            mLock.notifyAll();
        }
    }

    /**
     * The next byte as 0..255, waiting until one has arrived.
     */
    @Override
    public int read() throws IOException {
        synchronized (mLock) {
            awaitBytes(1);
            int b = mBuffer[mHead++] & 0xFF;
            resetIfEmpty();
            return b;
        }
    }

    /**
     * Waits until len bytes have arrived and copies all of them, so the count returned is len: the
     * log parser reads a whole header or record in one call, while a record may come in several
     * notifications.
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (off < 0 || len < 0 || len > b.length - off) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return 0;
        }
        synchronized (mLock) {
            awaitBytes(len);
            System.arraycopy(mBuffer, mHead, b, off, len);
            mHead += len;
            resetIfEmpty();
            return len;
        }
    }

    private void awaitBytes(int count) throws InterruptedIOException {
        while (mTail - mHead < count) {
            try {
                mLock.wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new InterruptedIOException("interrupted while waiting for data");
            }
        }
    }

    private void resetIfEmpty() {
        if (mHead == mTail) {
            mHead = 0;
            mTail = 0;
        }
    }
}
