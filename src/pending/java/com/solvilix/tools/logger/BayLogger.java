/*
 * Static facade that routes log calls to i, pairing each level method (d, e, w, i, v, json, xml,
 * log) with a variant that takes an explicit tag. Each tag variant checks the tag with
 * StringUtils.isBlank. For null, empty or whitespace-only tags it falls back to the matching
 * tagless method, which uses the fixed tag BayLogger. init and initWithDisk each hand a new a_2 or
 * c_2 to i.a.
 */
package com.solvilix.tools.logger;

import com.a.a.a_2;
import com.a.a.c_2;
import com.a.a.i;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("unused")
public class BayLogger {
    /**
     * Priority values for log; they equal the android.util.Log constants of the same names.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    /**
     * Tag used whenever a caller gives none or a blank one.
     */
    private static final String TAG = "BayLogger";

    public static void init() {
        i.a(new a_2());
    }

    public static void initWithDisk() {
        i.a(new c_2());
    }

    public static void d(Object object) {
        i.a(TAG).a(object);
    }

    /**
     * With one String and one other argument, Java picks this fixed-arity overload over the
     * varargs ones, so d("Net", obj) logs obj under tag Net rather than treating "Net" as a format
     * message.
     */
    public static void d(String tag, Object object) {
        // Example: d("  ", obj) has a blank tag, so it goes to d(obj) and logs under BayLogger.
        if (StringUtils.isBlank(tag)) {
            d(object);
            return;
        }

        i.a(tag).a(object);
    }

    public static void d(String message, Object... args) {
        i.a(TAG).a(message, args);
    }

    public static void d(String tag, String message, Object... args) {
        if (StringUtils.isBlank(tag)) {
            d(message, args);
            return;
        }

        i.a(tag).a(message, args);
    }

    public static void e(String message, Object... args) {
        i.a(TAG).b(message, args);
    }

    public static void e(String tag, String message, Object... args) {
        if (StringUtils.isBlank(tag)) {
            e(message, args);
            return;
        }

        i.a(tag).b(message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        i.a(TAG).a(throwable, message, args);
    }

    /**
     * A blank tag drops only the tag; the throwable, message and args are passed on unchanged to
     * the tagless form.
     */
    public static void e(String tag, Throwable throwable, String message, Object... args) {
        if (StringUtils.isBlank(tag)) {
            e(throwable, message, args);
            return;
        }

        i.a(tag).a(throwable, message, args);
    }

    public static void w(String message, Object... args) {
        i.a(TAG).c(message, args);
    }

    public static void w(String tag, String message, Object... args) {
        if (StringUtils.isBlank(tag)) {
            w(message, args);
            return;
        }

        i.a(tag).c(message, args);
    }

    public static void i(String message, Object... args) {
        i.a(TAG).d(message, args);
    }

    public static void i(String tag, String message, Object... args) {
        if (StringUtils.isBlank(tag)) {
            i(message, args);
            return;
        }

        i.a(tag).d(message, args);
    }

    public static void v(String message, Object... args) {
        i.a(TAG).e(message, args);
    }

    public static void v(String tag, String message, Object... args) {
        if (StringUtils.isBlank(tag)) {
            v(message, args);
            return;
        }

        i.a(tag).e(message, args);
    }

    public static void json(String json) {
        i.a(TAG).b(json);
    }

    public static void json(String tag, String json) {
        if (StringUtils.isBlank(tag)) {
            json(json);
            return;
        }

        i.a(tag).b(json);
    }

    public static void xml(String xml) {
        i.a(TAG).c(xml);
    }

    public static void xml(String tag, String xml) {
        if (StringUtils.isBlank(tag)) {
            xml(xml);
            return;
        }

        i.a(tag).c(xml);
    }

    /**
     * Unlike the level methods, the caller chooses the priority here, for example log(WARN, msg,
     * t), and it goes to i.a with the default tag.
     */
    public static void log(int priority, String message, Throwable t) {
        i.a(priority, TAG, message, t);
    }

    /**
     * The tag comes first here so this form does not clash with log(priority, message, t); a blank
     * tag falls back to that form.
     */
    public static void log(String tag, int priority, String message, Throwable t) {
        if (StringUtils.isBlank(tag)) {
            log(priority, message, t);
            return;
        }

        i.a(priority, tag, message, t);
    }

    public static void clear() {
        i.a();
    }

}
