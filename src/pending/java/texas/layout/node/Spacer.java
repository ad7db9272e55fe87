/*
 * A zero-sized box kept in its own pool; clearPool empties that pool.
 */
package texas.layout.node;

import androidx.annotation.RestrictTo;

import config.TexasBuilder;
import util.ObjectPool;

@RestrictTo
public class Spacer extends Box {
    private static final ObjectPool<Spacer> pool = new ObjectPool<>(TexasBuilder.getConfig().getSpacerPoolSize());

    public static void clearPool() {
        pool.clear();
    }

    protected Spacer() {
        super(0, 0);
    }
}
