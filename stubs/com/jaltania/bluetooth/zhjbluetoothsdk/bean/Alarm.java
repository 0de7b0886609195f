// Part of the stand-in for the bracelet maker's SDK (not served by any registry): one alarm of the bracelet.
package com.jaltania.bluetooth.zhjbluetoothsdk.bean;

public class Alarm {
    private boolean on_off;
    private int alarmHour;
    private int alarmMinute;
    private int alarmType;
    private boolean[] weekRepeat = new boolean[7];

    public boolean getOn_off() {
        return on_off;
    }

    public void setOn_off(boolean on_off) {
        this.on_off = on_off;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public boolean[] getWeekRepeat() {
        return weekRepeat;
    }

    public void setWeekRepeat(boolean[] weekRepeat) {
        this.weekRepeat = weekRepeat;
    }
}
