// Part of the stand-in for the bracelet maker's SDK (not served by any registry): it scans for,
// connects to and writes to the stand-in bracelets in range, through the phone's adapter. Every
// packet that a bracelet sends goes through BaseDataHandler, and each complete result to the
// listener of the request being written.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaltania.bluetooth.zhjbluetoothsdk.ble.BaseDataHandler;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.BleCallbackWrapper;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.HandlerBleDataResult;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.exception.ConnBleException;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.exception.ScanBleException;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.exception.WriteBleException;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.scanner.ScanRecord;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.scanner.ScanResult;

import java.util.ArrayList;
import java.util.List;

import standin.Bracelet;

public class BluetoothLe {
    private static final BluetoothLe instance = new BluetoothLe();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long scanPeriod = 10000;
    private OnLeConnectListener connectListener;
    private Bracelet connected;
    private String lastAddress;
    private OnLeWriteCharacteristicListener writing;
    private boolean answered;

    public static BluetoothLe getDefault() {
        return instance;
    }

    public void init(Context context, BleCallbackWrapper callback) {
        callback.setSuccess();
    }

    public BluetoothLe setScanPeriod(long scanPeriod) {
        this.scanPeriod = scanPeriod;
        return this;
    }

    /**
     * The bracelets in range answer a scan at once, so each scan reports one batch with no delay.
     */
    public BluetoothLe setReportDelay(long reportDelay) {
        return this;
    }

    public boolean isBluetoothOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void startScan(Context context, OnLeScanListener listener) {
        if (!isBluetoothOpen()) {
            listener.onScanFailed(new ScanBleException("Bluetooth is off"));
            return;
        }
        List<ScanResult> results = new ArrayList<>();
        for (Bracelet bracelet : Bracelet.advertising()) {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bracelet.mac);
            ScanRecord record = new ScanRecord(bracelet.name);
            listener.onScanResult(device, bracelet.rssi, record);
            results.add(new ScanResult(device, record));
        }
        listener.onBatchScanResults(results);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(listener::onScanCompleted, scanPeriod);
    }

    public void stopScan() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setOnConnectListener(OnLeConnectListener listener) {
        connectListener = listener;
    }

    public void startConnect(String address) {
        connectListener.onDeviceConnecting();
        Bracelet bracelet = isBluetoothOpen() ? Bracelet.find(address) : null;
        if (bracelet == null) {
            connectListener.onDeviceConnectFail(new ConnBleException("No bracelet " + address + " in range"));
            return;
        }
        connected = bracelet;
        lastAddress = address;
        connectListener.onDeviceConnected();
    }

    /**
     * Connects again to the last bracelet that was connected, unless clearDeviceCache forgot it.
     */
    public void reconnect(Context context) {
        if (lastAddress != null) {
            startConnect(lastAddress);
        }
    }

    public void clearDeviceCache() {
        lastAddress = null;
    }

    public void disconnect() {
        linkLost(connected);
    }

    /**
     * The link to this bracelet is gone: a transfer that was open ends with it.
     */
    public void linkLost(Bracelet bracelet) {
        if (bracelet == null || bracelet != connected) {
            return;
        }
        connected = null;
        BaseDataHandler.getInstance().reset();
        connectListener.onDeviceDisconnected();
    }

    /**
     * Writes the packets of one request; the listener fails with no bracelet connected, or when
     * the bracelet gives no complete answer.
     */
    public void write(OnLeWriteCharacteristicListener listener, byte[]... packets) {
        writing = listener;
        answered = false;
        for (byte[] packet : packets) {
            if (connected == null) {
                break;
            }
            connected.onWrite(packet);
        }
        writing = null;
        if (!answered) {
            listener.onFailed(new WriteBleException(connected == null ? "No bracelet connected" : "No answer"));
        }
    }

    /**
     * A packet that this bracelet sends.
     */
    public void onReceive(Bracelet bracelet, byte[] value) {
        if (bracelet != connected) {
            return;
        }
        HandlerBleDataResult result = BaseDataHandler.getInstance().handleData(value);
        if (result != null && result.isComplete && writing != null) {
            answered = true;
            writing.onSuccess(result);
        }
    }
}
