// Part of the stand-in for the bracelet maker's SDK (not served by any registry): one sleep period of the bracelet's sleep settings.
package com.jaltania.bluetooth.zhjbluetoothsdk.bean;

public class SleepBean {
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    private boolean on;

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMin() {
        return endMin;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }

    public boolean isSwitch() {
        return on;
    }

    public void setSwitch(boolean on) {
        this.on = on;
    }
}
