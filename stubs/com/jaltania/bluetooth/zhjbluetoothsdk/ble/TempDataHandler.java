// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// body temperature in tenths of a degree (bytes 4-5): the current one, or a record (a packet with
// the count, then one packet a reading); commands 05 and 06 carry a setting in byte 4.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble;

public class TempDataHandler extends ListDataHandler<Double> {
    public HandlerBleDataResult parseTempResult(byte[] value) {
        return complete(parseItem(value));
    }

    public void startTempData(byte[] value) {
        start(value[4] & 0xFF);
    }

    public HandlerBleDataResult handleCommand05(byte[] value) {
        return complete(ByteDataConvertUtil.byteToInt(value[4]));
    }

    public HandlerBleDataResult handleCommand06(byte[] value) {
        return complete(ByteDataConvertUtil.byteToInt(value[4]));
    }

    @Override
    protected Double parseItem(byte[] value) {
        return ByteDataConvertUtil.bytesToInt(new byte[]{value[4], value[5]}) / 10.0;
    }

    private HandlerBleDataResult complete(Object data) {
        HandlerBleDataResult result = new HandlerBleDataResult();
        result.isComplete = true;
        result.data = data;
        return result;
    }
}
