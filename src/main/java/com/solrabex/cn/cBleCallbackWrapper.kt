/*
 * BLE SDK callback passed at init; its two overrides do nothing.
 */
package com.solrabex.cn

import com.jaltania.bluetooth.zhjbluetoothsdk.ble.BleCallbackWrapper

class cBleCallbackWrapper : BleCallbackWrapper() {
    override fun complete(code: Int, data: Any?) {

    }

    override fun setSuccess() {

    }

}
