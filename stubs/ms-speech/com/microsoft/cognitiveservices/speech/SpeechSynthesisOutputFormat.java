/* Stand-in for the Microsoft Cognitive Services Speech SDK's SpeechSynthesisOutputFormat: the audio
   format this app asks for. */
package com.microsoft.cognitiveservices.speech;

public enum SpeechSynthesisOutputFormat {
    Audio48Khz96KBitRateMonoMp3
}
