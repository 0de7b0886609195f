// Part of the stand-in for the bracelet maker's SDK (not served by any registry):
// a transfer whose first packet gives the count of the item packets that follow, one item each.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDataHandler<T> {
    private int expected;
    protected List<T> items = new ArrayList<>();

    protected void start(int count) {
        expected = count;
        items = new ArrayList<>();
    }

    protected abstract T parseItem(byte[] value);

    /**
     * Incomplete, with no data, until the last item has arrived; then the list, and the parser
     * returns to idle.
     */
    public HandlerBleDataResult handleNextPacket(byte[] value) {
        items.add(parseItem(value));
        HandlerBleDataResult result = new HandlerBleDataResult();
        result.isComplete = items.size() >= expected;
        result.hasNext = !result.isComplete;
        if (result.isComplete) {
            result.data = items;
            BaseDataHandler.parseState = 0;
        }
        return result;
    }
}
