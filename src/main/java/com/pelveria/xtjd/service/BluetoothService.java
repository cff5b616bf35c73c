/*
 * Keeps one BLE link to a terminal as a bound Android service and lets clients reach its
 * characteristics by four-character codes. startConnect registers a status listener and connects;
 * a successful connect turns the GATT profile into a code-to-characteristic table, and the
 * binder's read, write, notify and unnotify calls do nothing for codes absent from it. The
 * listener reconnects after any non-connected status and resubscribes to incoming messages after
 * connecting; each such notification is stored as a received Message and passed to MsgRx
 * callbacks. A Timer task can periodically read the location, store it as a sent Message and send
 * it to a card number.
 */
package com.pelveria.xtjd.service;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;
import static com.inuker.bluetooth.library.Constants.STATUS_CONNECTED;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.pelveria.xtjd.ClientManager;
import com.pelveria.xtjd.ObjectBox;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.data.DetailItem;
import com.pelveria.xtjd.data.LocationInfo;
import com.pelveria.xtjd.data.MsgRx;
import com.pelveria.xtjd.data.MsgTx;
import com.pelveria.xtjd.data.TxAck;
import com.pelveria.xtjd.entity.Message;
import com.pelveria.xtjd.util.GPSUtil;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.utils.BluetoothLog;
import com.inuker.bluetooth.library.utils.BluetoothUtils;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BluetoothService extends Service implements BleNotifyResponse {

    /**
     * Returned by every onBind, so all bound clients share this binder and the state behind it.
     */
    private BluetoothBinder mBinder = new BluetoothBinder();
    private BluetoothDevice mDevice;
    /**
     * Set by startConnect and used as the target of the binder's global read, write, notify and
     * unnotify; isConnected reports only whether this has been set.
     */
    private String mMac;
    /**
     * Copied into the owner of every stored Message, sent or received; stays null until setOwner
     * runs.
     */
    private String mOwner;
    /**
     * Created in startTimerTask and cancelled and nulled in stopTimerTask.
     */
    Timer mTimer;
    /**
     * Services (type 0) and characteristics (type 1) of the last profile, in discovery order.
     */
    List<DetailItem> items = new ArrayList<>();
    /**
     * Maps an upper-case four-character code to its characteristic item; when two characteristics
     * yield the same code, the one put last wins.
     */
    Hashtable<String, DetailItem> hashTable = new Hashtable<>();


    /**
     * Overwritten from preferences on each timer tick before a message is built.
     */
    private byte mEncode = 0x02; // 设置默认编码
    private byte mGeneration = 0x03; // 设置默认代际
    /**
     * Cached copy that setTimerSenderCardId compares against, so an unchanged id skips the
     * preference write.
     */
    private String mTimerSendCardId = ""; // 设置默认发送卡号
    /**
     * Starts at 0 in memory, while the stored preference defaults to -1.
     */
    private int mLastPer;


    /**
     * Tracks only the latest status reported to mConnectStatusListener.
     */
    private boolean mConnected;

    /**
     * registerCallback allows the same callback twice, while registerMsgRxCallback does not.
     */
    private List<Callback> mCallback = new ArrayList<>();
    private List<MsgRxCallback> mMsgRxCallback = new ArrayList<>();

    /**
     * Main-thread handler used to delay the resubscription after a connect.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Ends the periodic sending and the link with the service, so neither outlives it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mBinder.stopTimerTask();
        disconnectDeviceIfNeed();
    }

    /**
     * Does nothing when no device is held. Unregistering the listener matters, because otherwise
     * the disconnect's own status change would reach connectDeviceIfNeeded and start a reconnect.
     */
    private void disconnectDeviceIfNeed() {
        if (mDevice != null) {
            Logger.d("蓝牙断开");
            ClientManager.getClient().disconnect(mDevice.getAddress());
            ClientManager.getClient().unregisterConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
            mDevice = null;
            mConnected = false;
        }
    }

    /**
     * Called on startConnect and on every status change, so any non-connected status leads to a
     * new connect attempt.
     */
    private void connectDeviceIfNeeded() {
        if (!mConnected) {
            connectDevice();
        }
    }

    /**
     * Needs mDevice to be set. The library is given 3 connect retries with 20000 ms timeouts and 3
     * service-discovery retries with 10000 ms timeouts; non-success codes are only logged, leaving
     * the old table in place.
     */
    private void connectDevice() {
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(20000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(10000)
                .build();
        Logger.d("开始蓝牙连接");
        ClientManager.getClient().connect(mDevice.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                BluetoothLog.v(String.format("profile:\n%s", profile));
                if (code == REQUEST_SUCCESS) {
                    Logger.d("蓝牙连接成功");
                    setGattProfile(profile);
                }
            }
        });
    }

    private final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            BluetoothLog.v(String.format("DeviceDetailActivity onConnectStatusChanged %d in %s",
                    status, Thread.currentThread().getName()));
            // Any status other than STATUS_CONNECTED counts as disconnected.
            mConnected = (status == STATUS_CONNECTED);
            connectDeviceIfNeeded();
            if (!mConnected) {
                for (Callback cb : mCallback) {
                    cb.bluetoothDisconnected();
                }
            }

            if (mBinder != null) {
                if (mConnected) {
                    // 延迟重新订阅接收消息的通知
                    mHandler.postDelayed(() -> {
                        mBinder.unnotify(BleUuid.RECEIVE_MSG, code -> {
                        });
                        mBinder.notify(BleUuid.RECEIVE_MSG, BluetoothService.this);
                    }, 1000);
                } else {
                    mBinder.unnotify(BleUuid.RECEIVE_MSG, code -> {
                    });
                }
            }
        }
    };

    /**
     * Rebuilds both tables from scratch, then tells each Callback it is connected, so
     * bluetoothConnected means the lookup is ready, not just that the link is up.
     */
    public void setGattProfile(BleGattProfile profile) {
        items.clear();
        hashTable.clear();

        for (BleGattService service : profile.getServices()) {
            // 添加服务
            items.add(new DetailItem(0, service.getUUID(), null));
            // 添加特征值
            for (BleGattCharacter character : service.getCharacters()) {
                // The parent service UUID is kept because the client's read, write and notify need
                // the service and characteristic together.
                items.add(new DetailItem(1, character.getUuid(), service.getUUID()));
            }
        }
        generateHashTable();
        for (Callback cb : mCallback) {
            cb.bluetoothConnected();
        }
    }

    /**
     * Only characteristics get codes. Example: "00002a19-0000-1000-8000-00805f9b34fb" first
     * matches at index 4, which has four word characters before it and "-" after, giving "2a19",
     * stored as "2A19" (BleUuid.BATTERY). A UUID with no match is left out.
     */
    private void generateHashTable() {
        String regex = "(?<=\\w{4})\\w{4}(?=-)"; // 使用正向预查和后向预查来匹配中间的 UUID 部分
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);

        for (DetailItem item : items) {
            if (item.type == 1) {
                Matcher matcher = pattern.matcher(item.uuid.toString());

                if (matcher.find()) {
                    String result = matcher.group(0).toUpperCase();
                    hashTable.put(result, item);
                }
            }
        }
    }

    /**
     * Returns null for a code not in the table.
     */
    private UUID findUuidChar(String name) {
        DetailItem item = hashTable.get(name);
        if (item != null) {
            return item.uuid;
        }
        return null;
    }

    public class BluetoothBinder extends Binder {

        /**
         * Re-reads the preference on each call and refreshes the cache; "" when nothing is stored.
         */
        public String getTimerSenderCardId() {
            SharedPreferences pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            mTimerSendCardId = pref.getString(getString(R.string.timer_send_card_id_key), "");
            return mTimerSendCardId;
        }

        /**
         * apply() writes the preference asynchronously; the cache is updated at once.
         */
        public void setTimerSenderCardId(String cardId) {
            if (!mTimerSendCardId.equals(cardId)) {
                mTimerSendCardId = cardId;
                SharedPreferences pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(getString(R.string.timer_send_card_id_key), mTimerSendCardId);
                editor.apply();
            }
        }

        /**
         * -1 is both the default and the value stopTimerTask stores.
         */
        public int getLastPer() {
            SharedPreferences pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            mLastPer = pref.getInt(getString(R.string.last_per_key), -1);
            return mLastPer;
        }

        public void setLastPer(int per) {
            if (mLastPer != per) {
                mLastPer = per;
                SharedPreferences pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt(getString(R.string.last_per_key), mLastPer);
                editor.apply();
            }
        }

        /**
         * per is in seconds and is saved before clamping. Example: 30 becomes 30000 ms, which is
         * raised to 60000; 120 gives 120000. Zero and negatives also become one minute. The first
         * tick runs after 1000 ms.
         */
        public void startTimerTask(int per, final String cardId) {
            // Ensures only one timer runs. Its reset of the saved period and card id is
            // overwritten by the next two lines.
            stopTimerTask();

            setTimerSenderCardId(cardId);
            setLastPer(per);

            per = per * 1000;
            if (per < 60 * 1000) { // 1min
                per = 60 * 1000;
            }
            // mTimer is null after stopTimerTask, and a fresh Timer is needed because a cancelled
            // one cannot schedule again.
            if (mTimer == null) {
                mTimer = new Timer();
            }
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    read(BleUuid.LOCATION_INFO, (code, data) -> {
                        // No whole 40-byte reading, nothing to store or send on this tick.
                        if (code != REQUEST_SUCCESS || data.length < 40) {
                            return;
                        }
                        LocationInfo locationInfo = new LocationInfo(data);
                        // Index 0 of the returned pair is taken as latitude and index 1 as
                        // longitude.
                        double[] gcj02 = GPSUtil.gps84_To_Gcj02(locationInfo.latitude, locationInfo.longitude);
                        double latitude = gcj02[0];
                        double longitude = gcj02[1];
                        // FORMAT_DEGREES yields decimal degrees, so the text is the prefix
                        // followed by latitude, a comma and longitude.
                        String locationMsg = "位置信息:" + Location.convert(latitude, Location.FORMAT_DEGREES) + ","
                                + Location.convert(longitude, Location.FORMAT_DEGREES);

                        // The message is stored as sent before any write, so it stays in the box
                        // even if sending fails.
                        Box<Message> mb = ObjectBox.get().boxFor(Message.class);
                        long timestamp = System.currentTimeMillis();
                        Message message = new Message();
                        message.owner = mOwner;
                        message.opposite = cardId;
                        message.content = locationMsg;
                        message.timestamp = timestamp;
                        message.isSend = true;
                        mb.put(message);

                        SharedPreferences pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                        // Re-read on every tick, so preference changes take effect without
                        // restarting the timer; the cast keeps the low 8 bits of the stored int.
                        mEncode = (byte) pref.getInt(getString(R.string.beidou_msg_type), 0x02); // 设置默认编码
                        mGeneration = (byte) pref.getInt(getString(R.string.beidou_card_type), 0x03); // 设置默认代际

                        // cardId must parse as a decimal int; otherwise parseInt throws here,
                        // after the message is already stored.
                        MsgTx msgTx = new MsgTx(Integer.parseInt(cardId), locationMsg, mEncode, mGeneration);
                        // The feedback read follows the write whatever writeCode is, and a failed
                        // or negative TxAck is only logged, with no retry.
                        write(BleUuid.SEND_MSG, msgTx.toByteArray(), writeCode -> read(BleUuid.SEND_MSG_FEEDBACK, (state, bytes) -> {
                            if (state == REQUEST_SUCCESS) {
                                TxAck txAck = new TxAck(bytes);
                                if (!txAck.ack) {
                                    Log.d("BluetoothService", "发送失败");
                                }
                            } else {
                                Log.d("BluetoothService", "发送失败");
                            }
                        }));
                    });
                }
            }, 1000, per);
        }

        /**
         * Only acts while a timer exists, resetting the saved period to -1 and the card id to ""
         * so getLastPer shows that nothing is scheduled.
         */
        public void stopTimerTask() {
            if (mTimer != null) {
                setLastPer(-1);
                setTimerSenderCardId("");
                mTimer.cancel();
                mTimer.purge();
                mTimer = null;
            }
        }

        public void setOwner(String owner) {
            mOwner = owner;
        }

        /**
         * Drops any previous device and its listener first. The listener is registered before
         * connecting so that status changes from this attempt reach it.
         */
        public void startConnect(String mac) {
            Log.d("BluetoothService", "Start");
            disconnectDeviceIfNeed();

            mMac = mac;
            mDevice = BluetoothUtils.getRemoteDevice(mac);
            ClientManager.getClient().registerConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
            connectDeviceIfNeeded();
        }

        public int getProgress() {
            Log.d("BluetoothService", "getProgress");
            return 0;
        }

        public void stopDownload() {
            Log.d("BluetoothService", "Stop");
        }

        public boolean isConnected() {
            return mMac != null;
        }

        // 通用
        public void read(String mac, String name, BleReadResponse response) {
            // If the code is not in hashTable, for example before a profile arrives, nothing is
            // sent and response is never called; the same holds for write and notify below.
            DetailItem detailItem = hashTable.get(name);

            if (detailItem != null) {
                UUID serviceUuid = detailItem.service;
                UUID uuid = detailItem.uuid;
                ClientManager.getClient().read(mac, serviceUuid, uuid, response);
            }
        }

        public void write(String mac, String name, byte[] value, BleWriteResponse response) {
            DetailItem detailItem = hashTable.get(name);
            if (detailItem != null) {
                UUID serviceUuid = detailItem.service;
                UUID uuid = detailItem.uuid;
                ClientManager.getClient().write(mac, serviceUuid, uuid, value, response);
            }
        }

        public void notify(String mac, String name, BleNotifyResponse response) {
            DetailItem detailItem = hashTable.get(name);
            if (detailItem != null) {
                UUID serviceUuid = detailItem.service;
                UUID uuid = detailItem.uuid;
                ClientManager.getClient().notify(mac, serviceUuid, uuid, response);
            }
        }

        public void registerCallback(Callback cb) {
            mCallback.add(cb);
        }

        public void unregisterCallback(Callback cb) {
            mCallback.remove(cb);
        }

        public void registerMsgRxCallback(MsgRxCallback cb) {
            if (!mMsgRxCallback.contains(cb)) {
                mMsgRxCallback.add(cb);
            }
        }

        public void unregisterMsgRxCallback(MsgRxCallback cb) {
            mMsgRxCallback.remove(cb);
        }

        // 全局
        public void read(String name, BleReadResponse response) {
            // Same lookup as above but always targets mMac, so startConnect must have run first.
            DetailItem detailItem = hashTable.get(name);
            if (detailItem != null) {
                UUID serviceUuid = detailItem.service;
                UUID uuid = detailItem.uuid;
                ClientManager.getClient().read(mMac, serviceUuid, uuid, response);
            }
        }

        public void write(String name, byte[] value, BleWriteResponse response) {
            DetailItem detailItem = hashTable.get(name);
            if (detailItem != null) {
                UUID serviceUuid = detailItem.service;
                UUID uuid = detailItem.uuid;
                ClientManager.getClient().write(mMac, serviceUuid, uuid, value, response);
            }
        }

        public void notify(String name, BleNotifyResponse response) {
            DetailItem detailItem = hashTable.get(name);
            if (detailItem != null) {
                UUID serviceUuid = detailItem.service;
                UUID uuid = detailItem.uuid;
                ClientManager.getClient().notify(mMac, serviceUuid, uuid, response);
            }
        }

        /**
         * Silently skipped for unknown codes, like the other lookups.
         */
        public void unnotify(String name, BleUnnotifyResponse response) {
            DetailItem detailItem = hashTable.get(name);
            if (detailItem != null) {
                UUID serviceUuid = detailItem.service;
                UUID uuid = detailItem.uuid;
                ClientManager.getClient().unnotify(mMac, serviceUuid, uuid, response);
            }
        }

        /**
         * Null when the code has no characteristic in the current profile.
         */
        public UUID findChar(String name) {
            return BluetoothService.this.findUuidChar(name);
        }

        public void readBattery() {
            read(mMac, BleUuid.BATTERY, new BleReadResponse() {
                @Override
                public void onResponse(int code, byte[] data) {
                    for (Callback cb : mCallback) {
                    }
                }
            });
        }

        public void readDeviceName() {
            read(mMac, BleUuid.DEVICE_NAME, new BleReadResponse() {
                @Override
                public void onResponse(int code, byte[] data) {
                    for (Callback cb : mCallback) {
                    }
                }
            });
        }

        public void readDeviceModel() {
            read(mMac, BleUuid.DEVICE_MODEL, new BleReadResponse() {
                @Override
                public void onResponse(int code, byte[] data) {
                    for (Callback cb : mCallback) {
                    }
                }
            });
        }

        public void readDeviceType() {
            read(mMac, BleUuid.DEVICE_TYPE, new BleReadResponse() {
                @Override
                public void onResponse(int code, byte[] data) {
                    for (Callback cb : mCallback) {
                    }
                }
            });
        }

        /**
         * Gives clients the service object itself, so they can call setGattProfile directly.
         */
        public BluetoothService getService() {
            return BluetoothService.this;
        }
    }

    /**
     * The result of the RECEIVE_MSG subscription is not acted on.
     */
    @Override
    public void onResponse(int code) {
    }

    /**
     * Only notifications from the RECEIVE_MSG characteristic are handled. A parsed message with an
     * empty payload is dropped; otherwise it is stored with the sender as the opposite party, and
     * the new box id goes to each MsgRx callback. An UnsupportedEncodingException from parsing is
     * rethrown unchecked.
     */
    @Override
    public void onNotify(UUID service, UUID character, byte[] value) {
        if (character.toString().startsWith(BleUuid.RECEIVE_MSG_FULL)) {
            try {
                MsgRx msgRx = new MsgRx(value);
                if (msgRx.payload_len == 0) {
                    return;
                }
                Box<Message> mb = ObjectBox.get().boxFor(Message.class);
                Message message = new Message();
                message.owner = mOwner;
                message.opposite = String.valueOf(msgRx.sender);
                message.content = msgRx.payload;
                message.isSend = false;
                message.timestamp = System.currentTimeMillis();

                long id = mb.put(message);
                for (MsgRxCallback cb : mMsgRxCallback) {
                    cb.onReceiveMsg(msgRx, id);
                }
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Registered through registerMsgRxCallback; id is the stored Message's box id.
     */
    public interface MsgRxCallback {
        void onReceiveMsg(MsgRx msgRx, long id);
    }

    /**
     * bluetoothConnected fires after the lookup table is rebuilt; bluetoothDisconnected fires on
     * every non-connected status change.
     */
    public interface Callback {
        void bluetoothConnected();
        void bluetoothDisconnected();
    }
}
