package app.util

private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    return mod(mod(a, c) - mod(b, c), c)
}

/**
 * For a progression with start=`start`, end=`end`, and increment=`step`, returns the last element
 * returned by the progression.
 */
@PublishedApi
internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int =
        when {
            // Example: start=0, end=10, step=3 gives 10 - ((10-0) mod 3) = 9, the last value
            // reached.
            step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
            // An empty progression (start past end) returns end unchanged.
            step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
            else -> throw IllegalArgumentException("Step is zero.")
        }

/**
 * Result is always in 0 until b for positive b, unlike the sign-following % operator.
 */
private fun mod(a: Int, b: Int): Int {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}
