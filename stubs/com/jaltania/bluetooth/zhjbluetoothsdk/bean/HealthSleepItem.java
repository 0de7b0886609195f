// Part of the stand-in for the bracelet maker's SDK (not served by any registry): one recorded sleep state change.
package com.jaltania.bluetooth.zhjbluetoothsdk.bean;

public class HealthSleepItem {
    public String date;
    public int sleepStatus;

    public String getDate() {
        return date;
    }

    public int getSleepStatus() {
        return sleepStatus;
    }
}
