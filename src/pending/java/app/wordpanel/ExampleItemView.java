/*
 * Renders one example sentence: the English text with its vocabulary words highlighted in bold
 * color, and the Chinese translation below it.
 */
package app.wordpanel;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.listen.R;

import java.util.regex.Pattern;

import listen.sentence.ExampleSentenceText;

import org.apache.commons.lang.StringUtils;

public class ExampleItemView {

    private int highlightColor;
    private TextView enText;
    private TextView cnText;

    public ExampleItemView(View view) {
        enText = view.findViewById(R.id.tv_example_en);
        cnText = view.findViewById(R.id.tv_example_cn);
        // The highlight color is resolved once here and reused for every sentence bound to this
        // view.
        highlightColor = ContextCompat.getColor(view.getContext(), R.color.color_212121);
        Context context = view.getContext();
        enText.setTypeface(FontUtils.getTypeface(context, "Roboto-Regular.otf"));
    }

    private Spanned buildSentence(ExampleSentenceText example) {
        // Null or blank content shows a placeholder line of underscores instead.
        if (example == null || StringUtils.isBlank(example.getContent())) {
            return Html.fromHtml("______");
        }
        String word = example.getContent();
        if (StringUtils.isEmpty(word)) {
            return Html.fromHtml("______");
        }
        String regex = "<vocab>(.*?)</vocab>";
        Pattern p = Pattern.compile(regex);
        // Each <vocab>…</vocab> span becomes bold text in the highlight color, with the alpha byte
        // masked off before hex formatting. For example, 0xFF212121 gives "212121", and "a
        // <vocab>cat</vocab>" becomes "a <font color="#212121"> <b> cat </b> </font>". Non-greedy
        // matching keeps two spans in one sentence separate.
        String originSentence = p.matcher(word).replaceAll("<font color=\"#" + Integer.toHexString(highlightColor & 0x00FFFFFF) + "\"> <b> $1 </b> </font>");
        return Html.fromHtml(originSentence);
    }

    public void bind(ExampleSentenceText item) {
        enText.setText(buildSentence(item));
        // item must be non-null here, because getCnTranslation is called on it directly.
        cnText.setText(item.getCnTranslation());
    }
}
