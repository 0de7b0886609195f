// Part of the stand-in for the bracelet maker's SDK (not served by any registry): which apps may push notices to the bracelet, one bit each.
package com.jaltania.bluetooth.zhjbluetoothsdk.bean;

public class AppNotice {
    public int flags;

    public boolean isOn(int app) {
        return (flags >> app & 1) == 1;
    }
}
