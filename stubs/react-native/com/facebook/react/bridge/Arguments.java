/* Stand-in for React Native's Arguments: makes the maps handed to JS (here an empty map, as no JS
   engine reads it). */
package com.facebook.react.bridge;

/**
 * This stub's map stays empty, with every getter answering null, false or 0, while React Native's
 * map keeps the entries put into it.
 */
public class Arguments {

    public static WritableMap createMap() {
        return new WritableMap() {
            @Override public ReadableMapKeySetIterator keySetIterator() {
                return new ReadableMapKeySetIterator() {
                    @Override public boolean hasNextKey() {
                        return false;
                    }

                    @Override public String nextKey() {
                        throw new java.util.NoSuchElementException();
                    }
                };
            }

            @Override public ReadableType getType(String name) {
                return ReadableType.Null;
            }

            @Override public boolean getBoolean(String name) {
                return false;
            }

            @Override public double getDouble(String name) {
                return 0;
            }

            @Override public String getString(String name) {
                return null;
            }

            @Override public ReadableMap getMap(String name) {
                return null;
            }

            @Override public ReadableArray getArray(String name) {
                return null;
            }
        };
    }
}
