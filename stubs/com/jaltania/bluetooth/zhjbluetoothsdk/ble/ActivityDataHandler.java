// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// recorded activities: a packet with their count; then for each a summary packet (byte 1 = 1)
// that gives the count of its sample packets (byte 1 = 2: heart rate, steps).
package com.jaltania.bluetooth.zhjbluetoothsdk.ble;

import com.jaltania.bluetooth.zhjbluetoothsdk.bean.ActivityItem;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.HealthActivity;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ActivityDataHandler {
    private int expected;
    private int samples;
    private List<HealthActivity> activities = new ArrayList<>();

    public HandlerBleDataResult startActivitySync(byte[] value) {
        expected = value[3] & 0xFF;
        activities = new ArrayList<>();
        return result();
    }

    public HandlerBleDataResult handleNextPacket(byte[] value) {
        ByteBuffer in = ByteBuffer.wrap(value, 3, value.length - 3);
        if (value[1] == 1) {
            HealthActivity activity = new HealthActivity();
            samples = value[2] & 0xFF;
            activity.type = in.get() & 0xFF;
            activity.date = ByteDataConvertUtil.readDate(in, true);
            activity.durations = in.getShort() & 0xFFFF;
            activity.step = in.getShort() & 0xFFFF;
            activity.distance = in.getShort() & 0xFFFF;
            activity.calories = in.getShort() & 0xFFFF;
            activity.avgSpeed = in.get() & 0xFF;
            activity.avg_hr_value = in.get() & 0xFF;
            activities.add(activity);
        } else {
            ActivityItem item = new ActivityItem();
            item.hr = in.get() & 0xFF;
            item.step = in.getShort() & 0xFFFF;
            activities.get(activities.size() - 1).hritems.add(item);
        }
        HandlerBleDataResult result = result();
        if (result.isComplete) {
            BaseDataHandler.parseState = 0;
        }
        return result;
    }

    private HandlerBleDataResult result() {
        HandlerBleDataResult result = new HandlerBleDataResult();
        result.isComplete = activities.size() == expected
                && (expected == 0 || activities.get(expected - 1).hritems.size() == samples);
        result.hasNext = !result.isComplete;
        result.data = result.isComplete ? activities : null;
        return result;
    }
}
