/*
 * Draws one photo, scaled to fill a fixed size and centre-cropped, with a delete icon in its
 * top-right corner. setImage sets the measured size and the icon's hit area; until it runs the
 * view measures 0 by 0 and draws nothing. A touch that goes down on the icon and comes back up
 * removes the view from its parent and then notifies the OnDeleteClickListener.
 */
package com.solvilix.biz.exam.assistant.main.common.writing.cview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.biz.common.utils.BitmapUtils;
import com.solvilix.biz.exam.assistant.R;

public class DeletableImageView extends View {

    /**
     * Holds the cropped copy from fitBitmap; it stays null until setImage, and onDraw skips
     * drawing while it is null.
     */
    private Bitmap bitmap = null;
    private Bitmap deleteIcon = null;

    private Paint paint;
    private boolean pressed = false;

    /**
     * These sizes belong to each instance. Its own setImage and initResources calls set them.
     */
    private int measuredWidth;
    private int measuredHeight;

    private int imageWidth;
    private int imageHeight;

    private float iconWidth;
    private float iconHeight;

    private IconCenter iconCenter;
    private OnDeleteClickListener deleteListener;

    public DeletableImageView(Context context) {
        super(context);
        initResources();
    }

    public DeletableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    public DeletableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    /**
     * Every constructor calls this. It rasterizes the delete drawable at its intrinsic size and
     * keeps that size for both drawing and hit-testing.
     */
    private void initResources() {
        Drawable icon = getResources().getDrawable(R.drawable.biz_exam_icon_photo_delete);
        deleteIcon = BitmapUtils.drawableToBitmap(icon, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        iconWidth = icon.getIntrinsicWidth();
        iconHeight = icon.getIntrinsicHeight();

        paint = new Paint();
        iconCenter = new IconCenter();
    }

    public void setImage(Bitmap bitmap, int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;

        // The requested size becomes the view's measured size, which onMeasure reports whatever
        // the parent asks.
        this.bitmap = fitBitmap(bitmap, this.measuredWidth = imageWidth, this.measuredHeight = imageHeight);

        // The hit area sits on the right edge, half an icon height down from the top.
        this.iconCenter.centerX = imageWidth;
        this.iconCenter.centerY = iconHeight / 2.0f;
        invalidate();
    }

    /* Bitmap需要被放大更多的那个尺寸缩放，然后居中裁剪比较大的那个边 */
    public Bitmap fitBitmap(Bitmap bitmap, int width, int height) {
        // For a 2000x1500 source fitted to 1040x260, scale = max(0.52, 0.173) = 0.52, giving
        // 1040x780 with offsetY = -260, so only the middle 260 rows remain.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        float scale = Math.max(width / (float) w, height / (float) h);
        float fitWidth = w * scale;
        float fitHeight = h * scale;
        float offsetX = (width - fitWidth) / 2.0f;
        float offsetY = (height - fitHeight) / 2.0f;
        RectF rect = new RectF(offsetX, offsetY, fitWidth + offsetX, fitHeight + offsetY);

        // The result always has exactly the target size and the source's config; whatever the
        // scaled rectangle puts outside it is clipped.
        Bitmap bmp = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(bitmap, null, rect, null);

        return bmp;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and reports the size set by setImage.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap == null) return;

        // 绘制照片
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);

        // 绘制右上角删除图标
        canvas.drawBitmap(deleteIcon, measuredWidth - iconWidth, 0.0f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so this view receives the whole gesture even when the
        // touch is away from the icon.
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press counts when x is right of centerX minus half the icon width and y is
                // above centerY plus half the icon height. With a 48-pixel icon on a 1040-wide
                // view, that is x > 1016 and y < 48.
                if (x > iconCenter.centerX - iconWidth / 2.0f && y < iconCenter.centerY + iconHeight / 2.0f) {
                    pressed = true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;

            case MotionEvent.ACTION_UP:
                // Only an up that follows a press on the icon deletes, and a cancel in between
                // clears the flag. The view removes itself from its parent before calling the
                // listener, so a listener has to be set by then.
                if (pressed) {
                    pressed = false;
                    ((ViewGroup) getParent()).removeView(this);
                    deleteListener.onDeleteClick(this);
                }

                break;
        }

        return true;
    }

    /**
     * Centre of the delete icon's hit area, which setImage fills in.
     */
    class IconCenter {
        float centerX;
        float centerY;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        deleteListener = listener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(DeletableImageView image);
    }
}
