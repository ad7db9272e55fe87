/* Stand-in for ChunkString, a log-line builder that the app's repackaged Gson (com.google.renamedgson)
   adds to plain Gson: the members this app calls. The repackaged Gson also reads a JSON string into
   a ChunkString field (the encrypted payloads of VocabBaseApi$EncryptedData); JsonReading does that
   here. */
package com.google.renamedgson.stream;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(ChunkString.JsonReading.class)
public class ChunkString {

    /** A JSON string read into a ChunkString, and written back as one. */
    public static class JsonReading extends TypeAdapter<ChunkString> {
        @Override
        public void write(JsonWriter out, ChunkString value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.builder.toString());
            }
        }

        @Override
        public ChunkString read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String text = in.nextString();
            return new ChunkString(text.length()).append(text);
        }
    }

    private final StringBuilder builder;

    public ChunkString(int capacity) {
        builder = new StringBuilder(capacity);
    }

    public ChunkString append(int value) {
        builder.append(value);
        return this;
    }

    public ChunkString append(char value) {
        builder.append(value);
        return this;
    }

    public ChunkString append(String value) {
        builder.append(value);
        return this;
    }

    public ChunkString append(CharSequence value, int start, int end) {
        builder.append(value, start, end);
        return this;
    }

    /** Returns the text built so far and empties the builder. */
    public String burnAfterReading() {
        String result = builder.toString();
        builder.setLength(0);
        return result;
    }

    /** The chars built so far. */
    public char[] values() {
        char[] out = new char[builder.length()];
        builder.getChars(0, builder.length(), out, 0);
        return out;
    }

    public int length() {
        return builder.length();
    }

    /** Drops the chars and frees the buffer. */
    public void release() {
        builder.setLength(0);
        builder.trimToSize();
    }
}
