// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// unsigned, big-endian conversions of packet bytes.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble;

import java.nio.ByteBuffer;

public class ByteDataConvertUtil {
    public static int byteToInt(byte value) {
        return value & 0xFF;
    }

    public static int bytesToInt(byte[] value) {
        int result = 0;
        for (byte b : value) {
            result = result << 8 | (b & 0xFF);
        }
        return result;
    }

    /**
     * Reads a date as year (2 bytes), month and day, and with time also hour and minute.
     */
    public static String readDate(ByteBuffer in, boolean withTime) {
        String date = String.format("%04d-%02d-%02d", in.getShort(), in.get(), in.get());
        return withTime ? date + String.format(" %02d:%02d:00", in.get(), in.get()) : date;
    }
}
