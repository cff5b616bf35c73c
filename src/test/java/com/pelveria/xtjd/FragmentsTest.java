package com.pelveria.xtjd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.inuker.bluetooth.library.search.SearchResult;
import com.pelveria.xtjd.activity.ContactListActivity;
import com.pelveria.xtjd.fragment.FragmentBluetooth;
import com.pelveria.xtjd.fragment.FragmentHome;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    @Test
    public void homeButtonsOpenTheContactListAndBluetoothFragmentListsAScan() {
        TestHost.bindService();
        TestHost.terminal("XT90-A", "C8:47:8C:00:00:31", -70);
        TestHost.terminal("Phone", "C8:47:8C:00:00:32", -30);
        MainActivity a = ScanConnectTest.startMain().get();

        FragmentHome home = new FragmentHome();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        home.requireView().findViewById(R.id.btn_message).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactListActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("is_chat", false));
        home.requireView().findViewById(R.id.btn_contact).performClick();
        Intent plain = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactListActivity.class.getName(), plain.getComponent().getClassName());
        assertFalse(plain.hasExtra("is_chat"));

        FragmentBluetooth bluetooth = new FragmentBluetooth();
        a.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, bluetooth).commitNow();
        TestHost.idle();
        ListView list = bluetooth.requireView().findViewById(R.id.bluetoothListView);
        assertEquals(4, list.getCount());
        assertEquals("XT90-A", ((SearchResult) list.getItemAtPosition(1)).getName());
        assertEquals("Phone", ((SearchResult) list.getItemAtPosition(2)).getName());

        // Pull to refresh scans again, from an empty list.
        TestHost.terminal("XT90-B", "C8:47:8C:00:00:33", -50);
        ((SmartRefreshLayout) bluetooth.requireView().findViewById(R.id.refreshLayout)).autoRefresh();
        TestHost.idleFor(2000);
        assertEquals(5, list.getCount());
        assertEquals("XT90-B", ((SearchResult) list.getItemAtPosition(3)).getName());
    }
}
