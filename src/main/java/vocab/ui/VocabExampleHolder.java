/*
 * Inflates one example-sentence row and binds an ExampleSentence to it, showing the English text
 * with tagged vocabulary highlighted and the Chinese text plain.
 */
package vocab.ui;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.listen.R;

import java.util.regex.Pattern;

import example.ExampleSentence;

public class VocabExampleHolder {

    private final View rootView;
    private final View divider;
    private final TextView enText;
    private final TextView cnText;
    private Context context;

    public VocabExampleHolder(Context context, ViewGroup parent) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.item_vocab_example, parent, false);
        divider = rootView.findViewById(R.id.divider);
        enText = (TextView) rootView.findViewById(R.id.tv_example_en);
        cnText = (TextView) rootView.findViewById(R.id.tv_example_cn);
    }

    private Spanned highlightVocab(String sentence) {
        // Null or empty sentences render as a placeholder line of underscores.
        if (TextUtils.isEmpty(sentence)) {
            return Html.fromHtml("______");
        }
        // The lazy (.*?) group highlights each tagged word separately: "a <vocab>cat</vocab> and
        // <vocab>dog</vocab>" gives two bold coloured spans, not one covering " and ". The dot
        // doesn't match line breaks, so a tag spanning lines stays unchanged.
        return Html.fromHtml(
                Pattern.compile("<vocab>(.*?)</vocab>").matcher(sentence).replaceAll("<font color='#28bea0'> <strong> $1 </strong> </font> "));
    }

    public View getView() {
        return rootView;
    }

    public void bind(ExampleSentence example, boolean isFirst) {
        // Only the row bound with isFirst true shows its divider.
        divider.setVisibility(isFirst ? View.VISIBLE : View.GONE);
        enText.setText(highlightVocab(example.contentEn));
        cnText.setText(example.contentCn);
    }
}
