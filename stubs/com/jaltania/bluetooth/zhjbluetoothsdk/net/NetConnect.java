// Part of the stand-in for the bracelet maker's SDK (not served by any registry): it asks a dial
// center for its dials, a JSON object whose "details" list holds one {"imageUrl"} a dial.
package com.jaltania.bluetooth.zhjbluetoothsdk.net;

import android.content.Context;

import com.jaltania.bluetooth.zhjbluetoothsdk.bean.DicalDataBean;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.DicalDetail;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.BleCallbackWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NetConnect {
    /**
     * Hands the dial center's answer to complete with the HTTP code, or no bean when the fetch
     * fails.
     */
    public static void getDialCenterInfo(Context context, String url, BleCallbackWrapper callback) {
        int code = -1;
        DicalDataBean bean = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            code = connection.getResponseCode();
            try (InputStream in = connection.getInputStream()) {
                JSONArray details = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getJSONArray("details");
                bean = new DicalDataBean();
                for (int i = 0; i < details.length(); i++) {
                    bean.getDetails().add(new DicalDetail(details.getJSONObject(i).getString("imageUrl")));
                }
            }
        } catch (Exception e) {
            bean = null;
        }
        callback.complete(code, bean);
    }
}
