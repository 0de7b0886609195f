// Part of the stand-in for the bracelet maker's SDK (not served by any registry): one recorded activity (a run, a ride...).
package com.jaltania.bluetooth.zhjbluetoothsdk.bean;

import java.util.ArrayList;
import java.util.List;

public class HealthActivity {
    public String date;
    public int type;
    public int durations;
    public int step;
    public int distance;
    public int calories;
    public int avgSpeed;
    public int avg_hr_value;
    public List<ActivityItem> hritems = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public int getDurations() {
        return durations;
    }

    public int getStep() {
        return step;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }

    public int getAvgSpeed() {
        return avgSpeed;
    }

    public int getAvg_hr_value() {
        return avg_hr_value;
    }

    public List<ActivityItem> getHritems() {
        return hritems;
    }
}
