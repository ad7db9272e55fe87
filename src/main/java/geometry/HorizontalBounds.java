/*
 * A mutable rectangle with methods to grow it to cover another one and to copy one.
 */
package geometry;

/**
 * 一块横排文字占的矩形, 单位像素: 左上角 (left, top), 右下角 (right, bottom)
 */
public class HorizontalBounds {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public void set(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * 扩到也盖住 other
     */
    public void union(HorizontalBounds other) {
        // Example: (0,0,10,5) united with (5,2,20,8) gives (0,0,20,8). The result covers both even
        // when they do not touch.
        left = Math.min(left, other.left);
        top = Math.min(top, other.top);
        right = Math.max(right, other.right);
        bottom = Math.max(bottom, other.bottom);
    }

    public void copyFrom(HorizontalBounds other) {
        set(other.left, other.top, other.right, other.bottom);
    }
}
