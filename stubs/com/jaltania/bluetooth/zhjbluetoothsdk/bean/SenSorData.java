// Part of the stand-in for the bracelet maker's SDK (not served by any registry): one reading of the bracelet's sensors.
package com.jaltania.bluetooth.zhjbluetoothsdk.bean;

public class SenSorData {
    private int senesorHr;
    private int senesorFz;
    private int senesorSs;
    private int senesorOxygen;
    private int senesorSteps;
    private int senesorTemp;

    public int getSenesorHr() {
        return senesorHr;
    }

    public void setSenesorHr(int senesorHr) {
        this.senesorHr = senesorHr;
    }

    public int getSenesorFz() {
        return senesorFz;
    }

    public void setSenesorFz(int senesorFz) {
        this.senesorFz = senesorFz;
    }

    public int getSenesorSs() {
        return senesorSs;
    }

    public void setSenesorSs(int senesorSs) {
        this.senesorSs = senesorSs;
    }

    public int getSenesorOxygen() {
        return senesorOxygen;
    }

    public void setSenesorOxygen(int senesorOxygen) {
        this.senesorOxygen = senesorOxygen;
    }

    public int getSenesorSteps() {
        return senesorSteps;
    }

    public void setSenesorSteps(int senesorSteps) {
        this.senesorSteps = senesorSteps;
    }

    public int getSenesorTemp() {
        return senesorTemp;
    }

    public void setSenesorTemp(int senesorTemp) {
        this.senesorTemp = senesorTemp;
    }
}
