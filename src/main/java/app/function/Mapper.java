/*
 * Declares a one-method conversion that takes an R and returns a T.
 */
package app.function;

public interface Mapper<T, R> {
	T map(R r);
}
