/*
 * Base for strategies that try to break a paragraph into lines within a width, reporting success
 * as a boolean. layoutLine helps subclasses by feeding stream elements into a pooled Line builder
 * and building the line.
 */
package typesetting;

import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.text.BreakStrategy;
import com.solvilix.lib.texas.text.Paragraph;

import stream.ElementStream;

import texas.layout.node.Line;

@RestrictTo
public abstract class LineBreaker {
    public abstract boolean tryBreak(Paragraph paragraph, BreakStrategy breakStrategy, int width);


    /**
     * Builds one line from the stream's elements up to the given position.
     */
    protected static Line layoutLine(ElementStream layout, int nChars, BreakStrategy breakStrategy, int width) {
        Line.LineBuilder builder = Line.LineBuilder.obtain();
        // Stops at the end of the stream or at nChars, whichever comes first, leaving the stream
        // at that point for the next line.
        while (!layout.isAtEnd() && !layout.isAt(nChars)) {
            builder.append(layout.next());
        }
        Line line = builder.build(breakStrategy, width);
        // The builder goes back to the pool only after build has produced the line.
        builder.recycle();
        return line;
    }
}
