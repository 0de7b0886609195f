// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// which apps may push notices: bytes 3-6, one bit an app.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble;

import com.jaltania.bluetooth.zhjbluetoothsdk.bean.AppNotice;

import java.util.Arrays;

public class NoticeDataHandler {
    public AppNotice parseNotice(byte[] value) {
        AppNotice notice = new AppNotice();
        notice.flags = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(value, 3, 7));
        return notice;
    }
}
