/*
 * Draws a dashed horizontal line just above the bottom of the bounds, with a set colour and a
 * stroke width of 4 by default. The Paint is fully configured on each draw, and the line is built
 * in a per-instance Path that is reset afterwards. Renderers compare equal when class, colour and
 * width match.
 */
package app.segment;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import geometry.HorizontalBounds;
import com.solvilix.lib.texas.renderer.RendererContext;

public class DashedLineRenderer extends ShapeRenderer {
    /**
     * The pattern is 12 on, 6 off, repeated from phase 0, and one effect is shared by all
     * instances.
     */
    private static final PathEffect dashEffect = new DashPathEffect(new float[]{12, 6, 12, 6}, 0);
    private final Path path = new Path();
    private int color;
    private int strokeWidth;

    public DashedLineRenderer(int color) {
        this(color, 4);
    }

    public DashedLineRenderer(int color, int strokeWidth) {
        this.color = color;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, HorizontalBounds bounds, HorizontalBounds segmentBounds, RendererContext context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setPathEffect(dashEffect);
        // The stroke is centred 2 above the bottom, so with the default width of 4 it spans from
        // bottom - 4 to bottom.
        final float lineY = bounds.bottom - 2;
        path.moveTo(bounds.left, lineY);
        path.lineTo(bounds.right, lineY);
        canvas.drawPath(path, paint);
        path.reset();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DashedLineRenderer that = (DashedLineRenderer) o;

        if (color != that.color) return false;
        return strokeWidth == that.strokeWidth;
    }
}
