// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// packets that the bracelet sends of itself to control the phone (command byte 0xB1: music,
// camera, find phone) go to the registered callbacks.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceControllerDataHandler {
    public static final int CONTROLLER_COMMAND = 0xB1;
    private final List<DeviceCallback> callbacks = new CopyOnWriteArrayList<>();

    public void addCallback(DeviceCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(DeviceCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isControllerData(byte[] value) {
        return value.length > 0 && (value[0] & 0xFF) == CONTROLLER_COMMAND;
    }

    public void handleControllerData(byte[] value) {
        for (DeviceCallback callback : callbacks) {
            callback.onControllerData(value);
        }
    }
}
