package app.util.comparison

/**
 * Compares two nullable [Comparable] objects.
 *
 * The same reference gives 0; a null object is less than a non-null one.
 * Otherwise objects are compared by their [Comparable.compareTo] implementation.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int =
    if (a === b) 0
    else if (a == null) -1
    else if (b == null) 1
    else (a as Comparable<Any?>).compareTo(b)

/**
 * Creates a [Comparator] using the natural order of [Comparable] objects.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
    // One shared stateless instance serves every T, so no allocation happens per call.
    return NaturalOrderComparator as Comparator<T>
}
