// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// a callback for SDK calls that end with a code and a value.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble;

public class BleCallbackWrapper {
    public void complete(int code, Object data) {
    }

    public void setSuccess() {
    }
}
