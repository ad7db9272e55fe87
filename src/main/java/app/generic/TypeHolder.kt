/*
 * Declares an empty generic class whose only content is its type parameter T.
 */
package app.generic

class TypeHolder<T>
