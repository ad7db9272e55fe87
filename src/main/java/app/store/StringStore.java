/*
 * Process-wide string map in a static HashMap; putValue overwrites an existing key and getValue
 * returns null for an absent one.
 */
package app.store;

import java.util.HashMap;
import java.util.Map;

public class StringStore {

    private static final Map<String, String> store = new HashMap<>();

    public static String getValue(String key){
        return store.get(key);
    }

    public static void putValue(String key, String value){
        store.put(key, value);
    }
}
