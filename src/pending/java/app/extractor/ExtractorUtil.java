package app.extractor;

import androidx.annotation.Nullable;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.UnstableApi;

import java.io.EOFException;
import java.io.IOException;

import org.checkerframework.dataflow.qual.Pure;

/** Static helpers for reading from an {@link ExtractorInput}. */
@UnstableApi
public final class ExtractorUtil {

    /** Throws a malformed-container {@link ParserException} if {@code condition} is false. */
    @Pure
    public static void checkContainer(boolean condition, @Nullable String message)
            throws ParserException {
        // message may be null.
        if (!condition) {
            throw ParserException.createForMalformedContainer(message, /* cause= */ null);
        }
    }

    /**
     * Calls {@link ExtractorInput#readFullyOptional(byte[], int, int, boolean)}. An {@link
     * EOFException} yields {@code false} when {@code allowEndOfInput} is set and is rethrown
     * otherwise.
     *
     * @param input The {@link ExtractorInput} to read from.
     * @param target A target array into which data should be written.
     * @param offset The offset into the target array at which to write.
     * @param length The number of bytes to read from the input.
     * @param allowEndOfInput Whether reaching the end of the input returns {@code false} instead of
     *     throwing.
     */
    public static boolean readFullyOptionally(
            ExtractorInput input, byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException {
        // An EOFException thrown despite allowEndOfInput becomes false. Without allowEndOfInput it
        // is rethrown; other IOExceptions always propagate.
        try {
            return input.readFullyOptional(target, offset, length, allowEndOfInput);
        } catch (EOFException e) {
            if (allowEndOfInput) {
                return false;
            } else {
                throw e;
            }
        }
    }

    /** Peeks up to {@code length} bytes, stopping at the end of input, and returns how many were peeked. */
    public static int readUpTo(ExtractorInput input, byte[] target, int offset, int length)
            throws IOException {
        // Peeks rather than reads, so the read position stays put and the peek position advances
        // by the returned count. A result below length means the end of input was reached.
        int totalRead = 0;
        while (totalRead < length) {
            int result = input.peek(target, offset + totalRead, length - totalRead);
            if (result == -1) {
                break;
            }
            totalRead += result;
        }
        return totalRead;
    }

    /**
     * Wraps {@link ExtractorInput#readFully(byte[], int, int)} by catching and consuming {@link
     * EOFException}.
     *
     * @param input The {@link ExtractorInput} to read from.
     * @param target A target array into which data should be written.
     * @param offset The offset into the target array at which to write.
     * @param length The number of bytes to read from the input.
     * @return {@code true} if fully read, {@code false} if EOF reached.
     */
    public static boolean readFullyOrFalse(
            ExtractorInput input, byte[] target, int offset, int length)
            throws IOException {
        // Only EOFException maps to false; other IOExceptions propagate.
        try {
            input.readFully(target, offset, length);
        } catch (EOFException e) {
            return false;
        }
        return true;
    }

    /**
     * Wraps {@link ExtractorInput#skipForward(int)} by catching and consuming {@link EOFException}.
     *
     * @param input The {@link ExtractorInput} to skip from.
     * @param length The number of bytes to skip from the input.
     * @return {@code true} if fully skipped, {@code false} if EOF reached.
     */
    public static boolean skipFullyOrFalse(
            ExtractorInput input, int length) throws IOException {
        // Uses skipForward rather than skipFully; only EOFException maps to false.
        try {
            input.skipForward(length);
        } catch (EOFException e) {
            return false;
        }
        return true;
    }
}
