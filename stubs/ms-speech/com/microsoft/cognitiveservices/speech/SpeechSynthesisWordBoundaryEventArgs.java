/* Stand-in for the Microsoft Cognitive Services Speech SDK's SpeechSynthesisWordBoundaryEventArgs:
   what a word-boundary event carries; this app reads none of it. */
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisWordBoundaryEventArgs {

    private SpeechSynthesisWordBoundaryEventArgs() {
    }
}
