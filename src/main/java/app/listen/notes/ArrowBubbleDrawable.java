/*
 * Draws a filled speech bubble, a rounded rectangle plus a triangular arrow on one side, both in a
 * single Paint color. The constructor fixes the arrow size, the corner size and the side the arrow
 * sits on. setBounds records the width and height. On every call, draw rebuilds the triangle and
 * the rectangle from those values and the current offset. setColor and setOffset change the Paint
 * or the offset and then request a redraw.
 */
package app.listen.notes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.arialyy.aria.R;

import util.DensityUtils;

public class ArrowBubbleDrawable extends Drawable {
    /**
     * The three sizes come from DensityUtils.dpToPx with 8, 10 and 15; arrowSize is how far the
     * arrow sticks out past the rectangle and arrowLength is the width of its base.
     */
    private final int cornerRadius;
    private final int arrowSize;
    private final int arrowLength;
    private int direction;
    /**
     * Where the arrow tip sits along its edge: an x for top and bottom arrows, a y for left and
     * right ones. It starts at a raw 20 that does not go through dpToPx.
     */
    private int offset;
    private Paint paint;
    private Path path;
    private RectF bounds;

    private int width;
    private int height;

    // 从 left 到 right
    public static final int DIRECTION_RIGHT = 1;
    // 从 top 到 bottom
    public static final int DIRECTION_BOTTOM = 2;
    // 从 right 到 left
    public static final int DIRECTION_LEFT = 3;
    // 从 bottom 到 top
    public static final int DIRECTION_TOP = 4;

    public ArrowBubbleDrawable(Context context, int direction) {
        arrowSize = DensityUtils.dpToPx(context, 10.0F);
        arrowLength = DensityUtils.dpToPx(context, 15.0F);
        cornerRadius = DensityUtils.dpToPx(context, 8.0F);
        this.direction = direction;
        offset = 20;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.color_base_bg1));
        path = new Path();
        bounds = new RectF();
    }

    public int getArrowSize() {
        return arrowSize;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // a and c are the base corners of the triangle and b is its tip on the outer edge; the
        // base is centred on offset using an integer half-length, e.g. arrowLength 45 and offset
        // 100 give a base from 78 to 122 with the tip at 100.
        int[] a = new int[2];
        int[] b = new int[2];
        int[] c = new int[2];
        float left, top, right, bottom;
        switch (direction) {
            case DIRECTION_RIGHT:
                a[0] = arrowSize;
                a[1] = offset + arrowLength / 2;
                b[0] = 0;
                b[1] = offset;
                c[0] = arrowSize;
                c[1] = offset - arrowLength / 2;
                left = arrowSize;
                top = 0;
                bottom = height;
                right = width;
                break;
            case DIRECTION_BOTTOM:
                a[0] = offset - arrowLength / 2;
                a[1] = arrowSize;
                b[0] = offset;
                b[1] = 0;
                c[0] = offset + arrowLength / 2;
                c[1] = arrowSize;
                left = 0;
                top = arrowSize;
                right = width;
                bottom = height;
                break;
            case DIRECTION_LEFT:
                a[0] = width - arrowSize;
                a[1] = offset - arrowLength / 2;
                b[0] = width;
                b[1] = offset;
                c[0] = width - arrowSize;
                c[1] = offset + arrowLength / 2;
                left = top = 0;
                right = width - arrowSize;
                bottom = height;
                break;
            case DIRECTION_TOP:
                a[0] = offset + arrowLength / 2;
                a[1] = height - arrowSize;
                b[0] = offset;
                b[1] = height;
                c[0] = offset - arrowLength / 2;
                c[1] = height - arrowSize;
                left = top = 0;
                right = width;
                bottom = height - arrowSize;
                break;
            // An unknown direction leaves a, b and c at 0 and the rectangle empty, so nothing
            // visible is drawn.
            default:
                left = top = right = bottom = 0;
                break;
        }

        // The path object is reused across draws, so it must be reset before the new points are
        // added.
        path.reset();
        path.moveTo(a[0], a[1]);
        path.lineTo(b[0], b[1]);
        path.lineTo(c[0], c[1]);
        path.close();
        canvas.drawPath(path, paint);

        bounds.set(left, top, right, bottom);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    /**
     * Reported as translucent because the pixels outside the triangle and the rounded corners are
     * left uncovered.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Coordinates in draw start at 0, so only the size of the bounds is kept, not their
        // position.
        super.setBounds(left, top, right, bottom);
        width = right - left;
        height = bottom - top;
    }
}
