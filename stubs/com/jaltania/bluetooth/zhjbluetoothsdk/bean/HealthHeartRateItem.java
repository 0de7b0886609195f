// Part of the stand-in for the bracelet maker's SDK (not served by any registry): one recorded heart-rate measurement of a day.
package com.jaltania.bluetooth.zhjbluetoothsdk.bean;

public class HealthHeartRateItem {
    public String date;
    public int day;
    public int offsetMinute;
    public int heartRaveValue;
    public int fz;
    public int ss;
    public int oxygen;

    public String getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public int getOffsetMinute() {
        return offsetMinute;
    }

    public int getHeartRaveValue() {
        return heartRaveValue;
    }

    public int getFz() {
        return fz;
    }

    public int getSs() {
        return ss;
    }

    public int getOxygen() {
        return oxygen;
    }
}
