/* Stand-in for flexmark's (pre-0.50) util.options.DataKey: a named option whose value is read from a
   holder, or made by the key's factory when there is no holder. */
package com.vladsch.flexmark.util.options;

public class DataKey<T> {
    private final String name;
    private final DataValueFactory<T> factory;

    public DataKey(String name, DataValueFactory<T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public T getFrom(DataHolder holder) {
        return holder == null ? factory.compute(null) : holder.get(this);
    }

    @Override
    public String toString() {
        return name;
    }
}
