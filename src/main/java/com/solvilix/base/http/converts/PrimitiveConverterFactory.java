/*
 * Retrofit converter factory that handles String and the boolean, int, long, float and double
 * types, boxed or not, and treats their bodies as plain text. For any other type both methods
 * return null, which makes Retrofit try the next registered factory. It must therefore be
 * registered before a JSON converter for those types to be handled as plain text.
 */
package com.solvilix.base.http.converts;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts String and primitive (boxed or not) bodies as plain text; other types are left to the
 * converters after it.
 */
public final class PrimitiveConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.get("text/plain; charset=UTF-8");

    public static PrimitiveConverterFactory create() {
        return new PrimitiveConverterFactory();
    }

    private PrimitiveConverterFactory() {
    }

    /**
     * Compares by identity against the listed classes, so a generic type such as List<String>
     * never matches.
     */
    private static boolean isPrimitive(Type type) {
        return type == String.class
                || type == boolean.class || type == Boolean.class
                || type == int.class || type == Integer.class
                || type == long.class || type == Long.class
                || type == float.class || type == Float.class
                || type == double.class || type == Double.class;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!isPrimitive(type)) {
            return null;
        }
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // String.valueOf turns the value into text, for example 42 into "42" and true into
                // "true".
                return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
            }
        };
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        if (!isPrimitive(type)) {
            return null;
        }
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // string() reads the whole body into memory, and a String result is returned
                // without trimming.
                String text = value.string();
                if (type == String.class) {
                    return text;
                }
                // The other types are trimmed first, so " 42\n" parses as 42. For int, long, float
                // and double, text that does not parse throws NumberFormatException.
                text = text.trim();
                if (type == boolean.class || type == Boolean.class) {
                    // Boolean.valueOf never throws: only "true", in any letter case, gives true,
                    // so "1" gives false.
                    return Boolean.valueOf(text);
                }
                if (type == int.class || type == Integer.class) {
                    return Integer.valueOf(text);
                }
                if (type == long.class || type == Long.class) {
                    return Long.valueOf(text);
                }
                if (type == float.class || type == Float.class) {
                    return Float.valueOf(text);
                }
                // Only double and Double can reach this line, because isPrimitive lets no other
                // type through.
                return Double.valueOf(text);
            }
        };
    }
}
