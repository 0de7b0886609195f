// Part of the stand-in for the bracelet maker's SDK (not served by any registry): the dial center's list of dials.
package com.jaltania.bluetooth.zhjbluetoothsdk.bean;

import java.util.ArrayList;
import java.util.List;

public class DicalDataBean {
    private final List<DicalDetail> details = new ArrayList<>();

    public List<DicalDetail> getDetails() {
        return details;
    }
}
