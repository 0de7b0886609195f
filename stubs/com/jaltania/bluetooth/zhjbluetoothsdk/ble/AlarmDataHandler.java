// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// the bracelet's alarm list: a packet with the count, then one packet an alarm
// (on, hour, minute, type, one bit a weekday from bit 0).
package com.jaltania.bluetooth.zhjbluetoothsdk.ble;

import com.jaltania.bluetooth.zhjbluetoothsdk.bean.Alarm;

public class AlarmDataHandler extends ListDataHandler<Alarm> {
    public void startAlarmData(byte[] value) {
        start(value[3] & 0xFF);
    }

    @Override
    protected Alarm parseItem(byte[] value) {
        Alarm alarm = new Alarm();
        alarm.setOn_off(value[3] == 1);
        alarm.setAlarmHour(value[4]);
        alarm.setAlarmMinute(value[5]);
        alarm.setAlarmType(value[6]);
        boolean[] week = new boolean[7];
        for (int day = 0; day < 7; day++) {
            week[day] = (value[7] >> day & 1) == 1;
        }
        alarm.setWeekRepeat(week);
        return alarm;
    }
}
