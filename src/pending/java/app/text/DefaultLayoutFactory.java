/*
 * Singleton factory that gives each caller a new TextLayoutImpl over the supplied paint source;
 * the holder class defers building the instance until getInstance first runs.
 */
package app.text;

import androidx.annotation.RestrictTo;

import base.PaintSource;

@RestrictTo
public class DefaultLayoutFactory implements LayoutFactory {

    public static DefaultLayoutFactory getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public TextLayoutEngine createMeasurer(PaintSource paintSource) {
        return new TextLayoutImpl(paintSource);
    }

    private static class Holder {
        private static final DefaultLayoutFactory INSTANCE = new DefaultLayoutFactory();
    }
}
