/*
 * Mutable holder for a segment's text style and its fill and stroke renderers. All three start
 * null, clear sets them back to null, and copyFrom overwrites them from another style.
 */
package app.segment;

import androidx.annotation.RestrictTo;

public class SegmentStyle {
    private TextStyle textStyle;
    private ShapeRenderer fillRenderer;
    private ShapeRenderer strokeRenderer;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void clear() {
        textStyle = null;
        fillRenderer = null;
        strokeRenderer = null;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void copyFrom(SegmentStyle other) {
        this.textStyle = other.textStyle;
        this.fillRenderer = other.fillRenderer;
        this.strokeRenderer = other.strokeRenderer;
    }

    public ShapeRenderer getFillRenderer() {
        return fillRenderer;
    }

    public ShapeRenderer getStrokeRenderer() {
        return strokeRenderer;
    }

    public TextStyle getTextStyle() {
        return textStyle;
    }

    public void setFillRenderer(ShapeRenderer fillRenderer) {
        this.fillRenderer = fillRenderer;
    }

    public void setStrokeRenderer(ShapeRenderer strokeRenderer) {
        this.strokeRenderer = strokeRenderer;
    }

    public void setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
    }
}
