/*
 * Shows the device's last position on an AMap map and lets the user send it or run a timed sender.
 * On each resume and each press of the location button, it waits 500 ms and reads LOCATION_INFO
 * from the bound BLE service. It then converts the reading with GPSUtil, prints it in degrees,
 * drops a marker and centers the camera; the degree strings are kept in mLocation for the send
 * button, which opens ContactListActivity with them. The top-menu timer button opens
 * DialogNumberInput with the service's last period, falling back to the card's regional frequency.
 * onServiceBind subscribes to CARD_INFO for that fallback, and reads and subscribes to
 * FREQ_COUNT_DOWN, which keeps the send button disabled while its count is above zero.
 */
package com.pelveria.xtjd.activity;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.pelveria.xtjd.BaseActivity;
import com.pelveria.xtjd.ObjectBox;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.data.CardInfo;
import com.pelveria.xtjd.data.LocationInfo;
import com.pelveria.xtjd.databinding.ActivityMapSendLocationBinding;
import com.pelveria.xtjd.entity.Contact;
import com.pelveria.xtjd.entity.Contact_;
import com.pelveria.xtjd.service.BleUuid;
import com.pelveria.xtjd.util.GPSUtil;
import com.pelveria.xtjd.view.DialogNumberInput;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;

import io.objectbox.query.Query;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;
import java.util.UUID;

/**
 * MapView needs the Activity lifecycle forwarded to it, which onCreate, onResume, onPause,
 * onSaveInstanceState and onDestroy do.
 */
public class ActivityMapSendLocation extends BaseActivity {
    AMap aMap;

    MapView mMapView = null;
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Latitude (first) and longitude (second) as degree strings; null until the first successful
     * location read.
     */
    Pair<String, String> mLocation = null;
    RelativeLayout mBtnSend;
    /**
     * Default timer period offered in the dialog; 60 until a CARD_INFO notification replaces it.
     */
    int mRegionalServiceFreq = 60;
    private TextView mTvSend;
    private DialogNumberInput dialogNumberInput;
    /**
     * Card id for the timer dialog, refreshed from the service before the dialog opens and on each
     * location read.
     */
    private String mTimerSendCardId = "";
    private ActivityMapSendLocationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMapSendLocationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();

        hideTopMenuBtn();
        setTitle("地图");

        // Hidden until a location read succeeds.
        binding.cardLocation.setVisibility(View.GONE);

        mBtnSend = binding.btnSend;
        mMapView = binding.map;
        // MapView is created with the saved state before its map is taken.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();

        mTvSend = binding.tvSend;

        binding.btnMyLocation.setOnClickListener(view -> locate());

        mBtnSend.setOnClickListener(view -> {
            // Disabled for 500 ms so a quick second tap does not open the contact list twice.
            mBtnSend.setEnabled(false);
            mTvSend.setTextColor(getResources().getColor(R.color.grey));

            Intent intent = new Intent(this, ContactListActivity.class);
            // Passes the flag and the two strings from mLocation as extras.
            intent.putExtra("is_send_location", true);
            intent.putExtra("lat", mLocation.first);
            intent.putExtra("lon", mLocation.second);
            startActivity(intent);

            new Handler().postDelayed(() -> {
                mBtnSend.setEnabled(true);
                mTvSend.setTextColor(getResources().getColor(R.color.black));
            }, 500);
        });

