/*
 * Shows a read-only map centred on a coordinate passed in the launch extras as the strings "lat"
 * and "lon", with a flat marker at that point and the raw values printed in a location card. The
 * AMap MapView is created in onCreate and then receives each activity lifecycle callback (resume,
 * pause, save state, destroy), which it needs in order to render and to release its resources.
 * Without extras the card stays hidden and the map opens at its default view.
 */
package com.pelveria.xtjd.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.pelveria.xtjd.BaseActivity;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.databinding.ActivityMapShowBinding;

public class ActivityMapShow extends BaseActivity {
    private ActivityMapShowBinding binding;

    MapView mMapView = null;
    AMap aMap;
    RelativeLayout mBtnSend;

    Handler mHandler = new Handler(Looper.getMainLooper());
    Pair<String, String> mLocation = null;
    int mRegionalServiceFreq = 60;

    private String mTimerSendCardId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMapShowBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
        hideTopMenuBtn();

        setTitle("地图");

        // Hidden by default; it is shown again only when launch extras are present.
        binding.cardLocation.setVisibility(View.GONE);

        mBtnSend = binding.btnSend;

        mMapView = binding.map;


        // MapView must receive onCreate with the saved state before getMap is called, so that aMap
        // is backed by an initialised map.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();

        // The location and send buttons are hidden, so this screen only displays a point and sends
        // nothing.
        binding.btnMyLocation.setVisibility(View.GONE);
        binding.btnSend.setVisibility(View.GONE);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String lat = bundle.getString("lat");
            String lon = bundle.getString("lon");

            binding.cardLocation.setVisibility(View.VISIBLE);
            binding.llSplitLine.setVisibility(View.VISIBLE);
            binding.llLatlon.setVisibility(View.VISIBLE);
            binding.tvCurrentLocation.setText("位置信息");

            binding.lat.setText(lat);
            binding.lon.setText(lon);

            // Both extras must be present and numeric, because Double.parseDouble throws on null
            // or on text such as "N30".
            double dLat = Double.parseDouble(lat);
            double dLon = Double.parseDouble(lon);

            LatLng latLng = new LatLng(dLat, dLon);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.draggable(true);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(getResources(), R.drawable.btn_location)));
            // 将Marker设置为贴地显示，可以双指下拉地图查看效果
            markerOptions.setFlat(true);//设置marker平贴地图效果

            // The marker uses the btn_location drawable as its icon and is flat, so it tilts and
            // rotates with the map surface rather than facing the screen.
            mMapView.getMap().addMarker(markerOptions);

            // CameraPosition(target, zoom 18, tilt 0, bearing 0) gives a close view looking
            // straight down with north up, and moveCamera jumps there without animation.
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 0));
            aMap.moveCamera(update);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }
}
