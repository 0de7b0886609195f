// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// one bracelet that a scan found: a() is its device, b() its advertisement.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;

public class ScanResult {
    private final BluetoothDevice device;
    private final ScanRecord record;

    public ScanResult(BluetoothDevice device, ScanRecord record) {
        this.device = device;
        this.record = record;
    }

    public BluetoothDevice a() {
        return device;
    }

    public ScanRecord b() {
        return record;
    }
}
