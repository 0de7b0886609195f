// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// the times the wearer drank, as minutes of the day (bytes 4-5): a packet with the count, then
// one packet a time.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth;

import com.jaltania.bluetooth.zhjbluetoothsdk.ble.ByteDataConvertUtil;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.ListDataHandler;

public class DrinkWaterDataHandler extends ListDataHandler<Integer> {
    public void startDrinkWaterData(byte[] value) {
        start(value[4] & 0xFF);
    }

    @Override
    protected Integer parseItem(byte[] value) {
        return ByteDataConvertUtil.bytesToInt(new byte[]{value[4], value[5]});
    }
}
