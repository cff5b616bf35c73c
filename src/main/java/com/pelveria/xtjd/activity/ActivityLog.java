/*
 * Shows log records streamed from the connected device over BLE. After the service binds, openLog
 * subscribes to the LOG characteristic, and each notification's bytes are appended to the shared
 * BluzIO buffer. ProcessRFRunnable runs on its own thread and scans that buffer for 0x1D headers.
 * It then reads the command byte and the TLV that follows, and for 0xF0 records hands the decoded
 * text to mListener. The listener's onLogMessage passes the text to updateLog, which posts it to
 * the UI thread to stamp, append and optionally scroll. mIO must exist before the poll thread
 * starts, and onDestroy stops both the thread and the subscription.
 */
package com.pelveria.xtjd.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelveria.xtjd.BaseActivity;
import com.pelveria.xtjd.adapter.log.LogAdapter;
import com.pelveria.xtjd.adapter.log.LogEntry;
import com.pelveria.xtjd.databinding.ActivityLogBinding;
import com.pelveria.xtjd.service.BleUuid;
import com.pelveria.xtjd.util.BluzIO;
import com.pelveria.xtjd.util.CommandLog;
import com.pelveria.xtjd.util.Util;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.orhanobut.logger.Logger;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Owns the whole pipeline: the BLE subscription, the byte buffer, the parsing thread and the list
 * on screen.
 */
public class ActivityLog extends BaseActivity {

    ActivityLogBinding binding;
    /**
     * Main-looper handler: only openLog's delayed subscription is posted on it, and onDestroy
     * clears it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * Receives parsed records from the poll thread, so its callbacks run off the UI thread.
     */
    private RFListener mListener;

    private LogAdapter mAdapter;
    /**
     * Backing list given to LogAdapter at construction; updateLog adds entries through
     * mAdapter.addData, only on the UI thread.
     */
    private List<LogEntry> mList;
    Context mContext = this;

    /**
     * Byte buffer shared by two threads: the BLE notify callback writes into it with putBuffer,
     * and the poll thread reads from it, both byte by byte and as an InputStream.
     */
    private BluzIO mIO;


    /**
     * Holds the log record being assembled; readRFSubTLVs sizes a new one from each 0xF0 header,
     * and the poll thread reads its body back with getData.
     */
    private CommandLog mCommandLog = null;
    public static final int RF_STATE_IDLE = 1;
    public static final int RF_STATE_HEAD = 2;
    public static final int RF_STATE_LEN = 3;
    /**
     * Parser state, written only by the poll thread: HEAD once a 0x1D header and command are read,
     * then the return value of readRFSubTLVs after a 0xF0 record.
     */
    private int mRFRunningState = RF_STATE_IDLE;

    /**
     * Follows the btnScroll toggle; while true, each appended entry scrolls the list to its end.
     * Starts true.
     */
    private boolean mIsScroll = true;

    private Thread mPollThread;
    /**
     * Has 256 slots, so any serviceId masked with 0xFF (0..255) has an index.
     */
    private int[] mListLogWrite = new int[256];

    private ProcessRFRunnable mProcessRFRunnable = new ProcessRFRunnable();
    /**
     * Loop condition of ProcessRFRunnable; set true before the thread starts so the first check
     * passes, and set false in onDestroy.
     */
    private boolean mRunning = false;

