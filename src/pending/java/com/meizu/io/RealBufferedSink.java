/*
 * Wraps a Sink with a Buffer: each write appends to the buffer, then emitCompleteSegments passes
 * only the bytes the buffer counts as complete segments to the sink, keeping the rest until flush
 * or close. Once close sets the closed flag, writes, flush and emitCompleteSegments throw
 * IllegalStateException, while a second close returns at once.
 */
package com.meizu.io;

import java.io.IOException;

/** Real implementation of {@link BufferedSink}. */
final class RealBufferedSink implements BufferedSink {

    private final Buffer buffer;
    private final Sink sink;
    private boolean closed;

    public RealBufferedSink(Sink sink) {
        this(sink, new Buffer());
    }

    /**
     * Only sink is null-checked; the one-argument constructor supplies a new Buffer.
     */
    public RealBufferedSink(Sink sink, Buffer buffer) {
        if (sink == null) {
            throw new IllegalArgumentException("sink == null");
        }
        this.buffer = buffer;
        this.sink = sink;
    }

    @Override public long writeAll(Source source) throws IOException {

        if (source == null) {
            throw new IllegalArgumentException("source == null");
        }
        long totalBytesRead = 0;
        // Reads up to 2048 bytes per call until the source returns -1, forwarding complete
        // segments after each read and summing the counts; the source is not closed here.
        for (long readCount; (readCount = source.read(buffer, 2048L)) != -1; ) {
            totalBytesRead += readCount;
            emitCompleteSegments();
        }
        return totalBytesRead;
    }

    @Override
    public Buffer buffer() {
        return buffer;
    }

    @Override
    public BufferedSink write(ByteString byteString) throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        buffer.write(byteString);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink write(byte[] source) throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        buffer.write(source);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeDecimalLong(long v) throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        buffer.writeDecimalLong(v);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink write(byte[] source, int offset, int byteCount) throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        buffer.write(source, offset, byteCount);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeUtf8(String string) throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        buffer.writeUtf8(string);
        return emitCompleteSegments();
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        buffer.write(source, byteCount);
        emitCompleteSegments();
    }

    @Override
    public void flush() throws IOException {

        if (closed) throw new IllegalStateException("closed");
        // Unlike emitCompleteSegments, flush sends every buffered byte, partial segment included,
        // then flushes the sink.
        if (buffer.size > 0) {
            sink.write(buffer, buffer.size);
        }
        sink.flush();
    }

    @Override public void close() {

        if (closed) return;

        // Remaining bytes are written and the sink is closed even if that write fails; the first
        // failure is kept, closed is set regardless, and the failure is then rethrown through
        // Util.sneakyRethrow.
        Throwable thrown = null;
        try {
            if (buffer.size > 0) {
                sink.write(buffer, buffer.size);
            }
        } catch (Throwable e) {
            thrown = e;
        }

        try {
            sink.close();
        } catch (Throwable e) {
            if (thrown == null) thrown = e;
        }

        closed = true;

        if (thrown != null) Util.sneakyRethrow(thrown);
    }

    public BufferedSink emitCompleteSegments() throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        // Only the count the buffer reports as complete segments is sent, so small writes stay
        // buffered until flush or close.
        long byteCount = buffer.completeSegmentByteCount();
        if (byteCount > 0) {
            sink.write(buffer, byteCount);
        }
        return this;
    }

    @Override
    public String toString() {
        return "buffer(" + sink + ")";
    }
}
