/*
 * Bottom dialog that displays an exam score: an overall band and three criterion bands, each to
 * one decimal place, plus three rich-text panels giving English and Chinese reasons per criterion.
 * All values come from the Score passed to the constructor. They are bound once in onCreate
 * through the generated view binding, and the close button dismisses the dialog.
 */
package speaking.score;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talvobex.speaking.biz.exam.api.ExamApi;
import com.talvobex.speaking.databinding.DialogScoreBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.SpanTextBuilder;

import com.solvilix.listen.R;

public class ScoreDialog extends Dialog {

    /**
     * Read only in onCreate, where score, its details and their three criteria are dereferenced
     * without null checks.
     */
    private final ExamApi.Score score;

    public ScoreDialog(@NonNull Context context, ExamApi.Score score) {
        super(context, R.style.Theme_Talvobex_BottomDialog);
        this.score = score;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogScoreBinding binding = DialogScoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();
        if (window != null) {
            // Full width and content height, pinned to the bottom edge of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }

        binding.close.setOnClickListener(this::onCloseClick);

        // String.format uses the default locale here. For example, a band of 6.5 shows "6.5" and 7
        // shows "7.0", but a comma-decimal locale would show "6,5".
        binding.overallScore.setText(String.format("%.1f", score.overallBand));
        binding.fluency.setText(String.format("%.1f", score.details.fluencyAndCoherence.band));
        binding.grammar.setText(String.format("%.1f", score.details.grammaticalRangeAndAccuracy.band));
        binding.vocabulary.setText(String.format("%.1f", score.details.lexicalResource.band));

        Resources resources = getContext().getResources();
        // Resolved once: color28BEA0 is used for each heading and color333333 for both reason
        // lines of every panel.
        int color28BEA0 = ContextCompat.getColor(getContext(), R.color.color_28bea0);
        int color333333 = ContextCompat.getColor(getContext(), R.color.color_333333);
        // Every panel is built in the same order: heading, English reason, newline, Chinese
        // reason, with the textsize14, textsize13 and textsize12 dimensions given in that order.
        binding.vocabularyDetail.setText(new SpanTextBuilder("Vocabulary\n").color(color28BEA0)
                .absoluteSize(resources.getDimensionPixelSize(R.dimen.textsize14))
                .text(score.details.lexicalResource.reasonInShortInEnglish).color(color333333)
                .absoluteSize(resources.getDimensionPixelSize(R.dimen.textsize13)).text("\n")
                .text(score.details.lexicalResource.reasonInShortInChinese).color(color333333)
                .absoluteSize(resources.getDimensionPixelSize(R.dimen.textsize12))
                .build());
        // Grammar and fluency repeat the vocabulary pattern, each with its own details entry.
        binding.grammarDetail.setText(new SpanTextBuilder("Grammar\n").color(color28BEA0)
                .absoluteSize(resources.getDimensionPixelSize(R.dimen.textsize14))
                .text(score.details.grammaticalRangeAndAccuracy.reasonInShortInEnglish).color(color333333)
                .absoluteSize(resources.getDimensionPixelSize(R.dimen.textsize13)).text("\n")
                .text(score.details.grammaticalRangeAndAccuracy.reasonInShortInChinese).color(color333333)
                .absoluteSize(resources.getDimensionPixelSize(R.dimen.textsize12))
                .build());
        binding.fluencyDetail.setText(new SpanTextBuilder("Fluency\n").color(color28BEA0)
                .absoluteSize(resources.getDimensionPixelSize(R.dimen.textsize14))
                .text(score.details.fluencyAndCoherence.reasonInShortInEnglish).color(color333333)
                .absoluteSize(resources.getDimensionPixelSize(R.dimen.textsize13)).text("\n")
                .text(score.details.fluencyAndCoherence.reasonInShortInChinese).color(color333333)
                .absoluteSize(resources.getDimensionPixelSize(R.dimen.textsize12))
                .build());

    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
