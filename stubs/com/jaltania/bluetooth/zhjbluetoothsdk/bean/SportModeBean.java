// Part of the stand-in for the bracelet maker's SDK (not served by any registry): one sport mode of the bracelet and whether it is shown.
package com.jaltania.bluetooth.zhjbluetoothsdk.bean;

public class SportModeBean {
    private String sportName;
    private int sportType;
    private boolean sportStaus;

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public boolean isSportStaus() {
        return sportStaus;
    }

    public void setSportStaus(boolean sportStaus) {
        this.sportStaus = sportStaus;
    }
}
