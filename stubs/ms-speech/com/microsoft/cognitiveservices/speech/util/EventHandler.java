/* Stand-in for the Microsoft Cognitive Services Speech SDK's EventHandler: a listener for one
   synthesizer event. */
package com.microsoft.cognitiveservices.speech.util;

public interface EventHandler<T> {

    void onEvent(Object sender, T e);
}
