/*
 * Describes a paragraph as an ordered, read-only list of spans, each a range of some text with an
 * optional tag, text style, and background and foreground renderers. A Builder collects spans in
 * two ways: beginSpan opens a SpanBuilder whose end() adds one span covering its whole text, and
 * tokenize turns each token of a text into a span through a handler. build copies the collected
 * list, so the same Builder can keep adding spans without changing paragraphs it has already
 * built.
 */
package com.solvilix.lib.texas.text;

import androidx.annotation.Nullable;

import com.solvilix.lib.texas.text.tokenizer.Token;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.segment.ShapeRenderer;
import app.segment.TextStyle;
import layout.MixState;

/**
 * 一个段落: 依次排下去的文字段 (Span). 每段有自己的文字样式、背景与前景装饰和标签; 由 Builder 造出,
 * 交给 ParagraphView 排版和绘制.
 */
public class Paragraph {

    private final List<Span> spans;

    private Paragraph(List<Span> spans) {
        // The wrapper blocks changes through getSpans, and build passes in a fresh copy, so later
        // Builder calls do not reach into this list.
        this.spans = Collections.unmodifiableList(spans);
    }

    public List<Span> getSpans() {
        return spans;
    }

    /**
     * 一段文字: text 的 [start, end), 排版时再按词元断行
     */
    public static class Span {
        /**
         * The span keeps the whole text plus a range, so pieces can be measured and drawn straight
         * from the original sequence, and ParagraphView's spacing check can compare spans' texts
         * by identity.
         */
        private final CharSequence text;
        private final int start;
        private final int end;
        private Object tag;
        private ShapeRenderer background;
        private ShapeRenderer foreground;
        private TextStyle textStyle;

        private Span(CharSequence text, int start, int end) {
            this.text = text;
            this.start = start;
            this.end = end;
        }

        /**
         * Makes a new span on every call; the setters return that same span, so calls can be
         * chained.
         */
        public static Span obtain(CharSequence text, int start, int end) {
            return new Span(text, start, end);
        }

        public Span setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Span setBackground(ShapeRenderer background) {
            this.background = background;
            return this;
        }

        public Span setForeground(ShapeRenderer foreground) {
            this.foreground = foreground;
            return this;
        }

        public Span setTextStyle(TextStyle textStyle) {
            this.textStyle = textStyle;
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        @Nullable
        public Object getTag() {
            return tag;
        }

        @Nullable
        public ShapeRenderer getBackground() {
            return background;
        }

        @Nullable
        public ShapeRenderer getForeground() {
            return foreground;
        }

        @Nullable
        public TextStyle getTextStyle() {
            return textStyle;
        }
    }

    public static class Builder {

        /**
         * Used only to be returned by getMixState, so handlers and callers can read the layout
         * state.
         */
        private final MixState mixState;
        private final List<Span> spans = new ArrayList<>();

        private Builder(MixState mixState) {
            this.mixState = mixState;
        }

        public static Builder create(MixState mixState) {
            return new Builder(mixState);
        }

        /**
         * flags 留给排版选项, 0 为默认排法
         */
        public static Builder createWithFlags(MixState mixState, int flags) {
            return new Builder(mixState);
        }

        public MixState getMixState() {
            return mixState;
        }

        /**
         * 开始一段整体样式的文字, end() 后回到这个 Builder
         */
        public SpanBuilder beginSpan() {
            // Each call returns a new SpanBuilder. Nothing is added until its end() is called, so
            // a SpanBuilder that is never ended adds nothing.
            return new SpanBuilder();
        }

        /**
         * 把 text 的 [start, end) 切成词元, 每个词元由 handler 变成一段; handler 返回 null 的词元不要
         */
        public Builder tokenize(CharSequence text, int start, int end, TokenHandler handler) {
            // A null text adds nothing, and the builder is still returned for chaining.
            if (text == null) {
                return this;
            }
            for (Token token : Token.tokenize(text, start, end)) {
                // The handler may return a span over any range; the token provides its sequence
                // and bounds through getCharSequence, getStart and getEnd. Example: for "hi 你好"
                // the handler sees three tokens: "hi", "你" and "好".
                Span span = handler.onToken(token);
                if (span != null) {
                    spans.add(span);
                }
            }
            return this;
        }

        public Paragraph build() {
            // Copies the list, so the paragraph keeps only the spans added so far.
            return new Paragraph(new ArrayList<>(spans));
        }

        public interface TokenHandler {
            Span onToken(Token token);
        }

        /**
         * An inner class rather than a static one, so end() can add to the enclosing Builder's
         * list and return that Builder.
         */
        public class SpanBuilder {
            private CharSequence text;
            private ShapeRenderer background;
            private ShapeRenderer foreground;
            private TextStyle textStyle;
            private Object tag;

            public SpanBuilder text(CharSequence text) {
                this.text = text;
                return this;
            }

            public SpanBuilder background(ShapeRenderer background) {
                this.background = background;
                return this;
            }

            public SpanBuilder foreground(ShapeRenderer foreground) {
                this.foreground = foreground;
                return this;
            }

            public SpanBuilder tag(Object tag) {
                this.tag = tag;
                return this;
            }

            public SpanBuilder textStyle(TextStyle textStyle) {
                this.textStyle = textStyle;
                return this;
            }

            /**
             * 没有文字 (null) 的段按空串排, 不占位置
             */
            public Builder end() {
                // Null text becomes an empty string, giving a span [0, 0) that tokenizes to
                // nothing. ParagraphView draws decorations only where pieces were placed, so such
                // a span's background and foreground are not drawn.
                CharSequence t = text == null ? "" : text;
                spans.add(Span.obtain(t, 0, t.length()).setBackground(background)
                        .setForeground(foreground).setTextStyle(textStyle).setTag(tag));
                return Builder.this;
            }
        }
    }
}
