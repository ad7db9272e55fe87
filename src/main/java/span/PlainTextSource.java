/*
 * Wraps plain text as a paragraph source. The text is split into tokens, and each token becomes a
 * span tagged with a WordSpan that holds its word and offsets.
 */
package span;

import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import com.solvilix.lib.texas.text.Paragraph;

import layout.MixState;

/**
 * 一段不带样式的文字, 按词元切开, 每个词元以 WordSpan 为标签以便点词; flags 交给段落的排版选项
 */
public class PlainTextSource extends ParagraphView.ParagraphSource {
    private final CharSequence text;
    private final int flags;
    private Paragraph paragraph;

    public PlainTextSource(CharSequence text, int flags) {
        // Null text is stored as empty, so length and toString never see null.
        this.text = text == null ? "" : text;
        this.flags = flags;
    }

    @Override
    protected Paragraph buildParagraph(MixState mixState) {
        // The paragraph is built on the first call and then reused, so MixState arguments on later
        // calls are not consulted.
        if (paragraph == null) {
            paragraph = Paragraph.Builder.createWithFlags(mixState, flags)
                    .tokenize(text, 0, text.length(), token -> Paragraph.Span
                            .obtain(text, token.getStart(), token.getEnd())
                            .setTag(WordSpan.of(token.toString(), token.getStart(), token.getEnd())))
                    .build();
        }
        return paragraph;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
