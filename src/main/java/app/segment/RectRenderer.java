/*
 * Fills the whole given bounds with one colour, as a plain or a rounded rectangle; renderers
 * compare equal when class, colour and corner radius match. The stroke width left on the shared
 * Paint has no effect here, since only fills are drawn.
 */
package app.segment;

import android.graphics.Canvas;
import android.graphics.Paint;

import geometry.HorizontalBounds;
import com.solvilix.lib.texas.renderer.RendererContext;

public class RectRenderer extends ShapeRenderer {
    private int color;
    private int cornerRadius;

    public RectRenderer(int color) {
        this(color, 0);
    }

    public RectRenderer(int color, int cornerRadius) {
        this.color = color;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, HorizontalBounds bounds, HorizontalBounds segmentBounds, RendererContext context) {
        // Colour, style and path effect are set here, since the Paint is shared with other
        // renderers.
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        // Only a positive radius rounds the corners, and it is used for both x and y; 0 (the
        // default) or a negative value gives a square-cornered rectangle.
        if (cornerRadius > 0) {
            canvas.drawRoundRect(bounds.left, bounds.top, bounds.right, bounds.bottom, cornerRadius, cornerRadius, paint);
        } else {
            canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RectRenderer that = (RectRenderer) o;

        if (color != that.color) return false;
        return cornerRadius == that.cornerRadius;
    }
}
