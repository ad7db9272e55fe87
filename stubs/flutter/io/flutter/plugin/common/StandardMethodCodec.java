/*
 * Stand-in for the Flutter engine's Java side (the Flutter engine is a whole host and no
 * registry serves its embedding jar): the codec of method calls and their
 * answers. The engine's binary format is not rebuilt: calls and answers travel as JSON text (a
 * call: {"method", "args"}; an answer: {"ok"} or {"error", "message"}).
 */
package io.flutter.plugin.common;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class StandardMethodCodec {

    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    public ByteBuffer encodeMethodCall(MethodCall call) {
        try {
            JSONObject json = new JSONObject();
            json.put("method", call.method);
            json.put("args", JSONObject.wrap(call.arguments));
            return encode(json);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        JSONObject json = decode(message);
        return new MethodCall(json.optString("method"), plain(json.opt("args")));
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        try {
            return encode(new JSONObject().put("ok", JSONObject.wrap(result)));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        try {
            // errorDetails is ignored and never sent, whereas Flutter's codec encodes the details
            // along with the code and message.
            return encode(new JSONObject().put("error", errorCode).put("message", errorMessage));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The answer's value; an error answer throws. */
    public Object decodeEnvelope(ByteBuffer envelope) {
        JSONObject json = decode(envelope);
        if (json.has("error")) {
            // An error answer throws IllegalStateException with code and message joined into one
            // string, where Flutter's codec throws FlutterException carrying code, message and
            // details as separate fields.
            throw new IllegalStateException(json.optString("error") + ": " + json.optString("message"));
        }
        return plain(json.opt("ok"));
    }

    private static ByteBuffer encode(JSONObject json) {
        return ByteBuffer.wrap(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject decode(ByteBuffer buffer) {
        try {
            ByteBuffer b = buffer.duplicate();
            b.rewind();
            byte[] bytes = new byte[b.remaining()];
            b.get(bytes);
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Object plain(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            JSONObject json = (JSONObject) value;
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, plain(json.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.opt(i)));
            }
            return list;
        }
        return value;
    }
}
