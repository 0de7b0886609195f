// Part of the stand-in for the bracelet maker's SDK (not served by any registry): the bracelet's product, firmware version and address.
package com.jaltania.bluetooth.zhjbluetoothsdk.bean;

public class BLEDevice {
    public String mDeviceAddress;
    public String mDeviceName;
    public String mDeviceProduct;
    public String mDeviceVersion;
    public int power;
    public int mRssi;
}
