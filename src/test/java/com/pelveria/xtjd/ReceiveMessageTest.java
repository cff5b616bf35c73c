/*
 * Checks the receive path for messages. A frame notified on 4506 is stored as a Message owned by
 * the connected card and handed, with its new store id, to the callback registered on the service
 * binder. The terminal is connected through ScanConnectTest's full user path after holdStatus sets
 * card id 20240001, which becomes the owner. A frame with an empty payload is neither stored nor
 * passed on.
 */
package com.pelveria.xtjd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.inuker.bluetooth.library.Xt90Terminal;
import com.pelveria.xtjd.data.MsgTx;
import com.pelveria.xtjd.entity.Message;
import com.pelveria.xtjd.service.BluetoothService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;

@RunWith(RobolectricTestRunner.class)
public class ReceiveMessageTest {

    @Before
    public void store() {
        TestHost.assumeStore();
    }

    @Test
    public void storesEachMessageForTheOwnerHandsItOnAndDropsAnEmptyOne() {
        TestHost.bindService();
        Xt90Terminal t = TestHost.terminal("XT90-1", "C8:47:8C:00:00:21", -50);
        // Card 20240001, read from 4502 on connect, is the owner that each stored message is
        // checked against.
        ScanConnectTest.holdStatus(t, 90, 0, 20240001, 60);
        BluetoothService.BluetoothBinder binder = ScanConnectTest.connectFromHome(t).get().getBluetoothBinder();
        List<Long> ids = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        binder.registerMsgRxCallback((rx, id) -> {
            ids.add(id);
            texts.add(rx.sender + " " + rx.payload);
        });
        Box<Message> box = ObjectBox.get().boxFor(Message.class);
        // Counting first, rather than assuming an empty box, limits the check to the messages
        // added here.
        long before = box.count();
        // The 4506 subscription must already exist after connecting, or the notifies below would
        // test nothing.
        assertTrue(t.isSubscribed(TestHost.uuid("4506")));

        // A received frame has MsgTx's layout, the sender's card id in front.
        t.notify(TestHost.uuid("4506"), new MsgTx(20240007, "你好", (byte) 2, (byte) 3).toByteArray());
        // Each frame is idled through before the next, so callback order and store order follow
        // send order.
        TestHost.idle();
        t.notify(TestHost.uuid("4506"), new MsgTx(20240008, "ok", (byte) 0, (byte) 3).toByteArray());
        TestHost.idle();
        t.notify(TestHost.uuid("4506"), new MsgTx(20240007, "", (byte) 2, (byte) 3).toByteArray());
        TestHost.idle();

        // Two callbacks and two new rows for three frames: the empty one is dropped.
        assertEquals(2, ids.size());
        assertEquals("20240007 你好", texts.get(0));
        assertEquals("20240008 ok", texts.get(1));
        assertEquals(before + 2, box.count());
        // The id given to the callback is the store id, so it fetches the saved Message directly.
        Message first = box.get(ids.get(0));
        assertEquals("20240001", first.owner);
        assertEquals("20240007", first.opposite);
        assertEquals("你好", first.content);
        assertFalse(first.isSend);
        assertEquals("ok", box.get(ids.get(1)).content);
    }
}
