/*
 * Settings screen for BeiDou messaging options, the app and device versions, and a reset command
 * for the RDSS module. Four spinners are backed by one private SharedPreferences file.
 * initSpinners builds them through initSpinner, which returns the stored value and saves the
 * chosen item's mapped value whenever the selection changes. Once the Bluetooth service binds, the
 * device model is read and shown, and the reset button writes a single command byte. Five taps on
 * a blank area open the log screen.
 */
package com.pelveria.xtjd.activity;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.pelveria.xtjd.BaseActivity;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.databinding.ActivitySettingBinding;
import com.pelveria.xtjd.service.BleUuid;
import com.pelveria.xtjd.util.AppUtils;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ActivitySetting extends BaseActivity {

    ActivitySettingBinding binding;
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts taps on the blank view for as long as this activity lives, with no time limit between
     * taps, and returns to 0 once the log screen opens.
     */
    private int clickCount = 0;
    private static final int TARGET_CLICK_COUNT = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();

        setTitle("设置");
        hideTopMenuBtn();

        initSpinners();

        binding.blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 每点击一次，计数器加1
                clickCount++;
                // 检查是否达到目标点击次数
                checkClickCount();
            }
        });

        binding.resetRd.setOnClickListener(v -> {
            if (mBluetoothBinder != null) {
                // Writes the single byte 0x01 to "4005". The toast tells whether the write went
                // through.
                mBluetoothBinder.write(BleUuid.RESET_RDSS, new byte[]{0x01}, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        // REQUEST_SUCCESS from the Bluetooth library marks a completed write, and
                        // any other code shows the failure toast.
                        Toast.makeText(ActivitySetting.this, code == REQUEST_SUCCESS ? "重置成功" : "重置失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // Shows text such as "1.4.0 Build 27", built from the version name and version code.
        binding.tvAppVersion.setText(String.format("%s Build %d", AppUtils.getVersionName(this), AppUtils.getVersionCode(this)));
    }

    private void checkClickCount() {
        // For example, the fifth tap makes clickCount 5, which opens ActivityLog and restarts the
        // count, so another five taps are needed to open it again.
        if (clickCount >= TARGET_CLICK_COUNT) {
            Intent intent = new Intent(this, ActivityLog.class);
            startActivity(intent);
            clickCount = 0; // 重置计数器
        }
    }


    /**
     * values are the labels shown and items are the numbers saved, matched by index, so both
     * arrays must have the same length. The return value is the number last stored under
     * preferencesKey, or defaultValue if none is stored, and it is not necessarily a spinner
     * position.
     */
    private int initSpinner(AppCompatSpinner spinner, int preferencesKey, int defaultValue, String[] values, int[] items) {
        SharedPreferences sharedPref = getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        int spinnerSelection = sharedPref.getInt(getString(preferencesKey), defaultValue);

        List<String> spinnerItems = new ArrayList<>();


        for (String v : values) {
            spinnerItems.add(v);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.view_spinner_item, spinnerItems);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 保存选中项对应的值
                SharedPreferences.Editor editor = sharedPref.edit();
                // Stores the mapped number, not the position. For the message-type spinner the
                // items equal their positions, so the stored value can be reused directly as an
                // index.
                editor.putInt(getString(preferencesKey), items[position]);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // no-op
            }
        });

        binding.spinnerCardType.setSelection(0);
        return spinnerSelection;
    }

    /**
     * Only the message-type spinner offers more than one choice. Its default stored value 2
     * matches the third label, so a first run selects position 2.
     */
    private void initSpinners() {
        //卡类型
        initSpinner(binding.spinnerCardType, R.string.beidou_card_type, 3, new
                String[]{"北斗三代"}, new int[]{3});

        //消息格式
        int spinnerSelection = initSpinner(binding.spinnerMsgType, R.string.beidou_msg_type, 2, new
                String[]{"汉字", "代码", "混码"}, new int[]{0, 1, 2});

        //协议格式
        initSpinner(binding.spinnerProtocolType, R.string.beidou_protocol_type, 0, new
                String[]{"总站协议"}, new int[]{0});

        //兼容格式
        initSpinner(binding.spinnerCompatibleType, R.string.beidou_compatible_type, 0,
                new String[]{"常规模式"}, new int[]{0});


        binding.spinnerCardType.setSelection(0);

        // Stored values outside 0..2 fall back to position 2; for example, a stored 1 selects the
        // second entry, while a stored 5 selects the third.
        if (spinnerSelection >= 0 && spinnerSelection <= 2) {
            binding.spinnerMsgType.setSelection(spinnerSelection);
        } else {
            binding.spinnerMsgType.setSelection(2);
        }
    }

    @Override
    protected void onServiceBind() {
        if (mBluetoothBinder != null) {

            // The reply is decoded as GB2312 text. Only the data length is checked, not the status
            // code, and an empty reply leaves the field's previous text.
            mBluetoothBinder.read(BleUuid.DEVICE_MODEL, new BleReadResponse() {
                @Override
                public void onResponse(int code, byte[] data) {
                    if (data != null && data.length != 0) {
                        String version = null;
                        try {
                            version = new String(data, "GB2312");
                            binding.tvDeviceVersion.setText(version);
                        } catch (UnsupportedEncodingException e) {
                            Logger.e(e.getMessage());
                        }
                    }
                }
            });

        }
    }
}
