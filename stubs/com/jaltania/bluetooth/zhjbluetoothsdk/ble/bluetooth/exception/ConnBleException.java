// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// a failed conn.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.exception;

public class ConnBleException extends Exception {
    public ConnBleException(String message) {
        super(message);
    }
}
