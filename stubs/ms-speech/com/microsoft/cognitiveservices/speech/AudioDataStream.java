/* Stand-in for the Microsoft Cognitive Services Speech SDK's AudioDataStream: the members this app
   calls; saves a synthesis result's audio to a file. */
package com.microsoft.cognitiveservices.speech;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class AudioDataStream implements AutoCloseable {
    private final SpeechSynthesisResult result;

    private AudioDataStream(SpeechSynthesisResult result) {
        this.result = result;
    }

    public static AudioDataStream fromResult(SpeechSynthesisResult result) {
        return new AudioDataStream(result);
    }

    /** Writes the audio as the service sent it, in the configured format. */
    public void saveToWavFile(String fileName) {
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            out.write(result.audioData);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void close() {
    }
}
