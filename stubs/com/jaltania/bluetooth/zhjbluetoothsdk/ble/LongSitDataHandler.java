// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// the long-sit reminder: on, start hour and minute, end hour and minute, interval in minutes.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble;

import java.util.ArrayList;
import java.util.List;

public class LongSitDataHandler {
    public List<Integer> parseLongSit(byte[] value) {
        List<Integer> setting = new ArrayList<>();
        for (int i = 3; i < 9; i++) {
            setting.add(ByteDataConvertUtil.byteToInt(value[i]));
        }
        return setting;
    }
}
