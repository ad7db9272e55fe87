/*
 * Names a Mapper from a_2 to T as an option factory.
 */
package markdown.options;

import com.vladsch.flexmark.util.options.a_2;

import app.function.Mapper;

public interface OptionFactory<T> extends Mapper<T, a_2> {
}
