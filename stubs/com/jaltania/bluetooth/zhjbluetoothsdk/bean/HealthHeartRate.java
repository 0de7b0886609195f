// Part of the stand-in for the bracelet maker's SDK (not served by any registry): the bracelet's latest heart-rate and blood-pressure measurement.
package com.jaltania.bluetooth.zhjbluetoothsdk.bean;

public class HealthHeartRate {
    public String date;
    public int silentHeart;
    public int fz;
    public int ss;

    public String getDate() {
        return date;
    }

    public int getSilentHeart() {
        return silentHeart;
    }

    public int getFz() {
        return fz;
    }

    public int getSs() {
        return ss;
    }
}
