/*
 * Contract for measuring a text range with an optional style, either into a result the caller
 * supplies or into a new one. MeasureResult carries width, height and descent and is pooled:
 * obtain reuses a released instance when the pool has one, and recycle zeroes it before release.
 */
package app.text;

import androidx.annotation.RestrictTo;

import base.ObjectPool;
import base.Poolable;
import app.segment.TextStyle;

@RestrictTo
public interface TextLayoutEngine {

    void measureInto(CharSequence text, int start, int end,
            TextStyle textStyle, Object layout, MeasureResult result);

    MeasureResult measure(CharSequence text, int start, int end,
            TextStyle textStyle, Object layout);

    /**
     * 文本测量结果
     */
    @RestrictTo
    class MeasureResult extends Poolable {

        private float advance;
        private float height;
        private float descent;

        /**
         * Package-private, so code outside the package gets instances through obtain.
         */
        MeasureResult() {}

        private static final ObjectPool<MeasureResult> POOL = new ObjectPool<>(16);

        public static MeasureResult obtain() {
            MeasureResult result = POOL.acquire();
            if (result == null) {
                result = new MeasureResult();
            }
            result.reuse();
            return result;
        }

        @Override
        protected void recycle() {
            // Zeroed before release, so a reused result never shows old metrics.
            advance = height = descent = 0.0f;
            POOL.release(this);
        }

        /**
         * The third argument is stored as the descent.
         */
        public void setMetrics(float advance, float height, float decent) {
            this.advance = advance;
            this.height = height;
            this.descent = decent;
        }

        /**
         * 返回文本高度。
         */
        public float getHeight() {
            return height;
        }

        /**
         * 返回文本宽度。
         */
        public float getAdvance() {
            return advance;
        }

        /**
         * 返回文本的相对于 Baseline 的下延高度，主要用于文本的垂直方向对齐
         */
        public float getDescent() {
            return descent;
        }
    }
}
