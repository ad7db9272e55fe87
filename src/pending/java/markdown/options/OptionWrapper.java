/*
 * A b_2 option built from a name plus either an OptionFactory or another b_2, whose b(holder)
 * result serves as this option's mapping.
 */
package markdown.options;

import com.vladsch.flexmark.util.options.a_2;
import com.vladsch.flexmark.util.options.b_2;

public class OptionWrapper<T> extends b_2<T> {
    public OptionWrapper(String name, OptionFactory<T> factory) {
        super(name, factory);
    }

    public OptionWrapper(String name, b_2<? extends T> option) {
        this(name, new OptionFactory<T>() {
            @Override
            public T map(a_2 holder) {
                return option.b(holder);
            }
        });
    }
}
