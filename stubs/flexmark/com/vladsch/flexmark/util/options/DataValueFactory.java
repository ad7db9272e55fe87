/* Stand-in for flexmark's (pre-0.50) util.options.DataValueFactory: makes an option's value for a
   holder that has none set. */
package com.vladsch.flexmark.util.options;

public interface DataValueFactory<T> {

    T compute(DataHolder holder);
}
