package com.solrabex.cn;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Color;

import com.jaltania.bluetooth.zhjbluetoothsdk.ble.BaseDataHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.Bracelet;
import standin.DialCenter;

import static com.solrabex.cn.Dart.map;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BraceletChannelTest {
    /**
     * The same address is given to the bracelet in setUp and to connectDevice, so connect reaches
     * that bracelet.
     */
    private static final String MAC = "C0:FF:EE:00:33:44";
    /**
     * Holds the PNG files the dial center serves in the dial test, and is deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Dart dart;
    private Bracelet bracelet;

    @Before
    public void setUp() {
        // Each test gets a new activity with Bluetooth on, so a switch turned off in one test does
        // not carry over.
        dart = new Dart();
        bracelet = new Bracelet(MAC, "B100");
        bracelet.putInRange();
    }

    @After
    public void tearDown() {
        bracelet.leaveRange();
    }

    private void connect() {
        // Asserts true so that no later step runs against a bracelet that failed to connect. An
        // unknown address answers false.
        assertEquals(true, dart.call("connectDevice", MAC));
    }

    @Test
    public void bluetoothStateFollowsThePhonesAdapter() {
        // The state is 5 while the phone's adapter is on and 4 once it is off.
        assertEquals(5, dart.call("bluetoothProviderManagerStateDidUpdate", null));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertEquals(4, dart.call("bluetoothProviderManagerStateDidUpdate", null));
    }

    @Test
    public void scanSendsTheBraceletsInRangeAndBlocksBinding() {
        Bracelet off = new Bracelet("C0:FF:EE:00:99:99", "Off");
        off.putInRange();
        // This bracelet is in range but switched off, so the scan result lists only MAC.
        off.switchOn(false);
        dart.call("scan", map());
        off.leaveRange();
        // Binding is refused while a scan runs and allowed again after stopScan.
        assertEquals(false, dart.call("isCanBind", null));
        // Scan results reach Dart as a separate message with method scan, not as the call's reply.
        assertEquals(map("method", "scan", "data", List.of(map("mac", MAC, "name", "B100"))), dart.received.get(0));
        dart.call("stopScan", null);
        assertEquals(true, dart.call("isCanBind", null));
    }

    @Test
    public void scanWithBluetoothOffAnswersFalse() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // With the adapter off, scan answers false and sends Dart nothing.
        assertEquals(false, dart.call("scan", map()));
        assertTrue(dart.received.isEmpty());
    }

    @Test
    public void connectionLifecycle() {
        assertEquals(false, dart.call("connectDevice", "C0:FF:EE:00:00:01"));
        connect();
        assertEquals(true, dart.call("disconnectDevice", null));
        // Disconnecting sends onDeviceDisconnected with null data, after which the battery reads
        // 0.
        assertEquals(map("method", "onDeviceDisconnected", "data", null), dart.received.get(0));
        assertEquals(0, dart.call("readBatteryPower", null));

        // Reconnecting to the last device gives live reads again: the battery now reads 55 from
        // the bracelet.
        assertEquals(true, dart.call("autoReconnect", null));
        bracelet.battery = 55;
        assertEquals(55, dart.call("readBatteryPower", null));
        bracelet.switchOn(false);
        // Switching the bracelet off adds a second message to Dart.
        assertEquals(2, dart.received.size());

        bracelet.switchOn(true);
        // Once the device is removed, autoReconnect still answers true, but the battery read of 0
        // shows that no connection was made.
        dart.call("removeAutoReconnectDevice", null);
        assertEquals(true, dart.call("autoReconnect", null));
        assertEquals(0, dart.call("readBatteryPower", null));
    }

    @Test
    public void deviceInfoComesFromTheBracelet() {
        connect();
        Map<?, ?> info = (Map<?, ?>) dart.call("getDeviceInfo", null);
        assertEquals(MAC, info.get("mDeviceAddress"));
        // Product and version come from the bracelet itself and differ from its advertised name
        // B100.
        assertEquals("BAND-100", info.get("mDeviceProduct"));
        assertEquals("1.05", info.get("mDeviceVersion"));
    }

    @Test
    public void readDeviceInfoAnswersTheScannedConnectedBracelet() {
        // Before any scan, the call gets no reply at all, which is different from a null reply.
        assertEquals(Dart.NO_REPLY, dart.call("readDeviceInfo", null));
        dart.call("scan", map());
        // The name is set on the first scanned entry's shadow, so the reply can carry it.
        shadowOf(BraceletClass.getInstance().deviceslist.get(0).a()).setName("B100");
        connect();
        assertEquals(map("mac", MAC, "name", "B100", "power", 80), dart.call("readDeviceInfo", null));
    }

    @Test
    public void setDeviceDataTimeSetsTheBraceletsClock() {
        connect();
        // The bracelet's clock starts more than a day away from now, so the check within 2 seconds
        // can pass only if setDeviceDataTime set it.
        assertTrue(Math.abs(bracelet.clock() - System.currentTimeMillis()) > 86400000L);
        assertEquals(true, dart.call("setDeviceDataTime", null));
        assertTrue(Math.abs(bracelet.clock() - System.currentTimeMillis()) < 2000);
    }

    @Test
    public void writeUserInfoIsKeptByTheBracelet() {
        connect();
        assertEquals(true, dart.call("writeUserInfo", map("age", 41, "uint", 0, "height", 182, "weight", 77)));
        // The bracelet keeps the unit, then the age, then height and weight as 0 182 and 0 77. The
        // 182 is stored as a signed byte.
        assertArrayEquals(new byte[]{0, 41, 0, (byte) 182, 0, 77}, bracelet.user);
    }

    @Test
    public void callsWithWrongDataAnswerNull() {
        connect();
        // Each of these answers null rather than false: age is missing, setDeviceState gets only
        // one key, and the year is not a number.
        assertNull(dart.call("writeUserInfo", map("uint", 0, "height", 182, "weight", 77)));
        assertNull(dart.call("setDeviceState", map("screenLight", 1)));
        assertNull(dart.call("syncHeartHistory", map("year", "x", "month", "1", "day", "1")));
    }

    @Test
    public void callsWithNoBraceletConnectedFail() {
        Map<String, Object> goal = map("caloriesTarget_value", 1, "caloriesTarget_enable", true,
                "distanceTarget_value", 1, "distanceTarget_enable", true, "sleepTarget_value", 1,
                "sleepTarget_enable", true, "stepTarget_value", 1, "stepTarget_enable", true);
        // With nothing connected, writes and reset answer false, and reads answer an empty map or
        // list.
        assertEquals(false, dart.call("writeSportTarget", goal));
        assertEquals(map(), dart.call("readSportTarget", null));
        assertEquals(map(), dart.call("getDeviceInfo", null));
        assertEquals(List.of(), dart.call("syncHeartHistory", map("year", "2026", "month", "1", "day", "1")));
        assertEquals(false, dart.call("reset", null));
    }

    @Test
    public void sportTargetWrittenIsReadBack() {
        connect();
        // Goals mix enabled and disabled flags and include a large sleep value, so the read-back
        // must carry each field as written.
        Map<String, Object> goal = map("caloriesTarget_value", 2000, "caloriesTarget_enable", true,
                "distanceTarget_value", 10000, "distanceTarget_enable", false, "sleepTarget_value", 100000,
                "sleepTarget_enable", true, "stepTarget_value", 5000, "stepTarget_enable", false);
        assertEquals(true, dart.call("writeSportTarget", goal));
        assertEquals(goal, dart.call("readSportTarget", null));
    }

    @Test
    public void deviceStateWrittenIsReadBack() {
        connect();
        Map<String, Object> state = map("screenLight", 2, "screenTime", 10, "theme", 1, "language", 3, "unit", 1,
                "timeFormat", 1, "upHander", 0, "isMusic", 1, "isNotice", 0);
        assertEquals(true, dart.call("setDeviceState", state));
        assertEquals(state, dart.call("getDeviceState", null));
    }

    @Test
    public void sportConfigWrittenIsReadBack() {
        connect();
        Map<String, Object> config = map();
        String[] keys = {"walk", "run", "ride", "indoorRun", "freeTrain", "football", "basketball", "badminton",
                "ropeSkip", "pushUps", "sitUps", "climb", "tennis", "fitness", "happyBike", "weightlift",
                "rollerSkate", "dance", "yoga", "onFoot"};
        // i % 3 == 1 marks run, freeTrain, badminton, sitUps, fitness, rollerSkate and onFoot
        // true, so a swapped key would break the equality.
        for (int i = 0; i < keys.length; i++) {
            config.put(keys[i], i % 3 == 1);
        }
        assertEquals(true, dart.call("writeSportConfig", config));
        assertEquals(config, dart.call("readSportConfig", null));
    }

    @Test
    public void alarmsSetAreReadBack() {
        connect();
        // With no alarms set, getAlarm answers null. Setting an empty list clears them and brings
        // back null, not an empty list.
        assertNull(dart.call("getAlarm", null));
        List<Map<String, Object>> alarms = List.of(
                map("status", true, "hour", 7, "minute", 30, "type", 1, "date", "",
                        "weekRepeat", List.of(true, true, true, true, true, false, false)),
                map("status", false, "hour", 22, "minute", 5, "type", 2, "date", "",
                        "weekRepeat", List.of(false, false, false, false, false, false, true)));
        assertEquals(true, dart.call("setAlarm", alarms));
        assertEquals(alarms, dart.call("getAlarm", null));
        assertEquals(true, dart.call("setAlarm", List.of()));
        assertNull(dart.call("getAlarm", null));
    }

    @Test
    public void currentStepAnswersTodaysTotals() {
        connect();
        // The clock is set first so that the bracelet's date is today, which is the date asserted.
        // Distance and calories come back as doubles.
        dart.call("setDeviceDataTime", null);
        bracelet.walk(4321, 3050, 180);
        Calendar today = Calendar.getInstance();
        String date = String.format("%04d-%02d-%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH));
        assertEquals(map("step", 4321, "distance", 3050.0, "calories", 180.0, "dateTime", date),
                dart.call("readCurrentStep", null));
    }

    @Test
    public void sleepHistoryAnswersTheRecordedDay() {
        connect();
        bracelet.recordSleep(2026, 12, 1, 23, 10, 2);
        bracelet.recordSleep(2026, 12, 1, 23, 50, 3);
        Map<String, Object> sleep = map("dateTime", "2026-12-01 23:10:00", "details", List.of(
                map("duration", 10, "dateTime", "2026-12-01 23:10:00", "type", 2),
                map("duration", 10, "dateTime", "2026-12-01 23:50:00", "type", 3)));
        // A time on the recorded day finds its sleep, which starts at the first record's time. The
        // next day answers an empty map.
        assertEquals(map("sleep", sleep), dart.call("readStepAndSleepHistoryRecord", "2026-12-01 10:00:00"));
        assertEquals(map(), dart.call("readStepAndSleepHistoryRecord", "2026-12-02 10:00:00"));
    }

    @Test
    public void currentHeartRateAndBloodPressure() {
        connect();
        bracelet.heartRate = 66;
        // Fz 80 and Ss 120 come from the bracelet, and Hr is the 66 just set.
        Map<?, ?> answer = (Map<?, ?>) dart.call("readCurrentHR_BP_BO", null);
        assertEquals(Arrays.asList(66, 80, 120), Arrays.asList(answer.get("Hr"), answer.get("Fz"), answer.get("Ss")));
        // This test does not set the clock, so the date follows the bracelet's own clock, near
        // 2000-01-01 00:00.
        assertTrue(((String) answer.get("Date")).startsWith("2000-01-01 00:0"));
    }

    @Test
    public void heartHistoryAnswersTheRecordedDay() {
        connect();
        bracelet.recordHeartRate(2026, 12, 1, 615, 71, 79, 118, 97);
        // OffsetMinute 615 is 10*60+15, which gives the time 10:15.
        assertEquals(List.of(map("dateTime", "2026-12-01 10:15:00", "Fz", 79, "Day", 1, "Ss", 118,
                        "heartRaveValue", 71, "OffsetMinute", 615, "Oxygen", 97)),
                dart.call("syncHeartHistory", map("year", "2026", "month", "12", "day", "1")));
        assertEquals(List.of(), dart.call("syncHeartHistory", map("year", "2026", "month", "12", "day", "2")));
    }

    @Test
    public void heartTestSwitchIsReadBack() {
        connect();
        assertEquals(false, dart.call("getHeartOpen", null));
        assertEquals(true, dart.call("setHeartTest", true));
        assertEquals(true, dart.call("getHeartOpen", null));
        // Turning the heart test on also sets the bracelet's interval to 15.
        assertEquals(15, bracelet.heartInterval);
    }

    @Test
    public void sportModeHistoryAnswersTheRecordedActivities() {
        connect();
        assertEquals(List.of(), dart.call("readSportModeHistoryRecord", null));
        bracelet.recordActivity(1, 2026, 12, 1, 7, 30, 30, 4000, 3000, 200, 6, 130, 120, 0, 0, 300, 40, 30);
        assertEquals(List.of(map("dateTime", "2026-12-01 07:30:00", "pace", 6, "heartRate", 130, "calories", 200,
                        "step", 4000, "sportType", 1, "duration", 30, "distance", 3000,
                        "heartRateArr", List.of(120), "stepArr", List.of(300))),
                dart.call("readSportModeHistoryRecord", null));
    }

    @Test
    public void dialsFromTheDialCenterGoToTheBracelet() throws Exception {
        connect();
        File images = folder.newFolder();
        // The red and blue 40-by-40 images become two dials, listed by URL in file-name order.
        ImageIO.write(image(0xFF0000), "png", new File(images, "a.png"));
        ImageIO.write(image(0x0000FF), "png", new File(images, "b.png"));
        DialCenter center = new DialCenter(images, 0);
        try {
            assertEquals(List.of(center.url() + "a.png", center.url() + "b.png"),
                    dart.call("getAllDialImages", center.url()));
            assertEquals(true, dart.call("switchCustomDial", center.url() + "a.png"));
            ByteBuffer pixels = ByteBuffer.wrap(bracelet.dialImage);
            // The bracelet receives 80*160 pixels of two bytes each. Every pixel is 0xF800, pure
            // red in RGB565.
            assertEquals(80 * 160, pixels.capacity() / 2);
            while (pixels.hasRemaining()) {
                assertEquals((short) 0xF800, pixels.getShort());
            }
            // An image the center does not have answers false.
            assertEquals(false, dart.call("switchCustomDial", center.url() + "none.png"));
            dart.call("sendDial", null);
            assertEquals("1", ShadowLog.getLogsForTag("getDialInfo").get(0).msg);
        } finally {
            // Stopping in finally ends the server even when an assertion fails. Once it is
            // stopped, the listing answers an empty list.
            center.stop();
        }
        assertEquals(List.of(), dart.call("getAllDialImages", center.url()));
    }

    private static BufferedImage image(int rgb) {
        // Solid colour means every pixel stays the same however the image is scaled.
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        return image;
    }

    @Test
    public void resetRestoresTheBraceletsDefaults() {
        connect();
        dart.call("setHeartTest", true);
        // The goal is copied before it is changed, so that reset is proved to restore the earlier
        // bytes. Reset also turns the heart test back off.
        byte[] goal = bracelet.goal.clone();
        bracelet.goal[0] = 9;
        assertEquals(true, dart.call("reset", null));
        assertArrayEquals(goal, bracelet.goal);
        assertEquals(false, dart.call("getHeartOpen", null));
    }

    @Test
    public void enterUpdate() {
        connect();
        assertEquals(true, dart.call("enterUpdate", null));
        assertTrue(bracelet.updating);
    }

    @Test
    public void aTransferCutShortDoesNotTakeTheNextReply() {
        connect();
        // An 0x85 packet opens a transfer, leaving parseState at 5. After the bracelet is cycled
        // and reconnected, getDeviceInfo must still parse as itself, and version 1.05 shows that
        // it does.
        bracelet.send(new byte[]{(byte) 0x85, 0, 0, 2});
        assertEquals(5, BaseDataHandler.parseState);
        bracelet.switchOn(false);
        bracelet.switchOn(true);
        connect();
        assertEquals("1.05", ((Map<?, ?>) dart.call("getDeviceInfo", null)).get("mDeviceVersion"));
    }
}
