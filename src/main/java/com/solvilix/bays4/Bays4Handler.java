package com.solvilix.bays4;

import android.content.Context;

import loader.Bootstrap;

import java.io.InputStream;

public class Bays4Handler {

    private static class DefaultInitializer implements Initializer {
        @Override
        public void start(Context context, String... strings) {
            new Bootstrap("bays4", strings).start(context);
        }
    }

    public static void init(Context context) {
        init(context, new DefaultInitializer());
    }

    /**
     * The initializer always receives the single argument "bays5". DefaultInitializer passes it to
     * a Bootstrap named "bays4".
     */
    public static void init(Context context, Initializer initializer) {
        initializer.start(context, "bays5");
    }

    public static native String handle(String arg1);

    public static native String convert(String arg1);

    /**
     * 将 data 中从 start 开始的 len 个字符交给 native 层解码为流
     *
     * @param data  char type
     * @param start start index
     * @param len   number of chars
     * @return decoded InputStream, or null when data is null
     */
    public static InputStream decodeStream(char[] data, int start, int len) {
        // A null array returns null before any range check.
        if (data == null) return null;
        int end = start + len;
        // The end < 0 test catches int overflow in start + len. For example, start = 1 and len =
        // Integer.MAX_VALUE wrap to a negative end.
        if (start < 0 || end > data.length || end < 0) {
            throw new IndexOutOfBoundsException("decodeStream index out of range");
        }
        return nativeDecodeStream(data, start, len);
    }

    private static native InputStream nativeDecodeStream(char[] data, int start, int len);

    public interface Initializer {
        void start(Context context, String... strings);
    }

}
