package com.solrabex.cn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.Bracelet;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BraceletChannelTest {
    private static final String MAC = "C0:FF:EE:00:33:44";
    private Dart dart;
    private Bracelet bracelet;

    @Before
    public void setUp() {
        dart = new Dart();
        bracelet = new Bracelet(MAC, "B100");
        bracelet.putInRange();
    }

    @After
    public void tearDown() {
        bracelet.leaveRange();
    }

    private void connect() {
        assertEquals(true, dart.call("connectDevice", MAC));
    }

    @Test
    public void scanSendsTheBraceletsInRange() {
        dart.call("scan", Dart.map());
        assertEquals(false, dart.call("isCanBind", null));
        Map<?, ?> scan = dart.received.get(0);
        assertEquals("scan", scan.get("method"));
        assertEquals(List.of(Dart.map("mac", MAC, "name", "B100")), scan.get("data"));
        dart.call("stopScan", null);
        assertEquals(true, dart.call("isCanBind", null));
    }

    @Test
    public void getDeviceInfoAnswersTheBraceletsInfo() {
        connect();
        Map<?, ?> info = (Map<?, ?>) dart.call("getDeviceInfo", null);
        assertEquals(MAC, info.get("mDeviceAddress"));
        assertEquals("BAND-100", info.get("mDeviceProduct"));
        assertEquals("1.05", info.get("mDeviceVersion"));
    }
}
