/*
 * Declares one lookup from a Class object to a TypeHandler; implementations supply the mapping.
 */
package app.types;

public interface TypeResolver {
    TypeHandler resolve(Class<?> type);
}
