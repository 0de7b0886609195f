// Part of the stand-in for the bracelet maker's SDK (not served by any registry): one sample of an activity: heart rate or steps.
package com.jaltania.bluetooth.zhjbluetoothsdk.bean;

public class ActivityItem {
    public int hr;
    public int step;
}
