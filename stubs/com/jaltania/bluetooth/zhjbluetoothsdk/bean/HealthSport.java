// Part of the stand-in for the bracelet maker's SDK (not served by any registry): a day's step, distance (m) and calorie totals.
package com.jaltania.bluetooth.zhjbluetoothsdk.bean;

public class HealthSport {
    public String date;
    public int totalStepCount;
    public int totalDistance;
    public int totalCalory;

    public String getDate() {
        return date;
    }

    public int getTotalStepCount() {
        return totalStepCount;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public int getTotalCalory() {
        return totalCalory;
    }
}
