// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// hears the controller packets that the bracelet sends of itself (music, camera, find phone).
package com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth;

public interface DeviceCallback {
    void onControllerData(byte[] data);
}
