/*
 * Runs the home screen for a Bluetooth terminal: its buttons open the contact, message, SOS,
 * location, satellite and settings screens, and its labels show the terminal's battery, countdown,
 * frequency and card number. When the BluetoothService callback reports a connection, the activity
 * writes enable bytes to GNSS_ON and RDSS_ON and reads and subscribes to BATTERY at once. One
 * second later it reads and subscribes to the countdown and card records. The card number becomes
 * the owner string, which is handed to the service, saved to shared preferences and needed to open
 * the conversation screen. The callback is registered between onResume and onPause, and onDestroy
 * unsubscribes and clears the handler.
 */
package com.pelveria.xtjd;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Lifecycle;

import com.amap.api.maps.MapsInitializer;
import com.google.android.material.snackbar.Snackbar;
import com.pelveria.xtjd.activity.ActivityBluetooth;
import com.pelveria.xtjd.activity.ActivityConversation;
import com.pelveria.xtjd.activity.ActivityMapSendLocation;
import com.pelveria.xtjd.activity.ActivitySatelliteStatus;
import com.pelveria.xtjd.activity.ActivitySetting;
import com.pelveria.xtjd.activity.ContactListActivity;
import com.pelveria.xtjd.activity.SosContactListActivity;
import com.pelveria.xtjd.data.CardInfo;
import com.pelveria.xtjd.databinding.ActivityMainBinding;
import com.pelveria.xtjd.service.BleUuid;
import com.pelveria.xtjd.service.BluetoothService;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements View.OnClickListener, BluetoothService.Callback {

    /**
     * Checked together in onCreate; if any one is missing, the whole set is requested under
     * BLUETOOTH_REQ_CODE.
     */
    public static final String[] BLUETOOTH_PERMISSIONS_S = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Request code handed to EasyPermissions; onRequestPermissionsResult forwards results carrying
     * it back to that library.
     */
    private static final int BLUETOOTH_REQ_CODE = 1;
    ActivityMainBinding binding;

    /**
     * The card ID as a decimal string, null until the first card record arrives; it gates the
     * message button and is sent as the owner extra.
     */
    private String mOwner;

    /**
     * Exposes the inherited binder to other classes; it stays null until the service is bound.
     */
    public BluetoothService.BluetoothBinder getBluetoothBinder() {
        return mBluetoothBinder;
    }

    /**
     * Main-looper handler that runs the delayed countdown and card setup and the label reset on
     * disconnect; onDestroy clears everything queued on it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        showTopBar(true);
        setTitle(R.string.home_title);
        hideOnBackBtn();

        btn_topMenu.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, ActivityBluetooth.class)));

        binding.btnContact.setOnClickListener(this);

        binding.btnMessage.setOnClickListener(this);
        binding.btnSetting.setOnClickListener(this);
        binding.btnSos.setOnClickListener(this);
        binding.btnLocation.setOnClickListener(this);
        binding.btnSatellite.setOnClickListener(this);

        // 高德地图需要隐私政策
        MapsInitializer.updatePrivacyAgree(getApplicationContext(), true);
        MapsInitializer.updatePrivacyShow(getApplicationContext(), true, true);

        // Pads the root view by the system bar insets, so content drawn edge to edge does not sit
        // under the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!EasyPermissions.hasPermissions(this, BLUETOOTH_PERMISSIONS_S)) {
                EasyPermissions.requestPermissions(this, "需要蓝牙权限", BLUETOOTH_REQ_CODE, BLUETOOTH_PERMISSIONS_S);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the battery, countdown and card notifications and the pending reads before
        // dropping the callback.
        mHandler.removeCallbacksAndMessages(null);
        if (mBluetoothBinder != null) {
            mBluetoothBinder.unnotify(BleUuid.BATTERY, status -> {
            });
            mBluetoothBinder.unnotify(BleUuid.FREQ_COUNT_DOWN, status -> {
            });
            mBluetoothBinder.unnotify(BleUuid.CARD_INFO, status -> {
            });
            mBluetoothBinder.unregisterCallback(this);
        }
    }

    /**
     * The callback is registered only while the activity is in the foreground, so connect and
     * disconnect events are missed while paused. If the binder is still null here, onServiceBind
     * registers it.
     */
    @Override
    protected void onServiceBind() {
        // If the binder arrives before the activity is resumed, nothing is registered here, and
        // the registration is left to onResume.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mBluetoothBinder.registerCallback(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBluetoothBinder != null) {
            mBluetoothBinder.registerCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register in onResume, so a connect event that happens while paused does
        // not trigger the writes and reads in bluetoothConnected.
        if (mBluetoothBinder != null) {
            mBluetoothBinder.unregisterCallback(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Message, SOS, location and satellite need a live connection, while contact and setting
        // open without one. A null binder counts as not connected.
        if ((id == R.id.btn_message || id == R.id.btn_sos || id == R.id.btn_location || id == R.id.btn_satellite) && (mBluetoothBinder == null || !mBluetoothBinder.isConnected())) {
            Snackbar.make(findViewById(R.id.main), "请连接蓝牙！", Snackbar.LENGTH_SHORT).show();
            return;
        }

        Intent intent;
        switch (v.getId()) {
            case R.id.btn_contact:
                startActivity(new Intent(MainActivity.this, ContactListActivity.class));
                break;

            case R.id.btn_message:
                // mOwner is null until a card record is parsed, so in the first second after
                // connecting, or after a failed card read, tapping message does nothing and shows
                // no snackbar.
                if (mOwner != null) {
                    intent = new Intent(MainActivity.this, ActivityConversation.class);
                    intent.putExtra("owner", mOwner);
                    startActivity(intent);
                }
                break;
            case R.id.btn_setting:
                startActivity(new Intent(MainActivity.this, ActivitySetting.class));
                break;
            case R.id.btn_sos:
                intent = new Intent(MainActivity.this, SosContactListActivity.class);
                // SOS reuses the contact list screen, with the isSos extra set to true.
                intent.putExtra("isSos", true);
                startActivity(intent);
                break;
            case R.id.btn_location:
                startActivity(new Intent(MainActivity.this, ActivityMapSendLocation.class));
                break;
            case R.id.btn_satellite:
                startActivity(new Intent(MainActivity.this, ActivitySatelliteStatus.class));
                break;
        }
    }

    @Override
    public void bluetoothConnected() {
        if (mBluetoothBinder != null) {
            // The same one-byte array holding 1 is written to both GNSS_ON and RDSS_ON. Both write
            // results are ignored, so a failed write leaves no trace here.
            byte[] bytes = new byte[1];

            bytes[0] = 1;
            mBluetoothBinder.write(BleUuid.GNSS_ON, bytes, new BleWriteResponse() {
                @Override
                public void onResponse(int code) {
                }
            });

            mBluetoothBinder.write(BleUuid.RDSS_ON, bytes, new BleWriteResponse() {
                @Override
                public void onResponse(int code) {
                }
            });

            // The first byte is shown as the battery percentage. A failed or empty read shows
            // nothing.
            mBluetoothBinder.read(BleUuid.BATTERY, (code, data) -> {
                if (code == REQUEST_SUCCESS && data.length > 0) {
                    binding.tvBattery.setText(String.format(Locale.CHINESE, "终端电量：%d%%", data[0]));
                }
            });
            // Subscribes so that later battery changes update the same label; the subscribe result
            // in onResponse is ignored.
            mBluetoothBinder.notify(BleUuid.BATTERY, new BleNotifyResponse() {
                @Override
                public void onNotify(UUID service, UUID character, byte[] value) {
                    binding.tvBattery.setText(String.format(Locale.CHINESE, "终端电量：%d%%", value[0]));
                }

                @Override
                public void onResponse(int code) {
                }
            });

            // Countdown and card setup starts 1000 ms after the connect event, on the main looper.
            // If the activity is destroyed first, onDestroy removes this runnable, and the binder
            // is not checked for null again inside it.
            mHandler.postDelayed(() -> {
                mBluetoothBinder.read(BleUuid.FREQ_COUNT_DOWN, (code, data) -> {
                    // Reads the first four bytes as an unsigned little-endian int, so FF FF FF FF
                    // shows as 4294967295 rather than -1. A failed read or one shorter than four
                    // bytes shows nothing.
                    if (code != REQUEST_SUCCESS || data.length < 4) {
                        return;
                    }
                    // Example: bytes 2C 01 00 00 give 0x0000012C, which is 300. Any bytes after
                    // the first four are ignored.
                    long value = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                    binding.tvCountdown.setText(String.format(Locale.CHINESE, "频度倒计时：%d", value));
                });
                mBluetoothBinder.notify(BleUuid.FREQ_COUNT_DOWN, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        // Uses the same decoding as the read above, so a pushed value and a read
                        // value show the same number.
                        long data = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                        binding.tvCountdown.setText(String.format(Locale.CHINESE, "频度倒计时：%d", data));
                    }

                    @Override
                    public void onResponse(int code) {
                    }
                });

                mBluetoothBinder.read(BleUuid.CARD_INFO, (code, data) -> {
                    // The read and notify paths do identical work, so keep both in step. A failed
                    // read or one shorter than the 15-byte record shows nothing.
                    if (code != REQUEST_SUCCESS || data.length < 15) {
                        return;
                    }
                    CardInfo cardInfo = new CardInfo(data);
                    binding.tvCardNum.setText(String.format(Locale.CHINESE, "北斗卡号:%d", cardInfo.cardid));

                    // Each new record replaces the owner, so the service, the stored preference
                    // and the next message screen all follow the latest card.
                    mOwner = String.valueOf(cardInfo.cardid);
                    if (mBluetoothBinder != null) {
                        mBluetoothBinder.setOwner(mOwner);
                    }
                    binding.tvFreq.setText(String.format(Locale.CHINESE, "频度：%d", cardInfo.regional_service_freq));
                    // The preference file name and key come from string resources. apply() writes
                    // in the background, and each new record overwrites the stored owner.
                    SharedPreferences sharedPref = MainActivity.this.getSharedPreferences(
                            getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString(getString(R.string.owner_key), mOwner);
                    editor.apply();
                });
                mBluetoothBinder.notify(BleUuid.CARD_INFO, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        CardInfo cardInfo = new CardInfo(value);
                        binding.tvCardNum.setText(String.format(Locale.CHINESE, "北斗卡号:%d", cardInfo.cardid));

                        mOwner = String.valueOf(cardInfo.cardid);
                        if (mBluetoothBinder != null) {
                            mBluetoothBinder.setOwner(mOwner);
                        }
                        binding.tvFreq.setText(String.format(Locale.CHINESE, "频度：%d", cardInfo.regional_service_freq));
                        SharedPreferences sharedPref = MainActivity.this.getSharedPreferences(
                                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString(getString(R.string.owner_key), mOwner);
                        editor.apply();
                    }

                    @Override
                    public void onResponse(int code) {
                    }
                });
            }, 1000);
        }
    }

    @Override
    public void bluetoothDisconnected() {
        // Posted to the main-looper handler so the label resets run on the UI thread. mOwner keeps
        // its last value, but the connection check in onClick still blocks the message screen
        // until the terminal reconnects.
        mHandler.post(() -> {
            binding.tvBattery.setText("终端电量");
            binding.tvCountdown.setText("频度倒计时");
            binding.tvFreq.setText("频度");
            binding.tvCardNum.setText("北斗卡号");
        });
    }
}
