/*
 * Adapts Kotlin's Random to the calling thread's ThreadLocalRandom. It fetches current() on every
 * call instead of caching it, so one instance can be used from several threads.
 */
package concurrent.random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

class ThreadLocalRandomImpl : AbstractPlatformRandom() {
    override val impl: java.util.Random
        get() = ThreadLocalRandom.current()

    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }

    /**
     * The bounds follow ThreadLocalRandom: from is inclusive, until is exclusive, and from must be
     * below until, otherwise IllegalArgumentException is thrown.
     */
    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }
}
