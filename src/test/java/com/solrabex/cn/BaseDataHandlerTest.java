/*
 * Tests the bracelet SDK's packet parser by feeding 20-byte packets into the shared handler's
 * handleData and checking the result's isComplete, hasNext and data, along with the static
 * parseState. A transfer that spans packets leaves parseState nonzero after each packet until the
 * transfer's last packet, which resets it to 0. Because of this, every packet is read in the light
 * of the ones before it. The handler is therefore reset before and after each test.
 */
package com.solrabex.cn;

import com.jaltania.bluetooth.zhjbluetoothsdk.bean.AppNotice;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.SenSorData;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.SleepBean;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.SleepBeans;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.UserBean;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.BaseDataHandler;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.HandlerBleDataResult;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.DeviceCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.Bracelet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseDataHandlerTest {
    /**
     * getInstance gives one shared instance, so every test here and every packet sent by the
     * channel tests go through the same parser state.
     */
    private final BaseDataHandler handler = BaseDataHandler.getInstance();

    @Before
    public void setUp() {
        // Clears any transfer left open, so a parseState such as 0x55 from an earlier test cannot
        // make this test's first packet read as a continuation.
        handler.reset();
    }

    @After
    public void tearDown() {
        handler.reset();
    }

    /**
     * Pads to the full 20 bytes with zeros: packet(0xB1, 3) gives B1 03 followed by 18 zero bytes.
     * Ints above 127 wrap in the cast, so 0xB1 (177) is stored as -79. More than 20 values throws
     * ArrayIndexOutOfBoundsException.
     */
    private static byte[] packet(int... bytes) {
        byte[] packet = new byte[20];
        for (int i = 0; i < bytes.length; i++) {
            packet[i] = (byte) bytes[i];
        }
        return packet;
    }

    private HandlerBleDataResult handle(int... bytes) {
        return handler.handleData(packet(bytes));
    }

    /**
     * Asserts completeness first, so a packet the handler still holds for more data fails here
     * instead of comparing a null data.
     */
    private Object data(int... bytes) {
        HandlerBleDataResult result = handle(bytes);
        assertTrue(result.isComplete);
        return result.data;
    }

    @Test
    public void controllerPacketsReachTheRegisteredCallbacks() {
        Dart dart = new Dart();
        Bracelet bracelet = new Bracelet("C0:FF:EE:00:33:44", "B100");
        bracelet.putInRange();
        dart.call("connectDevice", bracelet.mac);
        List<byte[]> heard = new ArrayList<>();
        // A method reference to List.add serves as the callback, so each packet the handler passes
        // on is kept in order.
        DeviceCallback callback = heard::add;
        handler.registerCallback(callback);
        bracelet.send(new byte[]{(byte) 0xB1, 3});
        handler.unregisterCallback(callback);
        bracelet.send(new byte[]{(byte) 0xB1, 4});
        bracelet.leaveRange();
        // Only the packet sent while registered is heard, and it arrives padded from two bytes to
        // 20.
        assertEquals(1, heard.size());
        assertArrayEquals(packet(0xB1, 3), heard.get(0));
    }

    @Test
    public void acknowledgementsAndOneByteReplies() {
        // An 0x8A reply maps its fourth byte 0 to 3 onto 1 to 4, and 9 gives null. Command 140
        // returns that byte as a Byte. For command 167, 57 comes back unchanged and 120 comes back
        // as 100. An unknown command 0x7E is still complete, with null data.
        assertEquals(true, data(0x90));
        assertEquals(Arrays.asList(1, 2, 3, 4, null),
                Arrays.asList(data(0x8A, 0, 0, 0), data(0x8A, 0, 0, 1), data(0x8A, 0, 0, 2), data(0x8A, 0, 0, 3),
                        data(0x8A, 0, 0, 9)));
        assertEquals((byte) 64, data(140, 0, 0, 64));
        assertEquals(57, data(167, 0, 0, 57));
        assertEquals(100, data(167, 0, 0, 120));
        assertEquals(true, data(196, 0, 0, 1));
        assertNull(data(0x7E, 1, 2, 3));
    }

    @Test
    public void errorRepliesCarryNoData() {
        // A second byte of 1, or the other error codes shown, ends each command with null data.
        // The final check shows that none of them left a transfer open.
        assertNull(data(0x83, 1));
        assertNull(data(0x87, 1));
        assertNull(data(0x88, 1));
        assertNull(data(0x86, 1));
        assertNull(data(0x89, 1));
        assertNull(data(0x82, 1));
        assertNull(data(160, 0x02));
        assertNull(data(0xA1, 0x02, 0, 0));
        assertNull(data(0xA1, 0x02, 0, 3));
        assertNull(data(172, 2, 0, 1));
        assertNull(data(174, 0, 0, 0));
        assertNull(data(0x85, 1));
        assertEquals(0, BaseDataHandler.parseState);
    }

    @Test
    public void settingsReplies() {
        // With the second byte 0 instead of 1, the same 0x83 command carries data: gender 1, age
        // 30, height 170 and weight 65.
        UserBean user = (UserBean) data(0x83, 0, 0, 1, 30, 0, 170, 0, 65);
        assertEquals(Arrays.asList(1, 30, 170, 65),
                Arrays.asList(user.getGender(), user.getAge(), user.getHeight(), user.getWeight()));

        SleepBeans sleep = (SleepBeans) data(0x88, 0, 0, 0, 22, 30, 7, 0, 0, 13, 0, 14, 0, 0, 1, 2, 3, 4, 1);
        assertTrue(sleep.isSwitch());
        SleepBean third = sleep.getSleepBeans().get(2);
        assertEquals(Arrays.asList(22, 30, 7, 0), Arrays.asList(sleep.getSleepBeans().get(0).getStartHour(),
                sleep.getSleepBeans().get(0).getStartMin(), sleep.getSleepBeans().get(0).getEndHour(),
                sleep.getSleepBeans().get(0).getEndMin()));
        assertEquals(Arrays.asList(1, 2, 3, 4, true), Arrays.asList(third.getStartHour(), third.getStartMin(),
                third.getEndHour(), third.getEndMin(), third.isSwitch()));

        // With 5 as its second byte, 0x86 answers the six bytes from the fourth on, in order.
        assertEquals(Arrays.asList(1, 9, 0, 18, 0, 60), data(0x86, 5, 0, 1, 9, 0, 18, 0, 60));
        // The flags 0b101 set bits 0 and 2, and isOn shifts right by the app index, so app 1 is
        // off.
        AppNotice notice = (AppNotice) data(0x89, 4, 0, 0, 0, 0, 0b101);
        assertTrue(notice.isOn(0) && !notice.isOn(1) && notice.isOn(2));
        // Sub-command 0x0A gives one value. Sub-command 0x20 gives seven big-endian pairs keyed 0
        // to 6, so the last pair, 1 then 2, is 1*256+2 = 258.
        assertEquals(15, data(0xA1, 0, 1, 0x0A, 15));
        assertEquals(Map.of(0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 258),
                data(0xA1, 0, 0, 0x20, 0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 6, 1, 2));
    }

    @Test
    public void sensorReading() {
        // Steps come from four big-endian bytes: 00 00 10 00 is 0x1000 = 4096. Temperature comes
        // from two bytes: 1*256+109 = 365.
        SenSorData sensor = (SenSorData) data(0xAA, 0, 0, 0, 70, 80, 120, 98, 0, 0, 0x10, 0, 1, 109);
        assertEquals(Arrays.asList(70, 80, 120, 98, 4096, 365), Arrays.asList(sensor.getSenesorHr(),
                sensor.getSenesorFz(), sensor.getSenesorSs(), sensor.getSenesorOxygen(), sensor.getSenesorSteps(),
                sensor.getSenesorTemp()));
    }

    @Test
    public void ecgStreamEndsWithItsLastPacket() {
        // A 0x55 packet opens a stream. hasNext is set and parseState stays 0x55, so the next
        // packet is taken as part of the stream until the 0x81 packet ends it.
        HandlerBleDataResult first = handle(0x55, 1, 2, 10, 20);
        assertEquals(Arrays.asList(10, 20), first.data);
        assertTrue(first.hasNext);
        assertEquals(0x55, BaseDataHandler.parseState);
        assertEquals(List.of(0x81), data(0x81, 0, 1, 0x81));
        assertEquals(0, BaseDataHandler.parseState);
        // Parses as a normal reply, which shows that the stream state was cleared.
        assertTrue(data(0x84) instanceof Boolean);
    }

    @Test
    public void temperatureReplies() {
        // The current temperature is two bytes in tenths: 1*256+110 = 366, giving 36.6.
        assertEquals(36.6, data(172, 0, 0, 0, 1, 110));
        assertEquals(1, data(172, 0, 0, 5, 1));
        assertEquals(0, data(172, 0, 0, 6, 0));
        assertEquals(true, data(172, 0, 0, 7));
        // A history header followed by records: 256+100 = 356 gives 35.6, and 256+114 = 370 gives
        // 37.0. The list completes only with the last record.
        assertFalse(handle(172, 0, 0, 1, 2).isComplete);
        assertFalse(handle(172, 0, 0, 0, 1, 100).isComplete);
        assertEquals(List.of(35.6, 37.0), data(172, 0, 0, 0, 1, 114));
        assertEquals(0, BaseDataHandler.parseState);
    }

    @Test
    public void drinkWaterTransfer() {
        // The header announces the records, and each record is a big-endian amount: 2*256+28 = 540
        // and 3*256+132 = 900.
        HandlerBleDataResult header = handle(174, 0, 0, 1, 2);
        assertFalse(header.isComplete);
        assertTrue(header.hasNext);
        assertFalse(handle(174, 0, 0, 0, 2, 28).isComplete);
        assertEquals(List.of(540, 900), data(174, 0, 0, 0, 3, 132));
        assertEquals(0, BaseDataHandler.parseState);
    }

    @Test
    public void dialInfoLongerThanAPacketIsJoined() {
        // With 30 in the third byte, against 8 in the single-packet case below, the info does not
        // fit one packet. parseState 8 makes the next all-zero packet complete it. The crc bytes 0
        // 0 1 0 give 256, and 0 0 0 1 gives 1.
        HandlerBleDataResult first = handle(196, 0, 30, 0, 0, 80, 0, 160, 0, 0, 1, 0);
        assertFalse(first.isComplete);
        assertEquals(8, BaseDataHandler.parseState);
        assertEquals(Map.of("width", 80, "height", 160, "crc", 256L), data(0));
        assertEquals(0, BaseDataHandler.parseState);
        assertEquals(Map.of("width", 80, "height", 160, "crc", 1L), data(196, 0, 8, 0, 0, 80, 0, 160, 0, 0, 0, 1));
    }
}
