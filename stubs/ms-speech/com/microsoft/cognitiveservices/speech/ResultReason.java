/* Stand-in for the Microsoft Cognitive Services Speech SDK's ResultReason: the reasons this app
   reads. */
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    SynthesizingAudioCompleted
}
