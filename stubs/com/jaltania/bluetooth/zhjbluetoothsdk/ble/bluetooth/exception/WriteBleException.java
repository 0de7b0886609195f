// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// a failed write.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.exception;

public class WriteBleException extends Exception {
    public WriteBleException(String message) {
        super(message);
    }
}
