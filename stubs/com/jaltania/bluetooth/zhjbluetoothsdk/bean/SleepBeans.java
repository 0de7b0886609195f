// Part of the stand-in for the bracelet maker's SDK (not served by any registry): the bracelet's sleep settings: its periods and their switch.
package com.jaltania.bluetooth.zhjbluetoothsdk.bean;

import java.util.List;

public class SleepBeans {
    private List<SleepBean> sleepBeans;
    private boolean on;

    public List<SleepBean> getSleepBeans() {
        return sleepBeans;
    }

    public void setSleepBeans(List<SleepBean> sleepBeans) {
        this.sleepBeans = sleepBeans;
    }

    public boolean isSwitch() {
        return on;
    }

    public void setSwitch(boolean on) {
        this.on = on;
    }
}
