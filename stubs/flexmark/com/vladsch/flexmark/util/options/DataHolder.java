/* Stand-in for flexmark's (pre-0.50) util.options.DataHolder: a set of option values looked up by
   key. */
package com.vladsch.flexmark.util.options;

public interface DataHolder {

    <T> T get(DataKey<T> key);
}
