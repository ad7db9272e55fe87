/*
 * Draws a solid line along the bottom edge of the bounds, with a set colour and a stroke width of
 * 6 by default; renderers compare equal when class, colour and width match.
 */
package app.segment;

import android.graphics.Canvas;
import android.graphics.Paint;

import geometry.HorizontalBounds;
import com.solvilix.lib.texas.renderer.RendererContext;

public class LineRenderer extends ShapeRenderer {
    private int color;
    private int strokeWidth;

    public LineRenderer(int color) {
        this(color, 6);
    }

    public LineRenderer(int color, int strokeWidth) {
        this.color = color;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, HorizontalBounds bounds, HorizontalBounds segmentBounds, RendererContext context) {
        paint.setStyle(Paint.Style.FILL);
        // Clears any dash effect that another renderer left on the reused Paint.
        paint.setPathEffect(null);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        // The stroke is centred on bounds.bottom, so a width of 6 reaches 3 past the bottom edge.
        canvas.drawLine(bounds.left, bounds.bottom, bounds.right, bounds.bottom, paint);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LineRenderer that = (LineRenderer) o;

        if (color != that.color) return false;
        return strokeWidth == that.strokeWidth;
    }
}
