// Stand-in for Flutter's Dart executor. Its messenger joins the native channels to a caller that
// plays the Dart side: sendFromDart delivers a message to the native handler of a channel, and
// what native code sends goes to the Dart-side handler set with setDartHandler.
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> nativeHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(dartHandlers.get(channel), message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        nativeHandlers.put(channel, handler);
    }

    public void sendFromDart(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(nativeHandlers.get(channel), message, callback);
    }

    public void setDartHandler(String channel, BinaryMessageHandler handler) {
        dartHandlers.put(channel, handler);
    }

    private static void deliver(BinaryMessageHandler handler, ByteBuffer message, BinaryReply callback) {
        BinaryReply reply = callback != null ? callback : answer -> { };
        if (handler == null) {
            reply.reply(null);
            return;
        }
        boolean[] replied = {false};
        handler.onMessage(message, answer -> {
            if (replied[0]) {
                throw new IllegalStateException("Reply already submitted");
            }
            replied[0] = true;
            reply.reply(answer);
        });
    }
}
