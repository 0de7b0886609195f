// Part of the stand-in for the bracelet maker's SDK (not served by any registry): the bracelet's display and unit settings.
package com.jaltania.bluetooth.zhjbluetoothsdk.bean;

public class DeviceState {
    public int screenLight;
    public int screenTime;
    public int theme;
    public int language;
    public int unit;
    public int timeFormat;
    public int upHander;
    public int isMusic;
    public int isNotice;
    public int handHabits;
    public int tempUnit;
}
