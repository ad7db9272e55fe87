/*
 * Base for shapes drawn into a segment's bounds on a Paint the caller supplies; draw may be called
 * from any thread.
 */
package app.segment;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.AnyThread;

import geometry.HorizontalBounds;
import com.solvilix.lib.texas.renderer.RendererContext;

public abstract class ShapeRenderer {
    @AnyThread
    public abstract void draw(Canvas canvas, Paint paint, HorizontalBounds bounds, HorizontalBounds segmentBounds, RendererContext context);
}
