/*
 * Singleton comparator that calls a.compareTo(b); reversed hands back
 * ReverseNaturalOrderComparator, and reversing that returns this object.
 */
package app.util.comparison

@Suppress("UNCHECKED_CAST")
internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> = ReverseNaturalOrderComparator
}
