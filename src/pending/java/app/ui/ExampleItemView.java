/*
 * Binds one example sentence to a row. The English text is rendered as HTML after each
 * vocab-tagged span becomes bold text in the theme color; the translation is set as plain text.
 */
package app.ui;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.words.ExampleSentenceHolder;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import ws.R;

public class ExampleItemView {

  private ViewGroup root;

  private TextView enText;//英文句子
  private TextView cnText;//中文句子

  private int textColor;

  public ExampleItemView(ViewGroup root) {
    this.root = root;
    this.enText = root.findViewById(R.id.tv_example_en);
    this.cnText = root.findViewById(R.id.tv_example_cn);
    // The color is looked up once here and reused for every bind.
    this.textColor = ContextCompat.getColor(root.getContext(), R.color.color_base_text1);
  }

  private Spanned formatSentence(ExampleSentenceHolder holder) {
    if (holder == null || StringUtils.isBlank(holder.getContent())) {
      // A null holder or blank content shows a row of underscores instead.
      return Html.fromHtml("______");
    }
    String content = holder.getContent();
    if (StringUtils.isEmpty(content)) {
      return Html.fromHtml("______");
    }

    // The lazy group (.*?) stops at the first closing tag, so two vocab spans stay separate. The
    // mask keeps the low 24 bits of the color, e.g. 0xFF333333 becomes 333333 in the font tag.
    String formattedContent =
        Pattern.compile("<vocab>(.*?)</vocab>")
            .matcher(content)
            .replaceAll("<font color=\"#"
                + Integer.toHexString(textColor & 0xFFFFFF) + "\"> <strong> $1 </strong> </font>");
    return Html.fromHtml(formattedContent);
  }

  public void bind(ExampleSentenceHolder holder) {
    root.setVisibility(View.VISIBLE);
    enText.setText(formatSentence(holder));
    cnText.setText(holder.getCnTranslation());
  }
}
