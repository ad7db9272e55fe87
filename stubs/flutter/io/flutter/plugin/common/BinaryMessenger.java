/*
 * Stand-in for the Flutter engine's Java side (the Flutter engine is a whole host and no
 * registry serves its embedding jar): the messenger between the app and the Dart
 * side. Here no Dart runs; whoever holds the messenger (a test) plays the Dart side.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        /** A null reply means the method is not implemented. */
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
