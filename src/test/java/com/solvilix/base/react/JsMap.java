/*
 * Implements the bridge's ReadableMap and ReadableArray over plain Java values, so module code can
 * be fed maps and arrays without a running JS engine. Types are inferred from the Java class of
 * each value. Getters simply cast what was stored, so a value must be read with the getter of its
 * type.
 */
package com.solvilix.base.react;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A JS object or array as the bridge hands it to a module, built from key/value pairs in tests. */
class JsMap implements ReadableMap {
    /**
     * Insertion order is kept, so keys iterate in the order given, which the expected JSON strings
     * depend on.
     */
    final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Reads pairs key, value; keys must be Strings, an odd count throws on the last key, and a
     * repeated key keeps its first position with the last value.
     */
    static JsMap of(Object... keysAndValues) {
        JsMap map = new JsMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Any value that is not null, Boolean, Number, String or ReadableMap is reported as an Array.
     */
    static ReadableType typeOf(Object value) {
        if (value == null) return ReadableType.Null;
        if (value instanceof Boolean) return ReadableType.Boolean;
        if (value instanceof Number) return ReadableType.Number;
        if (value instanceof String) return ReadableType.String;
        return value instanceof ReadableMap ? ReadableType.Map : ReadableType.Array;
    }

    @Override public ReadableMapKeySetIterator keySetIterator() {
        // Iterates a copy of the keys, so changing the map while iterating does not disturb it.
        final Iterator<String> keys = new ArrayList<>(values.keySet()).iterator();
        return new ReadableMapKeySetIterator() {
            @Override public boolean hasNextKey() { return keys.hasNext(); }
            @Override public String nextKey() { return keys.next(); }
        };
    }

    @Override public ReadableType getType(String name) { return typeOf(values.get(name)); }
    /**
     * A missing key gives null, which fails when unboxed to boolean or double.
     */
    @Override public boolean getBoolean(String name) { return (Boolean) values.get(name); }
    @Override public double getDouble(String name) { return ((Number) values.get(name)).doubleValue(); }
    @Override public String getString(String name) { return (String) values.get(name); }
    @Override public ReadableMap getMap(String name) { return (ReadableMap) values.get(name); }
    @Override public ReadableArray getArray(String name) { return (ReadableArray) values.get(name); }

    /** A JS array. */
    static class Array implements ReadableArray {
        final List<Object> items;

        /**
         * Arrays.asList gives a fixed-size list backed by the varargs array.
         */
        Array(Object... items) { this.items = Arrays.asList(items); }

        @Override public int size() { return items.size(); }
        @Override public ReadableType getType(int i) { return typeOf(items.get(i)); }
        @Override public boolean getBoolean(int i) { return (Boolean) items.get(i); }
        @Override public double getDouble(int i) { return ((Number) items.get(i)).doubleValue(); }
        @Override public String getString(int i) { return (String) items.get(i); }
        @Override public ReadableMap getMap(int i) { return (ReadableMap) items.get(i); }
        @Override public ReadableArray getArray(int i) { return (ReadableArray) items.get(i); }
    }
}
