/* Stand-in for the Tencent Cloud speech recognition (AAI) SDK's WavCache: the members this app
   calls; writes recorded 16 kHz mono 16-bit PCM to a file and wraps it as a WAV file. */
package com.tencent.aai.audio.utils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

public class WavCache {
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    /** Opens dirPath/fileName for writing, creating the folder if needed. */
    public static DataOutputStream creatPmcFileByPath(String dirPath, String fileName) {
        File dir = new File(dirPath);
        dir.mkdirs();
        try {
            return new DataOutputStream(new BufferedOutputStream(new FileOutputStream(new File(dir, fileName))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Appends the first length samples, little-endian as WAV wants them. */
    public static void savePcmData(DataOutputStream out, short[] data, int length) {
        try {
            for (int i = 0; i < length; i++) {
                out.writeByte(data[i] & 0xff);
                out.writeByte((data[i] >> 8) & 0xff);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void closeDataOutputStream(DataOutputStream out) {
        if (out == null) {
            return;
        }
        try {
            out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Writes the PCM file dirPath/pcmFileName as a WAV file: "x.pcm" becomes "x.wav" beside it; a
     * name without the ".pcm" ending is rewritten in place.
     */
    public static void makePCMFileToWAVFile(String dirPath, String pcmFileName) {
        File pcm = new File(dirPath, pcmFileName);
        String wavName = pcmFileName.endsWith(".pcm")
                ? pcmFileName.substring(0, pcmFileName.length() - 4) + ".wav"
                : pcmFileName;
        try {
            byte[] samples = Files.readAllBytes(pcm.toPath());
            try (FileOutputStream out = new FileOutputStream(new File(dirPath, wavName))) {
                out.write(header(samples.length));
                out.write(samples);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] header(int dataLength) {
        int byteRate = SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(36 + dataLength).put(new byte[]{'W', 'A', 'V', 'E'});
        b.put(new byte[]{'f', 'm', 't', ' '}).putInt(16).putShort((short) 1).putShort((short) CHANNELS)
                .putInt(SAMPLE_RATE).putInt(byteRate).putShort((short) (CHANNELS * BITS_PER_SAMPLE / 8))
                .putShort((short) BITS_PER_SAMPLE);
        b.put(new byte[]{'d', 'a', 't', 'a'}).putInt(dataLength);
        return b.array();
    }
}
