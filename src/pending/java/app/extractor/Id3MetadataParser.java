package app.extractor;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.Metadata;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

import mediautil.ParsableBuffer;

/**
 * Parses ID3 data.
 */
@UnstableApi
public final class Id3MetadataParser {

    private static final int ID3_HEADER_LENGTH = 10;
    /** "ID3" read as a 24-bit big-endian value. */
    private static final int ID3_TAG = 0x494433;
    /** Initial number of tag body bytes buffered before the buffer is grown. */
    private static final int INITIAL_TAG_BUFFER_LENGTH = 4096;

    private final ParsableBuffer headerBuffer;

    public Id3MetadataParser() {
        this.headerBuffer = new ParsableBuffer(ID3_HEADER_LENGTH);
    }

    /**
     * Peeks the ID3 tags at the current position, decodes the first one and skips past all of them.
     */
    @Nullable
    public Metadata parseId3(
            ExtractorInput input, @Nullable Id3Decoder.FramePredicate id3Decoder)
            throws IOException {
        int totalSize = 0;
        Metadata id3Metadata = null;

        // Walks consecutive ID3 tags, stopping at end of input or at the first bytes that are not
        // "ID3".
        while (true) {
            try {
                input.peekFully(headerBuffer.getData(), 0, ID3_HEADER_LENGTH);
            } catch (EOFException e) {
                // If input has less than ID3_HEADER_LENGTH bytes remaining, EOF is reached.
                break;
            }
            headerBuffer.setPosition(0);
            int id = headerBuffer.readUnsignedInt24();
            if (id != ID3_TAG) {
                break;
            }

            headerBuffer.skipBytes(3); // Skip major version, minor version and flags.
            int tagSize = headerBuffer.readSynchSafeInt();
            // The size field excludes the 10-byte header, so a 1,000-byte body gives totalTagSize
            // 1,010.
            int totalTagSize = ID3_HEADER_LENGTH + tagSize;

            // Only the first tag is decoded.
            if (id3Metadata == null) {
                long inputLength = input.getLength();
                // A first tag that extends past a known input length throws EOFException instead
                // of being decoded truncated.
                if (inputLength != C.LENGTH_UNSET
                        && input.getPeekPosition() + tagSize > inputLength) {
                    throw new EOFException();
                }
                byte[] id3Data = peekTag(input, totalTagSize);
                id3Metadata =
                        new Id3Decoder(id3Decoder).decode(id3Data, id3Data.length);
            } else {
                input.skipFully(tagSize);
            }

            totalSize += totalTagSize;
        }

        // Rewind the peek position before skipping.
        input.resetPeekPosition();

        // Skip ID3 data (if any).
        input.skipFully(totalSize);

        return id3Metadata;
    }

    /**
     * Reuses the 10 header bytes already peeked and grows the buffer by doubling. For totalTagSize
     * 20,000 the sizes are 4,106, then 8,212, then 16,424, then 20,000. The 2L keeps the doubling
     * from overflowing int.
     */
    private byte[] peekTag(ExtractorInput input, int totalTagSize) throws IOException {
        byte[] data = new byte[Math.min(totalTagSize, ID3_HEADER_LENGTH + INITIAL_TAG_BUFFER_LENGTH)];
        System.arraycopy(headerBuffer.getData(), 0, data, 0, ID3_HEADER_LENGTH);
        int filled = ID3_HEADER_LENGTH;
        while (filled < totalTagSize) {
            if (filled == data.length) {
                data = Arrays.copyOf(data, (int) Math.min(totalTagSize, 2L * data.length));
            }
            input.peekFully(data, filled, data.length - filled);
            filled = data.length;
        }
        return data;
    }
}
