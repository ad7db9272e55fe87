/* Stand-in for the Microsoft Cognitive Services Speech SDK's SpeechSynthesisEventArgs: what a
   synthesis event carries; this app only closes it. */
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisEventArgs {

    private SpeechSynthesisEventArgs() {
    }

    public void close() {
    }
}
