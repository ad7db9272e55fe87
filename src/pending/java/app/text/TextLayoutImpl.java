/*
 * Measures a text range with an Android Paint. It picks the source's paint or a styled copy, gets
 * the run advance for the chars, and takes height and descent from the font metrics, rounding both
 * up. measure wraps measureInto with a new result.
 */
package app.text;

import android.graphics.Paint;
import android.text.TextPaint;

import androidx.annotation.RestrictTo;

import base.PaintSource;
import buffer.CharArrayPool;
import paint.TextPaintFactory;
import app.segment.TextStyle;

import com.solvilix.lib.texas.utils.TexasUtils;

@RestrictTo
public class TextLayoutImpl implements TextLayoutEngine {

    /**
     * Static, so every instance takes temporary buffers from the same pool.
     */
    private static final CharArrayPool charBufferPool = new CharArrayPool();

    // 默认 TextPaint，用作局部 Paint 的模板
    private final TextPaint textPaint = TextPaintFactory.create();
    /**
     * Reused on every call, so one instance must not measure on two threads at once.
     */
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private final PaintSource paintSource;

    public TextLayoutImpl(PaintSource paintSource) {
        this.paintSource = paintSource;
    }

    @Override
    public void measureInto(CharSequence text, int start, int end,
            TextStyle textStyle, Object layout, MeasureResult result) {

        // 设定渲染 Paint.
        TextPaint textPaint = paintSource.getPaint();
        if (textStyle != null) {
            // The styled paint is obtained from the source using the default paint as a template,
            // so the source's own paint is left unchanged.
            textPaint = paintSource.obtainPaint(this.textPaint);
            textStyle.apply(textPaint, layout);
        }

        int size = end - start;

        // 从池子中取出临时 char[] 用于 indexable CharSequence 转换
        char[] textChars = charBufferPool.obtain(size);
        TexasUtils.getChars(text, start, end, textChars, 0);

        // 计算文字宽度
        float textAdvance = textPaint.getRunAdvance(textChars, 0, size, 0, size, false, size);

        charBufferPool.recycle(textChars);


        // 测量文本 Metrics
        textPaint.getFontMetrics(fontMetrics);
        // Example: ascent -20.5, descent 5.2 and leading 0 give a height of ceil(25.7) = 26 and a
        // descent of ceil(5.2) = 6.
        float textHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading);
        float textDescent = (float) Math.ceil(fontMetrics.descent);

        result.setMetrics(textAdvance, textHeight, textDescent);
    }

    @Override
    public MeasureResult measure(CharSequence text, int start, int end,
            TextStyle textStyle, Object layout) {
        MeasureResult result = new MeasureResult();
        measureInto(text, start, end, textStyle, layout, result);
        return result;
    }

}
