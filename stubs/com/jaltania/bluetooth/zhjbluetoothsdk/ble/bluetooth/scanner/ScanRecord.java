// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// what a bracelet advertises.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.scanner;

public class ScanRecord {
    private final String deviceName;

    public ScanRecord(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
