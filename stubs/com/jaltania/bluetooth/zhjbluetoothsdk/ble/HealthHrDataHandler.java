// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// heart-rate replies: the current measurement, the heart-test switch, and a day's record
// (a packet with the count and the date, then one packet a measurement).
package com.jaltania.bluetooth.zhjbluetoothsdk.ble;

import com.jaltania.bluetooth.zhjbluetoothsdk.bean.HealthHeartRate;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.HealthHeartRateItem;

import java.nio.ByteBuffer;

public class HealthHrDataHandler extends ListDataHandler<HealthHeartRateItem> {
    private String day;
    private int dayOfMonth;

    /**
     * The bracelet took the heart-test setting.
     */
    public HandlerBleDataResult handleCommand07(byte[] value) {
        HandlerBleDataResult result = new HandlerBleDataResult();
        result.isComplete = true;
        return result;
    }

    /**
     * The heart-test interval in minutes.
     */
    public HandlerBleDataResult handleCommand0A(byte[] value) {
        HandlerBleDataResult result = new HandlerBleDataResult();
        result.isComplete = true;
        result.data = ByteDataConvertUtil.byteToInt(value[4]);
        return result;
    }

    public HealthHeartRate parseHrData(byte[] value) {
        ByteBuffer in = ByteBuffer.wrap(value, 4, value.length - 4);
        HealthHeartRate rate = new HealthHeartRate();
        rate.silentHeart = in.get() & 0xFF;
        rate.fz = in.get() & 0xFF;
        rate.ss = in.get() & 0xFF;
        rate.date = ByteDataConvertUtil.readDate(in, true);
        return rate;
    }

    public void startHrData(byte[] value) {
        start(value[4] & 0xFF);
        day = ByteDataConvertUtil.readDate(ByteBuffer.wrap(value, 5, 4), false);
        dayOfMonth = value[8];
    }

    @Override
    protected HealthHeartRateItem parseItem(byte[] value) {
        ByteBuffer in = ByteBuffer.wrap(value, 4, value.length - 4);
        HealthHeartRateItem item = new HealthHeartRateItem();
        item.day = dayOfMonth;
        item.offsetMinute = in.getShort();
        item.date = String.format("%s %02d:%02d:00", day, item.offsetMinute / 60, item.offsetMinute % 60);
        item.heartRaveValue = in.get() & 0xFF;
        item.fz = in.get() & 0xFF;
        item.ss = in.get() & 0xFF;
        item.oxygen = in.get() & 0xFF;
        return item;
    }
}
