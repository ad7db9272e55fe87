/* Stand-in for ChunkString, a log-line builder that the app's repackaged Gson (com.google.renamedgson)
   adds to plain Gson: the members this app calls. */
package com.google.renamedgson.stream;

public class ChunkString {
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
