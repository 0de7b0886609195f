package com.solrabex.cn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Bracelet;

/**
 * Starts the app as Android would, under Robolectric, with one stand-in bracelet in range, and asks
 * it a few values through the bracelet channel as Dart would, printing each reply.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        Dart dart = new Dart();
        Bracelet bracelet = new Bracelet("C0:FF:EE:00:33:44", "B100");
        bracelet.putInRange();
        bracelet.walk(4321, 3050, 180);
        ask(dart, "bluetoothProviderManagerStateDidUpdate", null);
        ask(dart, "scan", Dart.map());
        System.out.println("scan sent to Dart -> " + dart.received);
        ask(dart, "stopScan", null);
        ask(dart, "connectDevice", bracelet.mac);
        ask(dart, "setDeviceDataTime", null);
        ask(dart, "getDeviceInfo", null);
        ask(dart, "readDeviceInfo", null);
        ask(dart, "readCurrentStep", null);
        ask(dart, "readSportTarget", null);
        ask(dart, "readCurrentHR_BP_BO", null);
        ask(dart, "disconnectDevice", null);
    }

    private static void ask(Dart dart, String method, Object data) {
        Object reply = dart.call(method, data);
        System.out.println(method + " -> " + (reply == Dart.NO_REPLY ? "(no reply)" : reply));
    }
}
