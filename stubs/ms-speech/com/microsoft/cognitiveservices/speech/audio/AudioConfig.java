/* Stand-in for the Microsoft Cognitive Services Speech SDK's AudioConfig: where synthesized audio
   plays; this app passes none. */
package com.microsoft.cognitiveservices.speech.audio;

public class AudioConfig {

    private AudioConfig() {
    }
}
