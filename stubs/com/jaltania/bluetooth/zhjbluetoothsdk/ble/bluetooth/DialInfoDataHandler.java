// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// the bracelet's dial info. Bytes 1-2 of the first packet give the payload length, which starts
// at byte 4; longer payloads go on in whole 20-byte packets. The payload is the dial's width and
// height (2 bytes each) and the CRC-32 of the image that it shows (4 bytes).
package com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth;

import com.jaltania.bluetooth.zhjbluetoothsdk.ble.BaseDataHandler;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.HandlerBleDataResult;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialInfoDataHandler {
    private final List<byte[]> packets = new ArrayList<>();
    private int received;

    public void startDialData(byte[] value) {
        packets.clear();
        packets.add(value);
        received = value.length;
    }

    public HandlerBleDataResult handleNextPacket(byte[] value) {
        packets.add(value);
        received += value.length;
        if (received < totalLength(packets.get(0))) {
            HandlerBleDataResult result = new HandlerBleDataResult();
            result.hasNext = true;
            return result;
        }
        BaseDataHandler.parseState = 0;
        return parseDialData(packets);
    }

    public HandlerBleDataResult parseDialData(List<byte[]> datas) {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] packet : datas) {
            all.write(packet, 0, packet.length);
        }
        ByteBuffer in = ByteBuffer.wrap(all.toByteArray(), 4, totalLength(datas.get(0)) - 4);
        Map<String, Object> info = new HashMap<>();
        info.put("width", in.getShort() & 0xFFFF);
        info.put("height", in.getShort() & 0xFFFF);
        info.put("crc", in.getInt() & 0xFFFFFFFFL);
        HandlerBleDataResult result = new HandlerBleDataResult();
        result.isComplete = true;
        result.data = info;
        return result;
    }

    private static int totalLength(byte[] first) {
        return ((first[1] & 0xFF) << 8 | first[2] & 0xFF) + 4;
    }
}
