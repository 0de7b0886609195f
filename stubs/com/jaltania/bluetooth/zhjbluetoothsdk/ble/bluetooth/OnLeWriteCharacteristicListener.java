// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// hears the bracelet's answer to a request.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth;

import com.jaltania.bluetooth.zhjbluetoothsdk.ble.HandlerBleDataResult;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.exception.WriteBleException;

public interface OnLeWriteCharacteristicListener {
    void onSuccess(HandlerBleDataResult result);

    void onFailed(WriteBleException exception);
}
