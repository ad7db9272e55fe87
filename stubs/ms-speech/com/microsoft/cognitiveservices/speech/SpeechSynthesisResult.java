/* Stand-in for the Microsoft Cognitive Services Speech SDK's SpeechSynthesisResult: the audio of
   one synthesis. */
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisResult implements AutoCloseable {
    private final ResultReason reason;
    final byte[] audioData;

    SpeechSynthesisResult(ResultReason reason, byte[] audioData) {
        this.reason = reason;
        this.audioData = audioData;
    }

    public ResultReason getReason() {
        return reason;
    }

    @Override
    public void close() {
    }
}
