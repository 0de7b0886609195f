/*
 * Plays Dart's part in the app. It starts MainActivity under Robolectric and sends encoded
 * messages into the Flutter engine's executor as though from Dart. sendFromDart runs the native
 * handler and captures its reply before returning, so a reply that comes later is seen as no
 * reply. Messages that native code sends on the bracelet channel are decoded and kept in received,
 * in order.
 */
package com.solrabex.cn;

import android.bluetooth.BluetoothAdapter;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.StandardMessageCodec;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Dart side of the app: starts MainActivity as Android does, sends messages on its
 * channels and keeps what native code sends.
 */
class Dart {
    static final String BRACELET = "com.flutter.Bracelet.BasicMessageChannel";
    /**
     * A distinct object, so that a reply of null can be told apart from no reply at all.
     */
    static final Object NO_REPLY = new Object();
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final DartExecutor executor = activity.getFlutterEngine().getDartExecutor();
    final StandardMessageCodec codec = new StandardMessageCodec();
    final List<Map<?, ?>> received = new ArrayList<>();

    Dart() {
        // Each message native code sends is decoded and cast to a map. Its reply is not answered.
        executor.setDartHandler(BRACELET, (message, reply) -> received.add((Map<?, ?>) codec.decodeMessage(message)));
        // Bluetooth starts on, and tests turn it off where needed.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    Object send(String channel, Object message) {
        // The array lets the reply lambda set the answer. It stays NO_REPLY if the reply does not
        // run before sendFromDart returns.
        Object[] answer = {NO_REPLY};
        executor.sendFromDart(channel, codec.encodeMessage(message), reply -> answer[0] = codec.decodeMessage(reply));
        return answer[0];
    }

    Object call(String method, Object data) {
        Map<String, Object> message = new HashMap<>();
        message.put("method", method);
        message.put("data", data);
        return send(BRACELET, message);
    }

    /**
     * Takes alternating String keys and values, so map("mac", MAC) gives one entry. An odd count
     * throws ArrayIndexOutOfBoundsException.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
