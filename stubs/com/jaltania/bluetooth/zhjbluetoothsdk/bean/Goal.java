// Part of the stand-in for the bracelet maker's SDK (not served by any registry): the daily goals; each state is 1 when its goal is on.
package com.jaltania.bluetooth.zhjbluetoothsdk.bean;

public class Goal {
    public int goalStep;
    public int stepstate;
    public int goalCal;
    public int calstate;
    public int goalDistanceKm;
    public int distancestate;
    public int goalSleep;
    public int sleepstate;
}
