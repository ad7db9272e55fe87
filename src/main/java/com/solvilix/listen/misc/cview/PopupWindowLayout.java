/*
 * Draws one or more speech-bubble popups over its area, each a rounded rectangle with a triangular
 * arrow whose tip sits on an anchor point, and a TextView child that shows the text. Callers build
 * PopupItems with the chained setters and pass them to addItem, which keeps the item and adds its
 * TextView as a child. On each measure pass, every item's width, arrow and bounds are recomputed
 * from its text and anchor, and its TextView's layout params are sized to match. onLayout then
 * places each TextView inside those bounds, and onDraw paints the rectangle and arrow behind it.
 * The bounds are stored on the item, so layout and drawing rely on a measure pass having run after
 * the last change.
 */
package com.solvilix.listen.misc.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvilix.listen.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowLayout extends FrameLayout {
    // Arrow directions used by PopupItem.setDirection
    private static final int DIRECTION_UP = 1;
    private static final int DIRECTION_DOWN = 2;

    /**
     * Holds one popup's geometry, paints and TextView, and the enclosing layout reads its private
     * fields directly. Geometry setters such as the anchors, margins and arrow paddings only store
     * a value, which is used on the next measure pass.
     */
    public static class PopupItem {
        /* render size */
        private float width;
        private float height = 0;
        private float minWidth = 0;

        private float anchorX = 0;
        private float anchorY = 0;

        /* arrow size*/
        private float arrowSize = 0;
        private double arrowHeight;
        private double arrowWidth;
        /**
         * Moves the arrow base past the rectangle edge. setDirection keeps its sign matching
         * arrowHeight, so with the default -1 the base ends one pixel inside the rectangle for
         * either direction.
         */
        private float arrowOffset = -1;
        private float arrowPaddingH=0;
        private float arrowPaddingV=0;

        private float verticalPadding = 0;
        private float marginLeft = 0;
        private float marginRight = 0;

        /* text params */
        private float textWidth;
        private String text;
        protected float textScale = 1;

        /**
         * DIRECTION_DOWN puts the bubble above the anchor with the arrow pointing down to it, and
         * DIRECTION_UP puts the bubble below the anchor.
         */
        private int direction = DIRECTION_DOWN;
        private boolean visible = true;

        private Paint bgPaint = new Paint();
        private Paint textPaint = new Paint();
        private RectF bounds;
        private Path arrowPath;

        private TextView textView;

        public PopupItem(Context context) {
            bgPaint.setColor(context.getResources().getColor(R.color.color_6ca_green));
            bgPaint.setAntiAlias(true);

            textPaint.setAntiAlias(true);

            bounds = new RectF();
            arrowPath = new Path();

            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            // The 60 by 60 size is only a starting value; onMeasure replaces the width and height
            // from the text before layout.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(60, 60);
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            // Both arrow paddings are still 0 here. Paddings set later take effect when
            // updateWidth calls setArrowSize again during measure.
            setArrowSize(15);
            setTextColor(Color.WHITE);
            // getDimension returns pixels, and setTextSize applies that pixel size to both the
            // measuring paint and the TextView.
            setTextSize(context.getResources().getDimension(R.dimen.textsize16));
        }

        public PopupItem setHeight(float height) {
            this.height = height;
            return this;
        }

        public PopupItem setArrowPaddingH(float padding) {
            this.arrowPaddingH = padding;
            return this;
        }

        public PopupItem setArrowPaddingV(float padding) {
            this.arrowPaddingV = padding;
            return this;
        }

        public PopupItem setArrowSize(float size) {
            this.arrowSize = size;

            // With a 30 degree angle, the arrow height is half the size and the base width is
            // about 1.73 times the size. For size 15 that gives about 7.5 by 25.98 before the
            // paddings are added. The horizontal padding is added to the height and the vertical
            // padding to the width.
            double radians = Math.toRadians(30);
            this.arrowHeight = Math.sin(radians) * this.arrowSize + arrowPaddingH;
            this.arrowWidth = (Math.cos(radians) * this.arrowSize) * 2 + arrowPaddingV;
            return this;
        }

        /**
         * Only the signs change. DOWN forces arrowHeight negative and arrowOffset not positive, UP
         * forces both not negative, and any other value leaves them as they are.
         */
        public PopupItem setDirection(int direction) {
            this.direction = direction;
            if (direction == DIRECTION_DOWN) {
                if (this.arrowHeight > 0) {
                    this.arrowHeight = -this.arrowHeight;
                }
                if (this.arrowOffset > 0) {
                    this.arrowOffset = -this.arrowOffset;
                }
            } else if (direction == DIRECTION_UP) {
                if (this.arrowHeight < 0) {
                    this.arrowHeight = -this.arrowHeight;
                    this.arrowOffset = -this.arrowOffset;
                }
                if (this.arrowOffset < 0) {
                    this.arrowOffset = -this.arrowOffset;
                }
            }
            return this;
        }

        public PopupItem setAnchorX(float x) {
            this.anchorX = x;
            return this;
        }

        public PopupItem setAnchorY(float y) {
            this.anchorY = y;
            return this;
        }

        public PopupItem setMarginLeft(float marginLeft) {
            this.marginLeft = marginLeft;
            return this;
        }

        public PopupItem setMarginRight(float marginRight) {
            this.marginRight = marginRight;
            return this;
        }

        /**
         * The width is measured on the plain string with the unscaled paint, so enlarged spans
         * show up only in the height, through textScale. The height is the font's line height
         * times textScale plus 6 px above and below: for a 20 px line and a 1.5 span, 20 * 1.5 +
         * 12 = 42.
         */
        public PopupItem setSpannableText(SpannableString text) {
            this.text = text.toString();

            int length = text.length();
            RelativeSizeSpan[] sizeSpans = text.getSpans(0, length, RelativeSizeSpan.class);
            if (sizeSpans.length == 0) {
                textScale = 1;
            } else {
                // Each RelativeSizeSpan can only raise textScale, so the largest factor found is
                // kept.
                for (RelativeSizeSpan rss : sizeSpans) {
                    textScale = Math.max(rss.getSizeChange(), textScale);
                }
            }

            textWidth = textPaint.measureText(text.toString());
            textView.setText(text);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            setHeight((fontMetrics.descent - fontMetrics.ascent) * textScale + 6 + 6);
            return this;
        }

        /**
         * Keeps the current textScale, so a scale from an earlier spannable text still enlarges
         * the height. The width uses textPaint and the height uses the TextView's own paint;
         * setTextSize gives both the same pixel size.
         */
        public PopupItem setText(String text) {
            this.text = text;
            textWidth = textPaint.measureText(this.text);
            textView.setText(this.text);
            Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
            setHeight((fontMetrics.descent - fontMetrics.ascent) * textScale + 6 + 6);

            return this;
        }

        public PopupItem setTextColor(int color) {
            textView.setTextColor(color);
            return this;
        }

        public PopupItem setTextSize(float size) {
            textPaint.setTextSize(size);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            return this;
        }

        /**
         * Hiding clears the arrow path and hides the TextView, and onDraw skips a hidden item's
         * background and arrow. The parent cast means the item must already have been added with
         * addItem before it is hidden.
         */
        public PopupItem setVisible(boolean visible) {
            this.visible = visible;
            if (!this.visible) {
                arrowPath.reset();
                textView.setVisibility(View.GONE);
                ((ViewGroup) textView.getParent()).invalidate();
            } else {
                textView.setVisibility(View.VISIBLE);
            }

            return this;
        }

        /**
         * The width becomes at least minWidth plus the text margin. The TextView gets the same
         * minimum so that its own measurement agrees.
         */
        public PopupItem setMinWidth(float minWidth) {
            this.minWidth = minWidth;
            textView.setMinWidth((int) this.minWidth);
            updateWidth(textWidth);
            return this;
        }

        /**
         * Extra width is the larger of 12 px and a sixth of the text width. For textWidth 120 and
         * minWidth 0, the width is 120 + 20 = 140. setArrowSize recomputes the arrow from the
         * current size and paddings and resets arrowHeight as positive, so it is called first and
         * setDirection then reapplies the sign.
         */
        protected final void updateWidth(float textWidth) {
            float textMargin = Math.max(12.f, textWidth / 6);
            this.width = Math.max(this.minWidth, textWidth) + textMargin;
            this.setArrowSize(this.arrowSize);
            this.setDirection(direction);
        }

        public float getHeight() {
            return height;
        }

        public double getArrowHeight() {
            return arrowHeight;
        }

        public float getAnchorX() {
            return anchorX;
        }

        public float getAnchorY() {
            return anchorY;
        }

        public float getWidth() {
            return width;
        }

        public TextView getTextView() {
            return textView;
        }

        public boolean isVisible() {
            return visible;
        }

        public PopupItem setVerticalPadding(float verticalPadding) {
            this.verticalPadding = verticalPadding;
            return this;
        }
    }

    public static PopupItem newItem(Context context) {
        return new PopupItem(context);
    }

    /**
     * Backgrounds and arrows are painted in insertion order, so a later item's shape covers an
     * earlier one where they overlap.
     */
    private List<PopupItem> items = new ArrayList<PopupItem>();

    public PopupWindowLayout(Context context) {
        super(context);
        // Only this constructor sets full-size layout and 0.9 alpha. Every constructor enables
        // drawing: without setWillNotDraw(false), onDraw is skipped for this ViewGroup.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                                              LayoutParams.MATCH_PARENT));
        setAlpha(0.9f);
        setWillNotDraw(false);

    }
    public PopupWindowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }
    public PopupWindowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * Both corner radii come from the same dimension resource, which gives circular corners.
     */
    private void drawBackground(Canvas canvas, PopupItem item) {
        canvas.drawRoundRect(item.bounds, getResources().getDimension(R.dimen.width3),
                             getResources().getDimension(R.dimen.width3), item.bgPaint);
    }

    /**
     * Rebuilds the item's path on every draw, so only the arrow at the current anchor is drawn and
     * the triangles don't pile up.
     */
    private void drawArrow(Canvas canvas, PopupItem item) {
        item.arrowPath.reset();
        // The tip sits on the anchor, and the base is a horizontal edge arrowWidth wide at anchorY
        // + arrowHeight + arrowOffset. The sign of arrowHeight therefore decides whether the arrow
        // points up or down.
        item.arrowPath.moveTo(item.anchorX, item.anchorY);
        item.arrowPath.lineTo((float) (item.anchorX + item.arrowWidth / 2),
                              (float) (item.anchorY + item.arrowHeight + item.arrowOffset));
        item.arrowPath.lineTo((float) (item.anchorX - item.arrowWidth / 2),
                              (float) (item.anchorY + item.arrowHeight + item.arrowOffset));
        item.arrowPath.close();
        canvas.drawPath(item.arrowPath, item.bgPaint);
    }

    /**
     * The item is laid out and drawn only after the next measure pass computes its bounds; adding
     * the TextView as a child requests that layout.
     */
    public void addItem(PopupItem item) {
        items.add(item);
        addView(item.textView);
    }

    /**
     * Horizontally, the rectangle is centred on anchorX and then pushed inside the root view's
     * width less the item's margins. The right edge is checked last, so an item wider than that
     * space lines up with the right limit. For anchorX 50, width 140 and a root at x 0 with no
     * margins, left starts at -20 and is moved to 0, with right at 140. The arrow is still drawn
     * at anchorX, so it stays on the anchor while the bubble shifts.
     */
    protected void computeBounds(RectF bounds, PopupItem item) {
        float paddingLeft = 0;
        float paddingRight = 0;

        View view = getRootView();

        if (view != null) {
            paddingLeft = view.getX() + item.marginLeft;
            paddingRight = view.getX() + view.getWidth() - item.marginRight;
        }

        bounds.left = item.anchorX - item.width / 2;
        bounds.right = bounds.left + item.width;
        if (bounds.left < paddingLeft) {
            bounds.left = paddingLeft;
            bounds.right = paddingLeft + item.width;
        }
        if (bounds.right > paddingRight) {
            bounds.left = paddingRight - item.width;
            bounds.right = paddingRight;
        }

        // The arrow base row, at anchorY + arrowHeight, is the rectangle's top for UP and its
        // bottom for DOWN, and the box is height plus verticalPadding tall. Any other direction
        // leaves top at its previous value.
        if (item.direction == DIRECTION_UP) {
            bounds.top = (float) (item.anchorY + item.arrowHeight);
        } else if (item.direction == DIRECTION_DOWN) {
            bounds.top = (float) (item.anchorY + item.arrowHeight - (item.height + item.verticalPadding));
        }

        bounds.bottom = bounds.top + item.height + item.verticalPadding;
    }

    /**
     * Only clears the stored triangles. drawArrow rebuilds the path for every visible item, so the
     * arrows reappear on the redraw that invalidate requests.
     */
    public void resetPaths() {
        for (PopupItem item : items) {
            item.arrowPath.reset();
        }
        invalidate();
    }

    /**
     * Empties the list and removes the TextViews that addItem added.
     */
    public void clearItems() {
        for (PopupItem item : items) {
            removeView(item.textView);
        }
        items.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Runs before the children are drawn, so each TextView appears on top of its own bubble.
        for (PopupItem item : items) {
            if (item.visible) {
                drawBackground(canvas, item);
                drawArrow(canvas, item);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout's own child placement is not used. Each TextView is placed at its item's
        // bounds from the last measure pass, with top and bottom both raised by the bottomMargin
        // that onMeasure derives from textScale.
        for (PopupItem item : items) {
            FrameLayout.LayoutParams lp = (LayoutParams) item.textView.getLayoutParams();

            item.textView.layout((int) item.bounds.left, (int) item.bounds.top - lp.bottomMargin,
                                 (int) item.bounds.right, (int) (item.bounds.bottom - lp.bottomMargin));
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is recomputed from textWidth on each pass, which also reapplies the arrow
        // size, paddings and direction before the bounds are computed from it.
        for (PopupItem item : items) {
            measureChild(item.textView, widthMeasureSpec, heightMeasureSpec);
            item.updateWidth(item.textWidth);
            computeBounds(item.bounds, item);

            FrameLayout.LayoutParams layoutParams = (LayoutParams) item.textView.getLayoutParams();
            layoutParams.width = (int) item.width;
            layoutParams.height = (int) (item.height + item.verticalPadding);
            // A scale of 1 gives 0, and a span scale of 1.5 gives (1.5 - 1) * 6 = 3 px, which
            // onLayout subtracts from top and bottom.
            layoutParams.bottomMargin = (int) ((item.textScale - 1) * 6);
            item.textView.setLayoutParams(layoutParams);
        }
        // Runs last so that FrameLayout measures the children with the sizes just written into
        // their layout params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
