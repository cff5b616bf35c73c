/*
 * Robolectric tests for the home screen with the service bound but no terminal connected. They
 * check the title, the six buttons, the binder and a permission request that includes
 * BLUETOOTH_CONNECT. The message, SOS, location and satellite buttons start nothing and show a
 * "please connect Bluetooth" snackbar. Contacts and settings open immediately. start() binds the
 * service before building the activity so the binder is available.
 */
package com.pelveria.xtjd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.pelveria.xtjd.activity.ActivitySetting;
import com.pelveria.xtjd.activity.ContactListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        TestHost.bindService();
        return ScanConnectTest.startMain().get();
    }

    @Test
    public void startsWithTitleButtonsServiceAndPermissionRequest() {
        MainActivity activity = start();
        TextView title = activity.findViewById(R.id.tv_topTitle);
        assertEquals(activity.getString(R.string.home_title), title.getText().toString());
        for (int id : new int[]{R.id.btn_message, R.id.btn_contact, R.id.btn_setting, R.id.btn_sos,
                R.id.btn_location, R.id.btn_satellite}) {
            assertNotNull(activity.findViewById(id));
        }
        // Non-null only because the service was bound before the activity started.
        assertNotNull(activity.getBluetoothBinder());
        // The request may ask for other permissions too; only BLUETOOTH_CONNECT is required among
        // them.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.BLUETOOTH_CONNECT));
    }

    @Test
    public void terminalScreensRefuseUntilConnected() {
        MainActivity activity = start();
        for (int id : new int[]{R.id.btn_message, R.id.btn_sos, R.id.btn_location, R.id.btn_satellite}) {
            // Idling lets the click's snackbar appear before its text is read.
            activity.findViewById(id).performClick();
            TestHost.idle();
            // getNextStartedActivity removes what it returns, so each button is checked against a
            // fresh, empty queue.
            assertNull(shadowOf(activity).getNextStartedActivity());
            // The snackbar's text view comes from the Material library's own id.
            TextView snackbarText = activity.findViewById(com.google.android.material.R.id.snackbar_text);
            assertEquals("请连接蓝牙！", snackbarText.getText().toString());
        }
    }

    @Test
    public void contactsAndSettingsOpenAtOnce() {
        MainActivity activity = start();
        activity.findViewById(R.id.btn_contact).performClick();
        // Taking this intent off the queue means the next call sees only the settings intent.
        Intent contacts = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactListActivity.class.getName(), contacts.getComponent().getClassName());
        activity.findViewById(R.id.btn_setting).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySetting.class.getName(), settings.getComponent().getClassName());
    }
}
