package app.extractor;

import androidx.media3.common.DataReader;
import androidx.media3.common.util.UnstableApi;

import java.io.IOException;

/**
 * Provides byte level access to a media container, with a read position and a peek position that
 * can be reset to the read position.
 */
@UnstableApi
public interface ExtractorInput extends DataReader {

    /**
     * Callers compare this with C.LENGTH_UNSET, which marks an unknown length.
     */
    long getLength();

    long getPosition();

    long getPeekPosition();

    void resetPeekPosition();

    /** Peeks up to {@code length} bytes; returns the number peeked, or -1 at the end of input. */
    int peek(byte[] target, int offset, int length) throws IOException;

    /**
     * Id3MetadataParser relies on this throwing EOFException when fewer bytes remain.
     */
    void peekFully(byte[] target, int offset, int length) throws IOException;

    boolean peekFullyOptional(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    @Override
    int read(byte[] target, int offset, int length) throws IOException;

    void readFully(byte[] target, int offset, int length) throws IOException;

    boolean readFullyOptional(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    void skipFully(int length) throws IOException;

    int skipUpTo(int length) throws IOException;

    boolean skipFullyOptional(int length, boolean allowEndOfInput) throws IOException;

    void skipForward(int numPeeked) throws IOException;
}