        btn_topMenu.setBackgroundResource(R.drawable.timer);
        btn_topMenu.setVisibility(View.VISIBLE);
        btn_topMenu.setOnClickListener(view -> {
            int freq = mRegionalServiceFreq;

            if (mBluetoothBinder != null) {
                mTimerSendCardId = mBluetoothBinder.getTimerSenderCardId();
                // A stored period of 0 or less falls back to the regional frequency; for example,
                // getLastPer() = 0 gives 60, or whatever CARD_INFO last set.
                freq = mBluetoothBinder.getLastPer();
                freq = freq <= 0 ? mRegionalServiceFreq : freq;
            }
            dialogNumberInput = new DialogNumberInput();
            // Choosing a number starts the service's timer with that period and card; stopping
            // ends it. Both do nothing once the service is gone.
            dialogNumberInput.showDialog(this, freq, mRegionalServiceFreq, mTimerSendCardId, new DialogNumberInput.NumberInputListener() {
                @Override
                public void onNumberSelected(int number, String cardNum) {
                    if (mBluetoothBinder != null) {
                        mBluetoothBinder.startTimerTask(number, cardNum);
                    }
                }

                @Override
                public void onStopTimer() {
                    if (mBluetoothBinder != null) {
                        mBluetoothBinder.stopTimerTask();
                    }
                }
            });
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Reads after 500 ms; called on every resume and from the location button.
     */
    private void locate() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                readLocation();
            }
        }, 500);
    }

    private void readLocation() {

        if (mBluetoothBinder != null) {
            mTimerSendCardId = mBluetoothBinder.getTimerSenderCardId();

            mBluetoothBinder.read(BleUuid.LOCATION_INFO, (code, data) -> {
                // Only a whole 40-byte reading is shown.
                if (code != REQUEST_SUCCESS || data.length < 40) {
                    return;
                }
                binding.cardLocation.setVisibility(View.VISIBLE);
                double lat;
                double lon;

                LocationInfo locationInfo = new LocationInfo(data);
                // The reading goes through gps84_To_Gcj02 before display, and both the marker and
                // the shown text use the converted values.
                double[] latlon = GPSUtil.gps84_To_Gcj02(locationInfo.latitude, locationInfo.longitude);
                lat = latlon[0];
                lon = latlon[1];

                binding.llSplitLine.setVisibility(View.VISIBLE);
                binding.llLatlon.setVisibility(View.VISIBLE);

                binding.tvCurrentLocation.setText("当前位置");
                // FORMAT_DEGREES yields a decimal-degree string such as 31.23045.
                String lt = Location.convert(lat, Location.FORMAT_DEGREES);
                String lg = Location.convert(lon, Location.FORMAT_DEGREES);
                mLocation = new Pair<>(lt, lg);
                binding.lat.setText(lt);
                binding.lon.setText(lg);
                LatLng point = new LatLng(lat, lon);//定义一个点
                MarkerOptions marker = new MarkerOptions();
                marker.position(point);//设置marker的位置
                // 自定义
                marker.draggable(true);//设置Marker可拖动
                marker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_location)));
                marker.setFlat(true);//设置marker平贴地图效果
                // No earlier marker is removed here, so every successful read adds another.
                mMapView.getMap().addMarker(marker);

                // Zoom 18, with no tilt or bearing, centered on the new point.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(point, 18F, 0F, 0F));
                aMap.moveCamera(cameraUpdate);
            });
        }
    }

    @Override
    protected void onResume() {
        // Each resume refreshes the location as well as resuming the map.
        super.onResume();
        mMapView.onResume();
        locate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled: the picked contact's card id is put into the open timer
        // dialog.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // With null data the id stays 0 and is still looked up; a missing contact_id
                    // extra gives -1 and skips the lookup.
                    long id = 0;
                    if (data != null) {
                        id = data.getLongExtra("contact_id", -1);
                    }

                    if (id != -1) {
                        Query<Contact> query = ObjectBox.get().boxFor(Contact.class)
                                .query().equal(Contact_.id, id).build();
                        Contact contact = query.findFirst();
                        // Closed right after findFirst to release the query.
                        query.close();
                        // Nothing changes if the contact is not found or the dialog was never
                        // opened.
                        if (contact != null && this.dialogNumberInput != null) {
                            this.dialogNumberInput.setCardNum(contact.cardid);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onServiceBind() {
        super.onServiceBind();
        if (mBluetoothBinder != null) {
            // Card info notifications only update the dialog's default period.
            mBluetoothBinder.notify(BleUuid.CARD_INFO, new BleNotifyResponse() {
                @Override
                public void onNotify(UUID service, UUID character, byte[] value) {
                    CardInfo cardInfo = new CardInfo(value);
                    mRegionalServiceFreq = cardInfo.regional_service_freq;
                }

                @Override
                public void onResponse(int code) {}
            });


            // An initial read sets the button from the current countdown; the notification below
            // keeps it current.
            mBluetoothBinder.read(BleUuid.FREQ_COUNT_DOWN, (code, data) -> {
                if (code != REQUEST_SUCCESS || data.length < 4) {
                    return;
                }
                // Reads a 4-byte little-endian int, needing at least 4 bytes. The mask yields an
                // unsigned value, so it is never negative. Example: 05 00 00 00 gives 5, and
                // 01 00 00 00 gives 1.
                long len = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;

                // Since the value is unsigned, only 0 takes this branch. Unlike the notify path,
                // the label text is not reset here.
                if (len <= 0) {
                    mBtnSend.setEnabled(true);
                    mTvSend.setTextColor(getResources().getColor(R.color.black));
                } else {
                    mBtnSend.setEnabled(false);
                    mTvSend.setTextColor(getResources().getColor(R.color.grey));
                    // For example, a count of 30 shows 发送(30).
                    mTvSend.setText(String.format(Locale.CHINESE, "发送(%d)", len));
                }
            });

            mBluetoothBinder.notify(BleUuid.FREQ_COUNT_DOWN, new BleNotifyResponse() {
                @Override
                public void onNotify(UUID service, UUID character, byte[] value) {

                    // Same decoding as the read above: 0A 00 00 00 gives 10.
                    long len = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;

                    // At 0 the label returns to its plain text and the button is enabled again;
                    // otherwise the label shows the count and the button stays disabled.
                    if (len <= 0) {
                        mTvSend.setText("发送");
                        mBtnSend.setEnabled(true);
                        mTvSend.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        mBtnSend.setEnabled(false);
                        mTvSend.setTextColor(getResources().getColor(R.color.grey));
                        mTvSend.setText(String.format(Locale.CHINESE, "发送(%d)", len));
                    }
                }

                @Override
                public void onResponse(int code) {
                }
            });
        }
    }
}
