/* Stand-in for the Microsoft Cognitive Services Speech SDK's SpeechSynthesisResult: the audio of
   one synthesis. */
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisResult {
    final byte[] audioData;

    SpeechSynthesisResult(byte[] audioData) {
        this.audioData = audioData;
    }
}
