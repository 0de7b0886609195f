// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// the daily goals from byte 3: steps (4 bytes), calories (2), distance (2), sleep (4), each
// followed by its state byte.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble;

import com.jaltania.bluetooth.zhjbluetoothsdk.bean.Goal;

import java.nio.ByteBuffer;

public class TargeDataHandler {
    public Goal parseGoal(byte[] value) {
        ByteBuffer in = ByteBuffer.wrap(value, 3, value.length - 3);
        Goal goal = new Goal();
        goal.goalStep = in.getInt();
        goal.stepstate = in.get();
        goal.goalCal = in.getShort() & 0xFFFF;
        goal.calstate = in.get();
        goal.goalDistanceKm = in.getShort() & 0xFFFF;
        goal.distancestate = in.get();
        goal.goalSleep = in.getInt();
        goal.sleepstate = in.get();
        return goal;
    }
}
