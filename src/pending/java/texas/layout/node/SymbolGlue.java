/*
 * Glue whose size follows a word: its width equals the word width, its shrink is 70% of that and
 * its stretch is zero. It is pooled separately in a pool of 1024.
 */
package texas.layout.node;

import android.annotation.SuppressLint;

import androidx.annotation.RestrictTo;

import app.segment.SegmentMetrics;
import app.text.TextLayoutEngine;
import util.ObjectPool;

@RestrictTo
public class SymbolGlue extends Glue {
    private static final ObjectPool<SymbolGlue> pool2 = new ObjectPool<>(1024);
    private Word word;

    private SymbolGlue() {
    }

    public static SymbolGlue obtainFromWord(Word word) {
        SymbolGlue g = pool2.acquire();
        if (g == null) {
            g = new SymbolGlue();
        } else {
            g.markInUse();
        }
        g.word = word;
        g.width = word.getWidth();
        // shrink is fixed at 70% of the word width
        g.shrink = g.width * 0.7f;
        g.stretch = 0f;
        g.flags = 0;
        return g;
    }

    /**
     * Does not chain to Glue.reset, so the instance goes back to pool2 only and never to the
     * shared Glue pool.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void reset() {
        this.stretch = 0f;
        this.shrink = 0f;
        this.width = 0f;
        this.flags = 0;
        this.word = null;
        pool2.release(this);
    }

    /**
     * Resolves the word first so the copied width is current; a word 20 wide gives shrink 14. The
     * flags field is not consulted here.
     */
    @Override
    public void resolve(TextLayoutEngine engine, SegmentMetrics metrics) {
        word.resolve(engine, metrics);
        width = word.getWidth();
        // shrink is fixed at 70% of the word width
        shrink = word.width * 0.7f;
        stretch = 0f;
    }

    @Override
    public String toString() {
        return "SymbolGlue{" +
                "mStretch=" + stretch +
                ", mShrink=" + shrink +
                ", mWidth=" + width +
                '}';
    }
}
