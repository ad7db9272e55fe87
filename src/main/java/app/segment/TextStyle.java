/*
 * Text styles change a TextPaint: apply only sets attributes and never clears them, so NONE leaves
 * the paint untouched and BOLD_ITALIC combines the bold and italic settings. Each instance takes a
 * sequential id from a shared counter.
 */
package app.segment;

import android.text.TextPaint;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class TextStyle {
    /**
     * Declared before the constants so it exists when they are constructed; the first id is
     * Integer.MIN_VALUE + 1, which goes to NONE.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(Integer.MIN_VALUE);
    public static final TextStyle NONE =  new TextStyle() {
        @Override
        public void apply(TextPaint paint, @Nullable Object tag) {

        }
    };
    public static final TextStyle BOLD =  new TextStyle() {
        @Override
        public void apply(TextPaint paint, @Nullable Object tag) {
            paint.setFakeBoldText(true);
        }
    };
    public static final TextStyle ITALIC =  new TextStyle() {
        @Override
        public void apply(TextPaint paint, @Nullable Object tag) {
            paint.setTextSkewX(-0.25f);
        }
    };
    public static final TextStyle BOLD_ITALIC =  new TextStyle() {
        @Override
        public void apply(TextPaint paint, @Nullable Object tag) {
            paint.setFakeBoldText(true);
            paint.setTextSkewX(-0.25f);
        }
    };
    private final int id;

    public TextStyle() {
        this.id = idCounter.incrementAndGet();
    }

    @AnyThread
    public abstract void apply(@NonNull TextPaint paint, @Nullable Object tag);
}
