/* Stand-in for the Tencent Cloud oral evaluation (SOE) SDK's TAIOralController: the members this
   app calls. There is no evaluation service and no microphone here, so an evaluation fails at
   once, unless the system property speech.heard holds what the user says (a test sets it, or the
   start command's -Dspeech.heard=...): then it records two seconds of silence as the answer and,
   once stopped, grades that text against the reference text, word by word, in the service's
   result format: a reference word heard (in order) is matched (MatchTag 0, accuracy 100), one not
   heard is missing (MatchTag 2, accuracy 0); the suggested score is the share of words heard. */
package com.tencent.cloud.soe;

import com.tencent.cloud.soe.entity.ClientException;
import com.tencent.cloud.soe.entity.ClientExceptionType;
import com.tencent.cloud.soe.entity.OralEvaluationRequest;
import com.tencent.cloud.soe.entity.TAIConfig;
import com.tencent.cloud.soe.listener.OralEvaluationStateListener;
import com.tencent.cloud.soe.listener.TAIListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TAIOralController {
    private final TAIConfig config;
    private TAIListener listener;
    private OralEvaluationStateListener stateListener;
    private OralEvaluationRequest request;
    private String heard;

    public TAIOralController(TAIConfig config) {
        this.config = config;
    }

    public void startOralEvaluation(TAIListener listener, OralEvaluationStateListener stateListener) {
        String heard = System.getProperty("speech.heard");
        if (heard == null || heard.isEmpty()) {
            ClientException e = new ClientException(ClientExceptionType.SERVICE_UNAVAILABLE,
                    "no oral evaluation service");
            listener.onError(null, e, null, e.getMessage());
            return;
        }
        this.listener = listener;
        this.stateListener = stateListener;
        this.heard = heard;
        request = new OralEvaluationRequest(null);
        stateListener.onStartRecord(request);
        short[] silence = new short[16000 * 2];
        stateListener.onAudioData(silence, silence.length);
    }

    public boolean stopOralEvaluation() {
        if (request == null) {
            return false;
        }
        OralEvaluationRequest stopped = request;
        request = null;
        stateListener.onStopRecord(stopped);
        listener.onFinish(grade());
        return true;
    }

    public boolean cancelOralEvaluation() {
        if (request == null) {
            return false;
        }
        stateListener.onStopRecord(request);
        request = null;
        return true;
    }

    private String grade() {
        Object ref = config.getApiParams() == null ? null : config.getApiParams().get("ref_text");
        // the phone mode's command prefix ({::cmd{...}}) is no word of the text
        String text = String.valueOf(ref).replaceFirst("^\\{::cmd\\{[^}]*\\}\\}", "");
        List<String> said = new ArrayList<>(Arrays.asList(words(heard.toLowerCase(Locale.ROOT))));
        try {
            JSONArray words = new JSONArray();
            int matched = 0;
            int total = 0;
            int from = 0;
            for (String word : words(text)) {
                total++;
                int at = said.subList(from, said.size()).indexOf(word.toLowerCase(Locale.ROOT));
                boolean hit = at >= 0;
                if (hit) {
                    matched++;
                    from += at + 1;
                }
                words.put(new JSONObject().put("ReferenceWord", word).put("MatchTag", hit ? 0 : 2)
                        .put("PronAccuracy", hit ? 100 : 0).put("PronFluency", hit ? 1 : 0));
            }
            double completion = total == 0 ? 0 : (double) matched / total;
            JSONObject result = new JSONObject().put("Words", words).put("PronAccuracy", completion * 100)
                    .put("PronFluency", completion).put("PronCompletion", completion)
                    .put("SuggestedScore", Math.round(completion * 100));
            return new JSONObject().put("result", result).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The words of a text: letters, digits and apostrophes; lower case for the heard text. */
    private static String[] words(String text) {
        String trimmed = text.replaceAll("[^\\p{L}\\p{N}']+", " ").trim();
        return trimmed.isEmpty() ? new String[0] : trimmed.split(" ");
    }
}
