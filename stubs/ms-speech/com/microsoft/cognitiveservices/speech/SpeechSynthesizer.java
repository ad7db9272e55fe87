/* Stand-in for the Microsoft Cognitive Services Speech SDK's SpeechSynthesizer: the members this app
   calls; there is no speech service here, so every synthesis fails and no event fires. */
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class SpeechSynthesizer implements AutoCloseable {
    public final EventHandlerImpl<SpeechSynthesisEventArgs> SynthesisStarted = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechSynthesisEventArgs> Synthesizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechSynthesisEventArgs> SynthesisCompleted = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechSynthesisEventArgs> SynthesisCanceled = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechSynthesisWordBoundaryEventArgs> WordBoundary = new EventHandlerImpl<>();

    public SpeechSynthesizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
    }

    public Future<SpeechSynthesisResult> SpeakSsmlAsync(String ssml) {
        CompletableFuture<SpeechSynthesisResult> future = new CompletableFuture<>();
        future.completeExceptionally(new IllegalStateException("no speech synthesis service"));
        return future;
    }

    @Override
    public void close() {
    }
}