    /**
     * Builds the list, starts the poll thread and wires both toggles. The listener is created
     * last, after the thread is already running; the BLE subscription itself waits for
     * onServiceBind.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        setTitle("日志");
        hideTopMenuBtn();

        mList = new ArrayList<>();
        mAdapter = new LogAdapter(mList);

        binding.byLog.setAdapter(mAdapter);
        binding.byLog.setLayoutManager(new LinearLayoutManager(mContext));

        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        binding.byLog.addItemDecoration(divider);

        // Created before the thread below, whose loop reads it from the first pass.
        mIO = new BluzIO();

        mRunning = true;
        mPollThread = new Thread(mProcessRFRunnable);
        mPollThread.start();

        // Checking writes the open command and unchecking writes the close one; with no bound
        // service, the toggle sends nothing to the device.
        binding.tbtnOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mBluetoothBinder != null) {
                    if (isChecked) {
                        // Laid out the way assembleCommandRF builds commands: service 0x1D,
                        // command 0x10, then a 0x81 header whose little-endian length 5,0 covers
                        // the five bytes after it. Only the ninth byte differs between the two
                        // commands, 0x20 here.
                        byte[] data = {0x1D, 0x10, (byte) 0x81, 5, 0, 0, 2, 0, 0x20, 0x00};
                        mBluetoothBinder.write(BleUuid.LOG_OPEN, data, new BleWriteResponse() {
                            @Override
                            public void onResponse(int code) {
                                Log.d(mTag, "onResponse: " + code);
                            }
                        });
                    } else {
                        // Same frame as the open command, with the ninth byte set to 0x21.
                        byte[] data = {0x1D, 0x10, (byte) 0x81, 5, 0, 0, 2, 0, 0x21, 0x00};
                        mBluetoothBinder.write(BleUuid.LOG_OPEN, data, new BleWriteResponse() {
                            @Override
                            public void onResponse(int code) {
                                Log.d(mTag, "onResponse: " + code);
                            }
                        });
                    }
                }
            }
        });
        binding.btnScroll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsScroll = isChecked;
            }
        });


        mListener = new RFListener() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onStatus(int status) {
            }

            // Runs on the poll thread; updateLog moves the work to the UI thread. The time
            // argument is not used, since updateLog stamps its own.
            @Override
            public void onLogMessage(int serviceId, String message, String time) {
                Log.i(mTag, "log:"+message);
                updateLog(message);
                // serviceId is the signed first byte of the record: masked to its slot 0..255.
                mListLogWrite[serviceId & 0xFF] = 1;
            }

            @Override
            public void onLogByteMessage(byte[] data) {

            }

            @Override
            public void onLogStop() {

            }
        };
    }

    /**
     * Ends the poll thread, which may be waiting in mIO, and the subscription with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRunning = false;
        mPollThread.interrupt();
        // Drops an openLog post that is still pending, so no subscription is made after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (mBluetoothBinder != null) {
            mBluetoothBinder.unnotify(BleUuid.LOG, status -> {
            });
        }
    }

    @Override
    protected void onServiceBind() {
        super.onServiceBind();

        // Each service bind starts a new delayed subscription to the log characteristic.
        openLog();
    }

    /**
     * Waits 500 ms, then subscribes to BleUuid.LOG. Each notification's payload is appended to mIO
     * as it is; records are delimited by the poll thread, not per notification.
     */
    private void openLog() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBluetoothBinder != null) {
                    mBluetoothBinder.notify(BleUuid.LOG, new BleNotifyResponse() {
                        @Override
                        public void onNotify(UUID service, UUID character, byte[] value) {
                            mIO.putBuffer(value);
                        }

                        @Override
                        public void onResponse(int status) {
                            Log.e(mTag, "onNotify: " + status);
                        }
                    });
                }
            }
        }, 500);
    }

    /**
     * Called from the poll thread. All work runs inside runOnUiThread because the adapter and
     * RecyclerView are UI objects. The shown time is the phone's clock at display time.
     */
    @SuppressLint("SimpleDateFormat")
    private void updateLog(String log) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SimpleDateFormat sDateFormat;
                // API 24 and up shows date and time; older versions show only the time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                } else {
                    sDateFormat = new SimpleDateFormat("HH:mm:ss");
                }
                // The stamp is always in UTC+8, whatever the phone's own zone; for example, 02:00
                // UTC shows as 10:00.
                sDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String date = sDateFormat.format(new Date(System.currentTimeMillis()));

                Logger.d("蓝牙设备日志: %s", log);

                LogEntry logEntry = new LogEntry(date, log);
                mAdapter.addData(logEntry);

                // After addData, the last index is getItemCount() - 1; for example, 12 entries
                // scroll to position 11.
                if (mIsScroll) {
                    binding.byLog.scrollToPosition(mAdapter.getItemCount() - 1); // move to bottom
                }
            }
        });
    }


    /**
     * Reads one TLV from is: a 3-byte header (tag, then little-endian length), then exactly that
     * many body bytes, which it returns without the header. A short header or body returns null,
     * and the bytes already read are consumed from the stream.
     */
    private byte[] readSubTLVs(InputStream is) throws Exception {
        byte[] data = new byte[3];
        // 1. tag
        // 2. subTLVsLen
        int count = is.read(data, 0, 3);
        Log.v(mTag, "readSubTLVs count:" + count);
        if (count < 3) {
            Log.e(mTag, "Un-handle Error occur(read super TLV)! Read count: " + count + "/" + 3);
            Util.printHexBuffer(mTag, data);
            return null;
        }
        int sh = (data[1] & 0x00ff);
        int h = (data[2] & 0x00ff);
        Log.v(mTag, "sub1:" + sh + "; sub2:" + h);
        // Low byte first: header bytes 81 07 01 give 7 + (1 << 8) = 263. The tag in data[0] is not
        // checked.
        int subTLVsLen = (data[1] & 0x00ff) + ((data[2] & 0x00ff) << 8);
        Log.d(mTag, "subTLVsLen:" + subTLVsLen);

        data = new byte[subTLVsLen];
        count = is.read(data, 0, subTLVsLen);
        // read may return fewer bytes than asked, or -1 at end of stream; either case drops this
        // record.
        if (count < subTLVsLen) {
            Log.e(mTag, "Un-handle Error occur(read sub TLV)! Read count: " + count + "/" + subTLVsLen);
            Util.printHexBuffer(mTag, data);
            return null;
        }
        Log.d(mTag, "readSubTLVs count: " + count + "/" + subTLVsLen);

        return data;
    }

    /**
     * Returns RF_STATE_IDLE after reading a record, which the caller takes as a complete record,
     * and -1 on a short header. Each call replaces mCommandLog.
     */
    private int readRFSubTLVs(InputStream is) throws Exception {
        byte[] data = new byte[3];
        int count = is.read(data, 0, 3);
        Log.e(mTag, "readRFSubTLVs count:" + count);
        if (count < 3) {
            Log.e(mTag, "Un-handle Error occur(read super TLV)! Read count: " + count + "/" + 3);
            Util.printHexBuffer(mTag, data);
            return -1;
        }

        // Same little-endian length as in readSubTLVs; a header ending in 20 00 gives 32.
        int subTLVsLen = (data[1] & 0x00ff) + ((data[2] & 0x00ff) << 8);
        Log.e(mTag, "readRFSubTLVs subTLVsLen:" + subTLVsLen);
        // The new CommandLog is sized from the header before any body byte is read.
        mCommandLog = new CommandLog(subTLVsLen);
        data = new byte[subTLVsLen];

        count = is.read(data, 0, subTLVsLen);
        // count is passed as returned by read, so CommandLog learns how many of the subTLVsLen
        // bytes actually arrived.
        mCommandLog.readData(data, count);

        return RF_STATE_IDLE;
    }

    private byte[] assembleTLV(int tag, int length, byte[] values) {
        byte[] data = null;
        if (values == null) {
            data = new byte[3];
        } else {
            data = new byte[3 + values.length];
        }
        data[0] = (byte) tag;
        data[1] = (byte) length;
        data[2] = (byte) (length >> 8);
        if (values != null && values.length > 0) {
            System.arraycopy(values, 0, data, 3, values.length);
        }
        return data;
    }

    private byte[] assembleCommandRF(int serviceId, int cmd, ArrayList<byte[]> tlvs) {
        int len = 0;
        if (tlvs != null && tlvs.size() > 0) {
            for (byte[] tlv : tlvs) {
                len += tlv.length;
            }
        }

        byte[] tlv = assembleTLV(0x81, len, null);

        byte[] data = new byte[1 + 1 + tlv.length + len];
        int offset = 0;
        data[offset++] = (byte) serviceId;
        data[offset++] = (byte) cmd;
        System.arraycopy(tlv, 0, data, offset, tlv.length);
        offset += tlv.length;

        if (tlvs != null && tlvs.size() > 0) {
            for (byte[] elem : tlvs) {
                System.arraycopy(elem, 0, data, offset, elem.length);
                offset += elem.length;
            }
        }

        return data;
    }


    /**
     * Runs until mRunning is false. An exception drops the record being read, and the loop goes
     * on with the next 0x1D header.
     */
    class ProcessRFRunnable implements Runnable {
        @Override
        public void run() {
            int serviceId;
            int cmd;
            while (mRunning) {
                try {
                    if (mRFRunningState == RF_STATE_LEN && mCommandLog != null) {
                        mCommandLog.readData(mIO);
                        if (!mCommandLog.readAllData()) {
                            continue;
                        }

                        mRFRunningState = RF_STATE_IDLE;
                        byte[] tlv_set = mCommandLog.getData();

                        int tag = Util.byteArrayToShort(tlv_set, 0);
                        int len = tlv_set[0];
                        String log = Util.byteArrayToString(tlv_set, 3, tag);
                        Log.e(mTag, "log1");

                        Date date = new Date(System.currentTimeMillis());

                        SimpleDateFormat timeFormat = new SimpleDateFormat("[HH:mm:ss.SSS]  ");
                        String time = timeFormat.format(date);

                        if (mListener != null) {
                            mListener.onLogMessage(len, log, time);
                        }
                    }

                    // Bytes are skipped one at a time until 0x1D, which realigns the parser after
                    // a dropped or unknown record.
                    serviceId = mIO.read();
                    if (serviceId != 0x1D) { // Service ID
                        Log.v(mTag, "pollThread serviceId: " + serviceId);
                        continue;
                    }

                    // The byte right after 0x1D is always taken as the command.
                    cmd = mIO.read();
                    Log.v(mTag, "pollThread run: " + serviceId + " " + cmd);

                    mRFRunningState = RF_STATE_HEAD;

                    byte[] tlv_set;

                    // Commands other than 0x10, 0xF0 and 0xF1 read nothing more, so their payload
                    // is scanned for the next 0x1D.
                    switch (cmd) {
                        case 0x10:
                            tlv_set = readSubTLVs(mIO);
                            // Needs at least 7 body bytes: the type in byte 0 and the value read
                            // from offset 3.
                            if (tlv_set != null && tlv_set.length >= 7) {
                                int type = tlv_set[0];
                                if (type == 0x7F) {
                                    int errCode = Util.byteArrayToInt(tlv_set, 3);
                                    // A value of 100000 is not reported; any other value goes to
                                    // onError.
                                    if (errCode != 100000) {
                                        if (mListener != null) {
                                            Log.v(mTag, "0x1D10 Error: " + errCode);
                                            mListener.onError(errCode, "MESSAGE_UNKNOWN");
                                        }
                                    }
                                }
                            }
                            break;
                        case 0xF0:
                            // LOG
                            mRFRunningState = readRFSubTLVs(mIO);
                            if (mRFRunningState == RF_STATE_IDLE) {
                                tlv_set = mCommandLog.getData();
                                Log.e(mTag, "tlvs:" + tlv_set.length);
                                // Records shorter than 7 bytes are dropped before any decoding.
                                if (tlv_set.length < 7) {
                                    continue;
                                }

                                // This first record byte is what onLogMessage receives as
                                // serviceId.
                                int len = tlv_set[0];
                                String log = Util.byteArrayToString(tlv_set, 3, 65535);
                                byte[] logbytes = Util.byteArrayToStringBytes(tlv_set, 3, 65535);
                                Log.e(mTag, "log2:" + log);

                                Date date = new Date(System.currentTimeMillis());

                                // Formatted in the phone's default zone, unlike the UTC+8 stamp
                                // that updateLog shows.
                                SimpleDateFormat timeFormat = new SimpleDateFormat("[HH:mm:ss.SSS]  ");
                                String time = timeFormat.format(date);

                                if (mListener != null) {
                                    // The raw bytes go out before the text; the listener set in
                                    // onCreate ignores the bytes.
                                    mListener.onLogByteMessage(logbytes);
                                    mListener.onLogMessage(len, log, time);
                                }
                            }
                            break;
                        // 0xF1 has no body here; only the command byte is consumed.
                        case 0xF1:
                            // stop
                            Log.e(mTag, "0xF1, onLogStop");
                            mListener.onLogStop();
                            break;
                    }
                } catch (Exception e) {
                    Log.w(mTag, "run Exception" + e);
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Callbacks for parsed records; those raised by ProcessRFRunnable run on the poll thread.
     */
    public interface RFListener {
        void onError(int code, String error);

        void onStatus(int status);

        void onLogMessage(int serviceId, String message, String time);
        void onLogByteMessage(byte[] message);

        void onLogStop();
    }
}
