/*
 * Displays live satellite signal readings that the connected Bluetooth LE device pushes: one bar
 * chart for the RDSS values, one for the GNSS values, and a text line with the device's reported
 * position. onServiceBind subscribes to three characteristics through mBluetoothBinder, and each
 * notification redraws its view from the raw bytes. onDestroy unsubscribes the same three. The
 * RDSS handler also counts strong bars to tell the user whether a BeiDou short message can be
 * sent.
 */
package com.pelveria.xtjd.activity;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pelveria.xtjd.BaseActivity;
import com.pelveria.xtjd.barchart.BarData;
import com.pelveria.xtjd.barchart.ChartProgressBar;
import com.pelveria.xtjd.data.LocationInfo;
import com.pelveria.xtjd.databinding.ActivitySatelliteStatusBinding;
import com.pelveria.xtjd.service.BleUuid;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;

import java.util.ArrayList;
import java.util.UUID;

public class ActivitySatelliteStatus extends BaseActivity {

    ActivitySatelliteStatusBinding binding;

    LinearLayout mLLGnss;
    LinearLayout mLLRdss;

    ChartProgressBar mRdssChart;
    ChartProgressBar mGnssChart;

    BleNotifyResponse mNotifyResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySatelliteStatusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();

        hideTopMenuBtn();
        setTitle("卫星状态");

        // chartProgressBar1 shows RDSS values and chartProgressBar2 shows GNSS values, and both
        // are filled only by the notify callbacks.
        mRdssChart = binding.chartProgressBar1;
        mGnssChart = binding.chartProgressBar2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBluetoothBinder != null) {
            // The unsubscribe callbacks are empty, so the result of each unnotify is ignored.
            mBluetoothBinder.unnotify(BleUuid.GNSS_SNR, code -> {
            });

            mBluetoothBinder.unnotify(BleUuid.RDSS_SNR, code -> {
            });

            mBluetoothBinder.unnotify(BleUuid.LOCATION_INFO, code -> {
            });
        }
    }

    @Override
    protected void onServiceBind() {
        if (mBluetoothBinder != null) {
            // Values from "4503" drive mRdssChart and the availability text. Values from "2A6A"
            // drive mGnssChart.
            mBluetoothBinder.notify(BleUuid.RDSS_SNR, new BleNotifyResponse() {
                @Override
                public void onNotify(UUID service, UUID character, byte[] value) {
                    // Each byte of the payload becomes one bar; an empty payload builds an empty
                    // chart and counts zero strong bars.
                    int length = value.length;

                    int[] snrs = new int[length];
                    for (int i = 0; i < value.length; i++) {
                        // The byte is widened as a signed value, so 0x30 becomes 48 while bytes
                        // from 0x80 up come out negative.
                        snrs[i] = value[i];
                    }

                    ArrayList<BarData> bars = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        int snr = snrs[i];
                        // Each bar is labelled with its own value as text, so a value of 48 is
                        // labelled "48".
                        bars.add(new BarData(String.valueOf(snr), snr, ""));
                    }
                    // setDataList replaces the previous bars and build redraws them, so the chart
                    // shows only the latest notification.
                    mRdssChart.setDataList(bars);
                    mRdssChart.build();

                    // 统计信号强度达到48及以上的信号柱数量
                    int strongCount = 0;
                    for (int i = 0; i < length; i++) {
                        if (snrs[i] >= 48) {
                            strongCount++;
                        }
                    }

                    // For example, values {50, 48, 30, 49} give three bars at 48 or above, so the
                    // ready message is shown; {50, 47, 49} gives only two, so the hint is shown
                    // instead.
                    if (strongCount >= 3) {
                        binding.tvSignAvailable.setText("已有3根48及以上的信号柱，可发送北斗短信");
                    } else {
                        binding.tvSignAvailable.setText("如果有3根48及以上的信号柱，可以成功发送北斗短信");
                    }
                }

                @Override
                public void onResponse(int i) {

                }
            });

            mBluetoothBinder.notify(BleUuid.GNSS_SNR, new BleNotifyResponse() {
                @Override
                public void onNotify(UUID service, UUID character, byte[] value) {

                    int length = value.length;

                    // Same byte-to-bar conversion as the RDSS handler, but no strong-bar count or
                    // text update is done for GNSS.
                    int[] snrs = new int[length];
                    for (int i = 0; i < value.length; i++) {
                        snrs[i] = value[i];
                    }

                    ArrayList<BarData> bars = new ArrayList<>();

                    for (int i = 0; i < length; i++) {
                        int snr = snrs[i];
                        bars.add(new BarData(String.valueOf(snr), snr, ""));
                    }

                    mGnssChart.setDataList(bars);
                    mGnssChart.build();
                }

                @Override
                public void onResponse(int i) {
                }
            });

            mBluetoothBinder.notify(BleUuid.LOCATION_INFO, new BleNotifyResponse() {
                @Override
                public void onNotify(UUID service, UUID character, byte[] value) {
                    // LocationInfo parses the raw payload into latitude and longitude, and
                    // Location.convert with FORMAT_DEGREES prints each one as a decimal-degree
                    // string.
                    LocationInfo locationInfo = new LocationInfo(value);
                    String lat = Location.convert(locationInfo.latitude, Location.FORMAT_DEGREES);
                    String lon = Location.convert(locationInfo.longitude, Location.FORMAT_DEGREES);

                    // The label stays hidden from layout until the first position notification
                    // arrives.
                    binding.tvLatLon.setText("位置信息:" + lat + "," + lon);
                    binding.tvLatLon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(int i) {

                }
            });
        }
    }
}
