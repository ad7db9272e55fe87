/*
 * Draws an opaque mask over registered text views and lets the user erase it by finger, reporting
 * words once their area is uncovered. Each added TextView gets a padded ScratchArea with probe
 * dots along its centre line. Touches arrive directly or are forwarded from the touch-range view
 * with translated coordinates; they punch transparent circles and strokes into an offscreen bitmap
 * and mark nearby dots scratched. On finger up, an area whose dots are all scratched becomes
 * revealed, and a later tap that starts and ends inside a revealed area passes its word to the
 * ScratchListener. setStretchable turns scratching on or off, recolours the mask and can play a
 * timed diagonal stroke across the second view.
 */
package com.solvilix.listen.misc.cview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.activity.CourseReviewActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ScratchView extends View implements View.OnTouchListener {

    /**
     * State of the teaching stroke: it runs from (startX, startY) toward (endX, endY), and each
     * timer cycle moves scratchX right by stepX and scratchY up by stepY.
     */
    private float endX;
    private float endY;
    private float startX;
    private float startY;
    private float stepX;
    private float stepY;
    private float scratchX;
    private float scratchY;

    /**
     * Path of the teaching stroke, rebuilt on each animated setStretchable; the finger stroke uses
     * scratchPath instead.
     */
    private Path path;

    private Paint maskPaint;
    private Rect tempRect;
    private List<View> scratchViews;
    /**
     * Colour given to maskPaint at the next mask rebuild: green while stretchable, white
     * otherwise.
     */
    private int maskColor;

    /**
     * Previous touch point, used as the quadTo control point on the next move.
     */
    float lastX = 0.0f;
    float lastY = 0.0f;
    /**
     * Radius of the erase circles and of the hit distance around each dot.
     */
    float radius = 0.0f;
    /**
     * Revealed area the current gesture started in; it is cleared when the finger leaves it or the
     * gesture is cancelled, and consumed on finger up.
     */
    ScratchArea currentArea = null;


    private View touchRangeView = null;
    private Bitmap maskBitmap = null;
    private Canvas maskCanvas = null;
    private Paint linePaint = null;
    private Paint pathPaint = null;
    private Paint dotPaint = null;
    private Path scratchPath = null;

    private int scratchWidth = 0;
    private int scratchHeight = 0;
    private ArrayList<ScratchArea> areas = new ArrayList<ScratchArea>();

    /**
     * Either flag makes the next onDraw discard the mask bitmap and repaint every view's mask,
     * which also wipes all scratches made so far.
     */
    private boolean pendingViewsRedraw = false;
    private boolean stretchable = false;
    private boolean stretchChanged = false;

    /**
     * Window positions of the touch-range view and of this view, captured once after the first
     * layout; onTouch uses their difference to map coordinates.
     */
    private int touchRangeX;
    private int touchRangeY;
    private int windowX;
    private int windowY;

    private TeachingTickListener teachingListener;
    private ScratchListener scratchListener;
    private ListenActivity activity;

    /**
     * onScratchStart fires on every handled touch event that lands inside this view, moves
     * included; onWordScratched receives a revealed area's text.
     */
    public interface ScratchListener {
        public void onScratchStart();
        public void onWordScratched(String word);
    }

    /**
     * Receives the teaching stroke's current point after each drawing step, and one final call
     * once it reaches the end.
     */
    public interface TeachingTickListener {
        public void onProgress(float scratchX, float scratchY);
        public void onFinish();
    }


    /**
     * 讲解的删除线倒计时逻辑
     */
    private CountDownTimer tickTimer = new CountDownTimer(100, 95) {

        // Draws the stroke so far: a dot at the start, the path extended to the current point, and
        // a dot there. The transparent SRC paints replace mask pixels, so these shapes become
        // holes; invalidate makes onDraw show them.
        @Override
        public void onTick(long millis) {

        if(maskCanvas == null) return;
            maskCanvas.drawCircle(startX, startY, radius, dotPaint);
            path.lineTo(scratchX, scratchY);
            maskCanvas.drawPath(path, pathPaint);
            maskCanvas.drawCircle(scratchX, scratchY, radius, dotPaint);
            teachingListener.onProgress(scratchX, scratchY);
            invalidate();
        }

        // Advances one step and restarts the timer until either coordinate passes its end. For
        // example, a 205×50 view gives stepX 20 and stepY 5 (integer division); after ten steps y
        // reaches 0 and the stroke stops while x is still 5 short of endX.
        @Override
        public void onFinish() {
            if(maskCanvas == null) return;

            scratchX += stepX;
            scratchY -= stepY;

            // 检测是否绘制完成
            boolean check = (scratchX >= endX || scratchY <= endY);

            if(!check){
                tickTimer.start();
            }else{
                tickTimer.cancel();
                maskCanvas.drawCircle(endX, endY, radius, dotPaint);
                // Once finished, the second area counts as fully scratched, so a tap on it reports
                // its word without any erasing by the user.
                if(areas.size() > 1){
                    ScratchArea area = areas.get(1);
                    area.revealed = true;
                    for(ScratchArea.ScratchDot dot : area.dots){
                        dot.scratched = true;
                    }
                }
                teachingListener.onFinish();
                invalidate();
            }
        }
    };

    /**
     * The context must be a ListenActivity; its resources supply all colours and sizes.
     */
    public ScratchView(Context context) {
        super(context);
        activity = (ListenActivity) context;
        init();
    }

    /**
     * Sets up a white fill paint for the mask, thin green lines for its hatching, and transparent
     * SRC stroke and fill paints that turn mask pixels transparent when erasing.
     */
    private void init(){

        scratchViews = new ArrayList<View>();
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(activity.getResources().getColor(R.color.color_fff_white));
        maskPaint.setStyle(Paint.Style.FILL);
        tempRect = new Rect();

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(activity.getResources().getColor(R.color.color_298_green));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);

        pathPaint = new Paint();
        pathPaint.setAntiAlias(true);
        pathPaint.setColor(getResources().getColor(android.R.color.transparent));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        pathPaint.setStrokeWidth(activity.getResources().getDimension(R.dimen.width10));

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(getResources().getColor(android.R.color.transparent));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        scratchPath = new Path();

        radius = activity.getResources().getDimension(R.dimen.width5);
        // The listener removes itself, so the window positions reflect the first layout only.
        // touchRangeView is read here rather than in init, which lets the multi-argument
        // constructors assign it after init.
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
                int[] curr = new int[2];
                int[] touch = new int[2];
                getLocationInWindow(curr);
                windowX = curr[0];
                windowY = curr[1];
                if(touchRangeView != null){
                    touchRangeView.getLocationInWindow(touch);
                    touchRangeX = touch[0];
                    touchRangeY = touch[1];
                }
            }
        });
    }

    /**
     * Inclusive bounds check in this view's coordinates; it only decides whether onScratchStart is
     * called.
     */
    private boolean isInsideView(float x, float y){
        return x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight();
    }

    /**
     * Strict test, so a point lying on an edge is outside; a null rect never matches.
     */
    private boolean isInsideRect(float x, float y, RectF rect){
        if(rect == null) return false;
        return x > rect.left && x < rect.right && y > rect.top && y < rect.bottom;
    }

    /**
     * Marks at most one dot per call: the first dot, in area order, whose squared distance is
     * below radius squared. With radius 5, a dot 3 px right and 3 px down (18 < 25) is scratched;
     * one 4 and 4 away (32) is not.
     */
    private void scratchDotsAt(float x, float y){
        for(ScratchArea area : areas){
            for(ScratchArea.ScratchDot dot : area.dots){
                double distance = Math.pow(dot.dotX - x, 2) + Math.pow(dot.dotY - y, 2);
                if(distance < Math.pow(radius, 2)){
                    dot.scratched = true;
                    return;
                }
            }
        }
    }

    /**
     * Fills one view's mask rectangle, then hatches it with 45-degree lines spaced one interval
     * apart, each running from the left or bottom edge to the top or right edge.
     */
    private void drawMask(float startX, float startY, float width, float height){
        float right = startX + width;
        float bottom = startY + height;
        tempRect.set((int) startX, (int) startY, (int) right, (int) bottom);

        maskCanvas.drawRect(tempRect, maskPaint);

        // 画背景上的细线
        float interval = activity.getResources().getDimension(R.dimen.width1);
        float stx = startX;
        float walkX = stx;
        float sty = startY;
        float walkY = sty;
        // walkY steps down the left edge and, once past the bottom, slides stx along it; walkX
        // does the same along the top edge and then down the right edge via sty. For a 3×2 rect
        // with interval 1 this draws the lines (0,1)-(1,0), (0,2)-(2,0), (1,2)-(3,0) and
        // (2,2)-(3,1), then a zero-length line at (3,2), after which stx exceeds right minus
        // interval and the loop ends.
        while(stx <= right - interval && sty <= bottom - interval){
            walkY += interval;
            float lineStartY;
            if(walkY > bottom){
                stx = walkY - bottom + startX;
                lineStartY = bottom;
            }else{
                lineStartY = walkY;
            }

            walkX += interval;
            float lineEndX;
            if(walkX > right){
                sty = walkX - right + startY;
                lineEndX = right;
            }else{
                lineEndX = walkX;
            }
            maskCanvas.drawLine(stx, lineStartY, lineEndX, sty, linePaint);
        }

    }

    /**
     * 给句子添加可Scratch的块区域
     *
     * @param view
     */
    private void addArea(TextView view) {
        // The hit box is padded by 5 px on each side. It is relative to this view's position, the
        // same origin the mask and touch coordinates use.
        RectF rect = new RectF(view.getX() - getX() - 5, view.getY() - getY() - 5, view.getX() - getX() + view.getWidth() + 5, view.getY() - getY() + view.getHeight() + 5); // 充分的点击区域
        // The word is the view's text at the time of its layout; ScratchArea derives its dot count
        // from it.
        String word = view.getText() + "";
        ScratchArea area = new ScratchArea(rect, word);

        areas.add(area);
    }

    /**
     * Forgets all views and areas and stops the teaching stroke but keeps the current mask bitmap,
     * which is still drawn until an added view or a stretch change triggers a rebuild.
     */
    public void reset(){
        scratchViews.clear();
        areas.clear();
        tickTimer.cancel();
        scratchPath.reset();
        stretchable = false;
        stretchChanged = false;
        pendingViewsRedraw = false;

        maskColor = activity.getResources().getColor(R.color.color_fff_white);
        maskPaint.setColor(maskColor);
    }

    /**
     * 设置背景显示状态
     *
     * @param stretchable
     */
    public void setStretchable(boolean stretchable, boolean animate) {
        // stretchChanged is set only on a real change, so a repeated call with the same value does
        // not rebuild the mask.
        if (this.stretchable != stretchable) {
            this.stretchable = stretchable;
            stretchChanged = true;
        }

        // While stretchable, touches on the touch-range view are routed to onTouch; turning it off
        // detaches that listener, and onTouchEvent then ignores input.
        if (stretchable) {

            if(touchRangeView != null) touchRangeView.setOnTouchListener(this);
            maskColor = activity.getResources().getColor(R.color.color_dfe_green);

            // The teaching stroke needs at least two views and always uses the second one.
            if(animate && scratchViews.size() >= 2){
                View view = (TextView) scratchViews.get(1);

                if(view != null){
                    path = new Path();
                    // In this view's coordinates, the stroke runs from the view's left edge at a y
                    // equal to its height up to its right edge at y 0.
                    startX = view.getX() - getX();
                    startY = view.getHeight();
                    endX = startX + view.getWidth();
                    endY = 0;
                    stepX =  view.getWidth()/ 10;
                    stepY =  view.getHeight()/ 10;
                    scratchX = startX;
                    scratchY = startY;
                    path.moveTo(scratchX, scratchY);
                    tickTimer.start();
                }
            }
        } else {
            if(touchRangeView != null) touchRangeView.setOnTouchListener(null);
            maskColor = activity.getResources().getColor(R.color.color_fff_white);
        }

        invalidate();
    }

    public int[] getLocation(){
        int[] location = new int[2];
        getLocationInWindow(location);
        return location;
    }

    public boolean getStretchable(){
        return stretchable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rebuilding needs scratchSizeView set and laid out with a non-zero size, because
        // createBitmap rejects a zero width or height.
        if (pendingViewsRedraw || stretchChanged) {

            stretchChanged = false;
            maskPaint.setColor(maskColor);
            scratchWidth = scratchSizeView.getWidth();
            scratchHeight = scratchSizeView.getHeight();
            maskBitmap = Bitmap.createBitmap(scratchWidth, scratchHeight, Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(maskBitmap);

            pendingViewsRedraw = false;

            // 绘制背景
            for (View view : scratchViews) {
                // View positions are made relative to this view, the same origin the area bounds
                // and touch points use.
                drawMask(view.getX()-getX(), view.getY()-getY(), view.getWidth(), view.getHeight());
            }
        }

        // The finger stroke is redrawn onto the mask every frame while stretchable; redrawing
        // pixels that are already cleared changes nothing.
        if(pathPaint != null && maskCanvas != null && scratchPath != null){
            if(stretchable){
                maskCanvas.drawPath(scratchPath, pathPaint);
            }
        }

        if(maskBitmap != null){
            // The bitmap is drawn at this view's origin, so mask coordinates equal view
            // coordinates.
            canvas.drawBitmap(maskBitmap, 0, 0, new Paint());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Maps a point in the touch-range view into this view by adding that view's window offset
        // and subtracting this view's. With the range view at window y 100 and this view at y 300,
        // a touch at y 350 becomes 150. The event is always consumed.
        event.setLocation(event.getX() + touchRangeX - windowX, event.getY() + touchRangeY - windowY);
        onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returning false while not stretchable leaves the event to other handlers.
        if (!stretchable)
            return false;
        int action = event.getAction();
        float currX = event.getX();
        float currY = event.getY();

        if(isInsideView(currX, currY)) scratchListener.onScratchStart();

        switch (action) {
            // A down inside a revealed area only arms the word tap. In every case an erase dot is
            // drawn and a new finger stroke starts here.
            case MotionEvent.ACTION_DOWN:
                boolean hitArea = false;
                for (ScratchArea area : areas) {
                    RectF bound = area.bounds;
                    System.out.println("currX--->" + currX + "  " + currY);
                    System.out.println("bound--->" + bound.centerX());
                    if (isInsideRect(currX, currY, bound) && area.revealed) {
                        currentArea = area;
                        hitArea = true;
                        break;
                    }
                }
                // 点中已刮开的块区域时不再刮点
                if (!hitArea) {
                    scratchDotsAt(currX, currY);
                }
                if (dotPaint != null && maskCanvas != null) {
                    maskCanvas.drawCircle(currX, currY, radius, dotPaint);
                }
                if (scratchPath != null) {
                    scratchPath.reset();
                    scratchPath.moveTo(currX, currY);
                }
                lastX = currX;
                lastY = currY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaving the armed area cancels the word tap for the rest of the gesture.
                if(currentArea != null && !isInsideRect(currX, currY, currentArea.bounds)) currentArea = null;
                scratchDotsAt(currX, currY);
                if (scratchPath != null) {
                    // With the last point as control point, each segment is in effect a straight
                    // line to the new point.
                    scratchPath.quadTo(lastX, lastY, currX, currY);
                }
                lastX = currX;
                lastY = currY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (action == MotionEvent.ACTION_CANCEL) currentArea = null;
                // A word is reported only if the gesture began in a revealed area and stayed
                // within its bounds until it ended.
                if (currentArea != null && currentArea.revealed  && isInsideRect(currX, currY, currentArea.bounds)) {
                    scratchListener.onWordScratched(currentArea.text);
                    currentArea = null;
                }
                // 检测放手后块区域是否刮开
                for(ScratchArea area : areas){
                    // An area with no dots (blank text) counts as revealed. Nothing here unmarks a
                    // dot, so once revealed an area stays revealed.
                    boolean revealed = true;
                    for(ScratchArea.ScratchDot dot : area.dots){
                        if(!dot.scratched) {
                            revealed = false;
                            break;
                        }
                    }
                    area.revealed = revealed;
                }
                if (dotPaint != null && maskCanvas != null) {
                    maskCanvas.drawCircle(currX, currY, radius, dotPaint);
                }
                break;
            default:
        }

        // Every handled event triggers a redraw so new dots and stroke segments show.
        invalidate();
        return true;
    }

    public void setOnTeachingTickListener(TeachingTickListener teachingListener) {
       this.teachingListener = teachingListener;
    }

    /**
     * This view's size becomes the mask bitmap size at each rebuild.
     */
    public void setScratchSizeByView(View comparePosView){
        this.scratchSizeView = comparePosView;
    }

    public void setScratchViewListener(ScratchListener scratchListener){
        this.scratchListener = scratchListener;
    }

    public void setTouchRangeByView(View scratchRangeView){
        this.touchRangeView = scratchRangeView;
    }

    /**
     * The view is cast to TextView, so only TextViews may be passed. Its area is added after its
     * next layout, when position and size are known; its mask is painted at the next onDraw.
     */
    public void addScratchView(View view) {
        final TextView textView = (TextView) view;
        if (view != null) {
            scratchViews.add(view);
            pendingViewsRedraw = true;
            ViewTreeObserver vto = textView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver obs = textView.getViewTreeObserver();
                    obs.removeGlobalOnLayoutListener(this);
                    addArea(textView);
                }
            });
        }
    }


    private View scratchSizeView;

    public ScratchView(Context context, View touchRangeView) {
        this(context);
        activity = (CourseReviewActivity) context;
        this.touchRangeView = touchRangeView;
    }

    public ScratchView(Context context, View touchRangeView, int scratchWidth, int scratchHeight) {
        this(context, touchRangeView);
        // onDraw overwrites these with scratchSizeView's size when it rebuilds the mask.
        this.scratchWidth = scratchWidth;
        this.scratchHeight = scratchHeight;
    }

    /**
     * Hit box and probe dots for one word. revealed is recomputed on each finger up and is also
     * set by the finished teaching stroke.
     */
    class ScratchArea{
        RectF bounds;
        String text;
        boolean revealed = false;
        ScratchDot[] dots;


        public ScratchArea(RectF bounds, String text){
            this.bounds = bounds;
            this.text = text;
            initDots();
        }

        private void initDots(){
            int len = 0;
            // One dot per started group of three characters, spread evenly across the width on the
            // vertical centre. For example, "hello" gets 2 dots, placed at left + 33.3 and left +
            // 66.7 in a 100 px wide box. Blank text gives no dots.
            if(StringUtils.isNotBlank(text)) len = (int) Math.ceil(1.0f * text.length() / 3);

            float width = 0;
            float height = 0;

            if(bounds != null){
                width = bounds.right - bounds.left;
                height = bounds.bottom - bounds.top;
                float w = width / (len + 1);
                float h = height / 2;

                dots = new ScratchDot[len];

                for (int i = 1; i <= len; i++) {
                    dots[i - 1] = new ScratchDot();
                    dots[i - 1].dotX = i * w + bounds.left;
                    dots[i - 1].dotY = h + bounds.top;
                }
            }
        }


        /**
         * A probe point in this view's coordinates; scratched is set once a touch passes within
         * radius of it.
         */
        class ScratchDot{
            float dotX;
            float dotY;
            boolean scratched = false;
        }
    }

}
