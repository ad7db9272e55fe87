/*
 * An ImageSpan that reports the text's own font metrics, so the image never changes the line
 * height. It draws the drawable scaled and centred on the middle of the text.
 */
package span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中的图片; 图片按 scale 缩放, 与前面的文字间隔 marginLeft 像素 (负值为不留间隔)
 */
public class CenterImageSpan extends ImageSpan {

    private final int marginLeft;
    private final float scale;

    public CenterImageSpan(Drawable drawable, int marginLeft, float scale) {
        super(drawable);
        this.marginLeft = Math.max(marginLeft, 0);
        this.scale = scale;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        // Width is the drawable's bounds width times scale, plus the margin: bounds 40 wide, scale
        // 0.5 and margin 6 give 26.
        int width = (int) (d.getBounds().width() * scale);
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }
        return width + marginLeft;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        int height = (int) (d.getBounds().height() * scale);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 文字行的中线
        int centerY = y + (fm.descent + fm.ascent) / 2;
        // With ascent -30 and descent 8, the centre is y - 11. A 40-high drawable at scale 0.5 is
        // 20 high, so its top lands at y - 21.
        canvas.translate(x + marginLeft, centerY - height / 2f);
        canvas.scale(scale, scale);
        d.draw(canvas);
        canvas.restore();
    }
}
