/*
 * Base for renderers that draw one shape across a run of consecutive text segments that share a
 * key. Subclasses supply the actual drawing, a gate that can skip rendering and the key
 * comparison. draw accumulates segment bounds in two private bounds objects and flushes them
 * through drawLayer when the run ends.
 */
package com.solvilix.listen.learning.paragraph.sentence;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solvilix.lib.texas.renderer.RendererContext;

import geometry.HorizontalBounds;
import app.segment.ShapeRenderer;

public abstract class SentenceRenderer extends ShapeRenderer {

    /**
     * Start and end bounds collected for the current run; they persist between draw calls instead
     * of being rebuilt each time.
     */
    private final HorizontalBounds startState = new HorizontalBounds();
    private final HorizontalBounds endState = new HorizontalBounds();
    /**
     * Set after a flush so the next draw starts a new run instead of merging into the one just
     * drawn.
     */
    private boolean dirty = false;

    private void drawContent(Canvas canvas, Paint paint, RendererContext context) {
        drawLayer(canvas, paint, startState, endState, context);
    }

    protected abstract void drawLayer(Canvas canvas, Paint paint, HorizontalBounds currentStartState,
                                      HorizontalBounds currentEndState, RendererContext context);

    protected abstract boolean canRender();

    protected abstract boolean isSameKey(Object key1, Object key2);

    // Bounds are merged across consecutive segments and drawn once the key changes.
    @Override
    public void draw(Canvas canvas, Paint paint, HorizontalBounds currentStartState,
                     HorizontalBounds currentEndState, RendererContext context) {
        if (!canRender()) {
            return;
        }
        // A new run starts when there is no alt tag or the previous run was flushed; the copy
        // resets every field, including those the merge below never touches.
        if (context.getAltTag() == null || dirty) {
            startState.copyFrom(currentStartState);
            endState.copyFrom(currentEndState);
            dirty = false;
        }
        // Left edges follow the latest segment, while top and bottom keep the largest value seen;
        // tops of 10 then 12 leave 12.
        startState.left = currentStartState.left;
        endState.left = currentEndState.left;
        startState.top = Math.max(startState.top, currentStartState.top);
        startState.bottom = Math.max(startState.bottom, currentStartState.bottom);
        endState.top = Math.max(endState.top, currentEndState.top);
        endState.bottom = Math.max(endState.bottom, currentEndState.bottom);
        // Flushes when there is no last tag or the main tag's key differs from it.
        if (context.getLastTag() == null || !isSameKey(context.getMainTag(), context.getLastTag())) {
            drawContent(canvas, paint, context);
            dirty = true;
        }
    }
}
