// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// a failed scan.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.exception;

public class ScanBleException extends Exception {
    public ScanBleException(String message) {
        super(message);
    }
}
