// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// today's totals, and a day's sleep record: a packet with the count and the date, then one packet
// a sleep state change (hour, minute, state from byte 4).
package com.jaltania.bluetooth.zhjbluetoothsdk.ble;

import com.jaltania.bluetooth.zhjbluetoothsdk.bean.HealthSleepItem;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.HealthSport;

import java.nio.ByteBuffer;

public class HealthDataHandler extends ListDataHandler<HealthSleepItem> {
    private static final HealthDataHandler instance = new HealthDataHandler();
    private String day;

    public static HealthDataHandler getInstance() {
        return instance;
    }

    public HealthSport parseHealthHeader(byte[] value) {
        ByteBuffer in = ByteBuffer.wrap(value, 3, value.length - 3);
        HealthSport sport = new HealthSport();
        sport.date = ByteDataConvertUtil.readDate(in, false);
        sport.totalStepCount = in.getInt();
        sport.totalDistance = in.getInt();
        sport.totalCalory = in.getInt();
        return sport;
    }

    public void startHealthData(byte[] value) {
        start(value[3] & 0xFF);
        day = ByteDataConvertUtil.readDate(ByteBuffer.wrap(value, 4, 4), false);
    }

    @Override
    protected HealthSleepItem parseItem(byte[] value) {
        HealthSleepItem item = new HealthSleepItem();
        item.date = String.format("%s %02d:%02d:00", day, value[4], value[5]);
        item.sleepStatus = value[6];
        return item;
    }

    /**
     * The finished record carries its items in sleepItems, and hasNext tells that it holds some.
     */
    @Override
    public HandlerBleDataResult handleNextPacket(byte[] value) {
        HandlerBleDataResult result = super.handleNextPacket(value);
        if (result.isComplete) {
            result.sleepItems = items;
            result.hasNext = !items.isEmpty();
        }
        return result;
    }
}
