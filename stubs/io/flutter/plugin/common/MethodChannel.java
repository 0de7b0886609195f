// Stand-in for Flutter's MethodChannel. A call travels as the StandardMessageCodec list
// [method, arguments]; a result travels as its value.
package io.flutter.plugin.common;

import java.util.List;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMessageCodec codec = new StandardMessageCodec();

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, (message, reply) -> {
            List<?> call = (List<?>) codec.decodeMessage(message);
            handler.onMethodCall(new MethodCall((String) call.get(0), call.get(1)), new Result() {
                @Override
                public void success(Object result) {
                    reply.reply(codec.encodeMessage(result));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    // Flutter replies with an error envelope holding code, message and details;
                    // this stub sends a plain list of code and message and drops the details.
                    reply.reply(codec.encodeMessage(List.of(errorCode, String.valueOf(errorMessage))));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            });
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
