/*
 * Draws a row or an arc of star bitmaps, filling the first rating stars with the solid bitmap and
 * the rest with the outline bitmap. During construction, the type attribute picks a layout
 * strategy: 0 gives the horizontal one, any other value the circular one. Each measure pass lets
 * the strategy rewrite the specs, runs the default View measurement and then calls arrange, which
 * computes spacing from the measured width. onDraw hands the canvas to the strategy, and setMax
 * and setProgress clamp their input and redraw.
 */
package com.solvilix.ui.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class RatingBar extends View {

    private Bitmap starSolid;
    private Bitmap starStroke;
    private Paint paint;

    private int max = 3;
    private int rating = 0;
    private int spareFirst = -1;
    private int spareSecond = -1;
    private int spacing = 0;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        int type = 0;
        int id_progressDrawable = R.drawable.cview_star_solid;
        int id_normalDrawable = R.drawable.cview_star_stoke;
        max = 3;
        rating = 0;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.cview_RatingBar, defStyleAttr, 0);
        try {
            if (ta.hasValue(R.styleable.cview_RatingBar_cview_max)) {
                // The XML rating is not clamped here, unlike values passed to setProgress.
                max = ta.getInteger(R.styleable.cview_RatingBar_cview_max, max);
            }
            if (ta.hasValue(R.styleable.cview_RatingBar_cview_rating)) {
                rating = ta.getInteger(R.styleable.cview_RatingBar_cview_rating, rating);
            }
            if (ta.hasValue(R.styleable.cview_RatingBar_cview_type)) {
                type = ta.getInteger(R.styleable.cview_RatingBar_cview_type, 0);
            }
            if (ta.hasValue(R.styleable.cview_RatingBar_cview_progressDrawable)) {
                id_progressDrawable = ta.getResourceId(R.styleable.cview_RatingBar_cview_progressDrawable, id_progressDrawable);
            }
            if (ta.hasValue(R.styleable.cview_RatingBar_cview_normalDrawable)) {
                id_normalDrawable = ta.getResourceId(R.styleable.cview_RatingBar_cview_normalDrawable, id_normalDrawable);
            }
            if(ta.hasValue(R.styleable.cview_RatingBar_cview_space)) {
                spacing = (int) ta.getDimension(R.styleable.cview_RatingBar_cview_space, 0);
            }
        } finally {
            ta.recycle();
        }

        starSolid = BitmapFactory.decodeResource(getResources(), id_progressDrawable);
        starStroke = BitmapFactory.decodeResource(getResources(), id_normalDrawable);
        // Only zero selects the horizontal layout; any other type value gives the circular arc.
        if(type == 0) {
            strategy = new HorizontalStrategy();
        } else {
            strategy = new CircularStrategy();
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private RatingStrategy strategy;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The strategy may turn a loose width or height spec into an exact one sized from the
        // bitmaps; super.onMeasure must run before arrange, because arrange reads
        // getMeasuredWidth.
        widthMeasureSpec = strategy.measureWidth(widthMeasureSpec);
        heightMeasureSpec = strategy.measureHeight(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strategy.arrange();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        strategy.drawStars(canvas);
    }

    public int getMax() {
        return max;
    }

    /**
     * Negative values become 0; only a redraw is requested, so measured size and gaps keep their
     * old values until the next layout pass.
     */
    public void setMax(int max) {
        this.max = max;
        if(this.max < 0) {
            this.max = 0;
        }
        invalidate();
    }

    public int getProgress() {
        return rating;
    }

    /**
     * Clamps into the range 0 to max; with max 3, setProgress(5) stores 3 and setProgress(-1)
     * stores 0.
     */
    public void setProgress(int progress) {
        this.rating = progress;
        if(this.rating > this.max) {
            this.rating = this.max;
        }
        if(this.rating < 0) {
            this.rating = 0;
        }
        invalidate();
    }

    /**
     * By default the specs pass through unchanged; subclasses override measuring only where they
     * need content-based sizes.
     */
    private abstract class RatingStrategy {
        public int measureWidth(int widthMeasureSpec) {
            return widthMeasureSpec;
        }
        public int measureHeight(int heightMeasureSpec) {
            return heightMeasureSpec;
        }
        public abstract void arrange();
        public abstract void drawStars(Canvas canvas);
    }

    private class HorizontalStrategy extends RatingStrategy {

        private int gap;
        @Override
        public int measureWidth(int widthMeasureSpec) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int width;
            switch (widthSpecMode) {
                case MeasureSpec.AT_MOST:
                case MeasureSpec.UNSPECIFIED:
                    width = Math.max(starSolid.getWidth(), starStroke.getWidth());
                    // Fits max stars of the wider bitmap plus spacing between neighbours; three 40
                    // pixel stars with spacing 10 give 40 * 3 + 10 * 2 = 140.
                    width =width * max + spacing * (max - 1);
                    return MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                default:
                    return super.measureWidth(widthMeasureSpec);
            }
        }
        @Override
        public int measureHeight(int heightMeasureSpec) {
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int height;
            switch(heightSpecMode) {
                case MeasureSpec.AT_MOST:
                case MeasureSpec.UNSPECIFIED:
                    height = Math.max(starSolid.getHeight(), starStroke.getHeight());
                    return MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                default:
                    return super.measureHeight(heightMeasureSpec);
            }
        }
        @Override
        public void arrange() {
            // With one or no star there is no space between stars, so gap keeps its previous
            // value, initially 0.
            if(max <= 1) {
                return;
            }

            // Spreads leftover width evenly between stars; an exact width of 200 with three 40
            // pixel stars gives (200 - 120) / 2 = 40, and a result below spacing is raised to
            // spacing.
            gap = (int) ((getMeasuredWidth() - starSolid.getWidth() * max) / (float)(max - 1));

            if(gap < spacing ) {
                gap = spacing;
            }
        }
        @Override
        public void drawStars(Canvas canvas) {
            double y = -starSolid.getHeight()/2 + getMeasuredHeight()/2D;
            for (int index = 0; index < max; index++) {
                // A star is filled while its 1-based position is within rating, so rating 2 fills
                // the first two stars and leaves the rest outlined.
                Bitmap bitmap = (index + 1 <= rating) ? starSolid : starStroke;
                canvas.drawBitmap(bitmap, (gap + bitmap.getWidth()) * index,
                        (float) y, paint);
            }
        }
    }

    private class CircularStrategy extends RatingStrategy {

        private float offset;

        @Override
        public void arrange() {
            // The bitmaps' own measurement is used, since this strategy keeps the default measure
            // and sizes itself from the view width.
            float max = Math.max(starSolid.getHeight(), starSolid.getWidth());
            float width = getMeasuredWidth();
            // The arc radius; for a width of 200 and a 40 pixel star, offset is 0.7071 * 200 - 40,
            // roughly 101.4.
            offset = (float) (Math.sqrt(2.0)/2.0 * width - max);
        }

        @Override
        public void drawStars(Canvas canvas) {
            if(max == 0) {
                return;
            }
            float viewW = getMeasuredWidth();
            float viewH = getMeasuredHeight();
            // A single star is centred in the view and is filled only when rating equals 1.
            if(max == 1) {
                Bitmap bitmap = rating == max ? starSolid : starStroke;
                float size = -Math.max(bitmap.getWidth(), bitmap.getHeight())/2;

                canvas.drawBitmap(bitmap, viewW/2 + size, viewH/2 + size, paint);
                return;
            }
            // stars are spread over a 90 degree arc, from 135 down to 45 degrees
            float perAngle = 90F / (max - 1);
            float angle;
            for (int index = 0; index < max; index++) {
                Bitmap bitmap = (index + 1 <= rating) ? starSolid : starStroke;

                angle = 135F - perAngle * index;
                float radius = (float) Math.toRadians(angle);
                double x = viewW/2F + offset*Math.cos(radius);
                // The circle centre sits offset + half a star below the top; with offset 101.4 and
                // a 40 pixel star, the 90 degree star lands at x 100, y 20, and the 135 degree
                // star at about x 28.3, y 49.7.
                double y = offset + bitmap.getHeight()/2 - offset*Math.sin(radius);
                Matrix matrix = new Matrix();
                // Rotating by 90 - angle about the bitmap's centre tilts each star along the arc:
                // -45 degrees at 135, none at 90 and 45 degrees at 45.
                matrix.postRotate(90-angle, (float) (bitmap.getWidth() / 2D), (float) (bitmap.getHeight()/2D));
                // After rotation, the translation moves the bitmap's centre onto the computed
                // point (x, y).
                matrix.postTranslate((float) x-bitmap.getWidth()/2, (float) y-bitmap.getHeight()/2);
                canvas.drawBitmap(bitmap, matrix, paint);
            }
        }
    }
}
