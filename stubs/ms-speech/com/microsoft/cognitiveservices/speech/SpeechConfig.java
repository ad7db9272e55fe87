/* Stand-in for the Microsoft Cognitive Services Speech SDK's SpeechConfig: the members this app
   calls. */
package com.microsoft.cognitiveservices.speech;

public class SpeechConfig implements AutoCloseable {
    private SpeechSynthesisOutputFormat outputFormat;

    private SpeechConfig() {
    }

    public static SpeechConfig fromAuthorizationToken(String authorizationToken, String region) {
        return new SpeechConfig();
    }

    public void setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat format) {
        this.outputFormat = format;
    }

    @Override
    public void close() {
    }
}
