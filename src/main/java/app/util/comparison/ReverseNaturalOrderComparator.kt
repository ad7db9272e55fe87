/*
 * Singleton comparator that swaps the operands by calling b.compareTo(a); reversed gives
 * NaturalOrderComparator back.
 */
package app.util.comparison

@Suppress("UNCHECKED_CAST")
internal object ReverseNaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
