/*
 * Retrofit converter factory that maps response bodies to objects and request objects to JSON
 * bodies, both through the adapter the given Gson returns for the declared type. Response
 * conversion reads from the body's character stream, fails if anything follows the value, and
 * closes the body in every case. Request conversion writes UTF-8 JSON into an okio Buffer and
 * wraps its bytes as a body of MEDIA_TYPE.
 */
package com.solvilix.base.http.converts.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads and writes JSON bodies with the given Gson.
 */
public final class GsonConverterFactory extends Converter.Factory {

    /**
     * Content-Type of every request body built here; its charset matches the UTF-8 writer used in
     * requestBodyConverter.
     */
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    private final Gson gson;

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // The adapter is looked up once, when Retrofit asks for the converter of an endpoint's
        // type, and is reused on every call.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                JsonReader jsonReader = gson.newJsonReader(value.charStream());
                try {
                    Object result = adapter.read(jsonReader);
                    // A body such as {"a":1} {"b":2} reads the first object and then still finds
                    // tokens, so the call throws instead of dropping the rest.
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                    return result;
                } finally {
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The unchecked cast lets write accept the Object that Retrofit passes to convert.
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws IOException {
                Buffer buffer = new Buffer();
                JsonWriter jsonWriter = gson.newJsonWriter(
                        new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8));
                adapter.write(jsonWriter, value);
                // Closing the writer flushes the OutputStreamWriter's buffered characters into the
                // Buffer; reading the ByteString before this could lose the end of the JSON.
                jsonWriter.close();
                return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
            }
        };
    }
}
