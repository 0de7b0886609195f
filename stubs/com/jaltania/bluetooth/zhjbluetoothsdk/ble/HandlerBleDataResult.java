// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// the outcome of one packet that BaseDataHandler parsed.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble;

import com.jaltania.bluetooth.zhjbluetoothsdk.bean.HealthSleepItem;

import java.util.List;

public class HandlerBleDataResult {
    public boolean isComplete;
    public boolean hasNext;
    public Object data;
    public List<HealthSleepItem> sleepItems;
}
