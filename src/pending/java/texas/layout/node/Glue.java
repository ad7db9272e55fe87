/*
 * Elastic space between boxes with a natural width, a shrink amount and a stretch amount, handed
 * out from a pool of 16 and returned to it by reset. Two shared singletons mark special points:
 * terminalGlue has zero width and a large stretch, and adviceBreak is fully rigid. Both ignore
 * reset, so they never enter the pool. Flags record which of the three values resolve should
 * refill from segment metrics.
 */
package texas.layout.node;

import android.annotation.SuppressLint;

import androidx.annotation.CallSuper;
import androidx.annotation.RestrictTo;

import app.segment.SegmentMetrics;
import app.text.TextLayoutEngine;
import util.ObjectPool;

@RestrictTo
public class Glue extends Node {
    private static final ObjectPool<Glue> pool = new ObjectPool<>(16);
    /**
     * The empty reset keeps this shared instance out of the pool when it is recycled, and its
     * values come from the overridden getters rather than from the fields.
     */
    public static final Glue terminalGlue = new Glue() {
        @SuppressLint("MissingSuperCall")
        @Override
        protected void reset() {
        }

        @Override
        public float getWidth() {
            return 0f;
        }

        @Override
        public float getShrink() {
            return 0f;
        }

        @Override
        public float getStretch() {
            return 1000f;
        }

        @Override
        public String toString() {
            return "TERMINAL_GLUE";
        }
    };
    public static final Glue adviceBreak = new Glue() {
        @SuppressLint("MissingSuperCall")
        @Override
        protected void reset() {
        }

        @Override
        public float getWidth() {
            return 0f;
        }

        @Override
        public float getShrink() {
            return 0f;
        }

        @Override
        public float getStretch() {
            return 0f;
        }

        @Override
        public String toString() {
            return "ADVICE_BRK";
        }
    };
    protected float width;
    protected float shrink;
    protected float stretch;
    protected int flags;

    protected Glue() {
    }

    public static void clearPool() {
        pool.clear();
    }

    /**
     * Reused instances are marked in use, and every field is overwritten, so nothing from the
     * previous use carries over; intFlags choose which values a later resolve replaces.
     */
    public static Glue obtain(float width, float shrink, float stretch, int intFlags) {
        Glue g = pool.acquire();
        if (g == null) {
            g = new Glue();
        } else {
            g.markInUse();
        }
        g.width = width;
        g.shrink = shrink;
        g.stretch = stretch;
        g.flags = intFlags;
        return g;
    }

    /**
     * All three flags are set, so the resolve call copies width, shrink and stretch straight from
     * metrics; the base resolve never reads engine, which is why null is passed.
     */
    public static Glue obtainFromSymbol(SegmentMetrics metrics) {
        Glue g = pool.acquire();
        if (g == null) {
            g = new Glue();
        } else {
            g.markInUse();
        }
        g.flags = Flags.ALL;
        g.resolve(null, metrics);
        return g;
    }

    @CallSuper
    @Override
    protected void reset() {
        this.stretch = 0f;
        this.shrink = 0f;
        this.width = 0f;
        this.flags = 0;
        pool.release(this);
    }

    public float getShrink() {
        return shrink;
    }

    public float getStretch() {
        return stretch;
    }

    public float getWidth() {
        return width;
    }

    /**
     * Each set flag bit replaces one value from metrics, and cleared bits keep what obtain stored:
     * with WIDTH|STRETCH, width and stretch are refreshed while shrink stays as it was.
     */
    public void resolve(TextLayoutEngine engine, SegmentMetrics metrics) {
        if ((flags & Flags.WIDTH) != 0) {
            width = metrics.getWidth();
        }
        if ((flags & Flags.SHRINK) != 0) {
            shrink = metrics.getShrink();
        }
        if ((flags & Flags.STRETCH) != 0) {
            stretch = metrics.getStretch();
        }
    }

    @Override
    public String toString() {
        return "Glue{" +
                "mStretch=" + stretch +
                ", mShrink=" + shrink +
                ", mWidth=" + width +
                '}';
    }

    private static final class Flags {
        static final int WIDTH = 0b0001;
        static final int SHRINK = 0b0010;
        static final int STRETCH = 0b0100;
        static final int ALL = WIDTH | SHRINK | STRETCH;
    }
}
