// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// the sport modes: bytes 3-6 have a bit for each type the bracelet offers, bytes 7-10 a bit
// for each type it shows.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble;

import com.jaltania.bluetooth.zhjbluetoothsdk.bean.SportModeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SportModeDataHandler {
    public List<SportModeBean> parseSportMode(byte[] value) {
        int offered = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(value, 3, 7));
        int shown = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(value, 7, 11));
        List<SportModeBean> modes = new ArrayList<>();
        for (int type = 0; type < 32; type++) {
            if ((offered >> type & 1) == 1) {
                SportModeBean mode = new SportModeBean();
                mode.setSportType(type);
                mode.setSportStaus((shown >> type & 1) == 1);
                modes.add(mode);
            }
        }
        return modes;
    }
}
