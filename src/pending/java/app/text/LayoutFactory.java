/*
 * Creates a text measurer bound to a paint source.
 */
package app.text;

import androidx.annotation.RestrictTo;

import base.PaintSource;

@RestrictTo
public interface LayoutFactory {
    TextLayoutEngine createMeasurer(PaintSource paintSource);
}
