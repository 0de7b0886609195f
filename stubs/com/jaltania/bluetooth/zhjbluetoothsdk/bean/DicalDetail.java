// Part of the stand-in for the bracelet maker's SDK (not served by any registry): one dial of the dial center.
package com.jaltania.bluetooth.zhjbluetoothsdk.bean;

public class DicalDetail {
    private final String imageUrl;

    public DicalDetail(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
