// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// ECG samples: byte 2 is their count, from byte 3; byte 1 is 1 while more packets follow, and 0
// on the last, which returns the parser to idle.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble;

import java.util.ArrayList;
import java.util.List;

public class EcgDataHandler {
    public HandlerBleDataResult handleEcgData(byte[] value) {
        List<Integer> samples = new ArrayList<>();
        for (int i = 0; i < (value[2] & 0xFF); i++) {
            samples.add(ByteDataConvertUtil.byteToInt(value[3 + i]));
        }
        HandlerBleDataResult result = new HandlerBleDataResult();
        result.isComplete = true;
        result.hasNext = value[1] == 1;
        result.data = samples;
        if (!result.hasNext) {
            BaseDataHandler.parseState = 0;
        }
        return result;
    }
}
