/*
 * Base for line nodes with a fixed width and height that draw themselves onto a canvas at a given
 * position, with optional left and right border renderers and a tag. Pooled boxes are cleared
 * through reset. The index field holds a running position within a paragraph.
 */
package texas.layout.node;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.CallSuper;
import androidx.annotation.RestrictTo;

import app.segment.ShapeRenderer;
import com.solvilix.lib.texas.text.layout.StateList;
import com.solvilix.lib.texas.utils.TexasUtils;

@RestrictTo
public abstract class Box extends Node {
    protected float width;
    protected float height;
    protected ShapeRenderer leftBorder;
    protected ShapeRenderer rightBorder;
    protected Object tag;
    /**
     * Running number among all boxes of a paragraph, assigned by Paragraph2.assignIndices; it is
     * not part of equality.
     */
    private int index;

    protected Box(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @RestrictTo
    public int getIndex() {
        return index;
    }

    @RestrictTo
    public void setIndex(int index) {
        this.index = index;
    }

    public abstract void draw(Canvas canvas, Paint paint, float x, float y, StateList styling);

    public ShapeRenderer getLeftBorder() {
        return leftBorder;
    }

    public ShapeRenderer getRightBorder() {
        return rightBorder;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    @CallSuper
    protected void reset() {
        width = 0f;
        height = 0f;
        index = 0;
        tag = null;
        leftBorder = null;
        rightBorder = null;
    }

    /**
     * Size is compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0; tag and
     * borders must match too, but index is ignored, so the same box at two positions compares
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Box box = (Box) o;
        return Float.compare(box.width, width) == 0 &&
                Float.compare(box.height, height) == 0 &&
                TexasUtils.equals(tag, box.tag) &&
                TexasUtils.equals(leftBorder, box.leftBorder) &&
                TexasUtils.equals(rightBorder, box.rightBorder);
    }
}
