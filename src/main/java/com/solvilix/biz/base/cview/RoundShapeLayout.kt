/*
 * Rounds each of the four corners of a RelativeLayout on its own, masking the children's drawing
 * and, if enabled, the view's own background. Corner radii come from XML attributes and are copied
 * once into an eight-value array during construction. Each size change rebuilds a rounded path
 * inside the padding and a region of the same shape. dispatchDraw uses the path to mask children
 * in an offscreen layer, and dispatchTouchEvent uses the region to turn away presses outside the
 * rounded shape.
 */
package com.solvilix.biz.base.cview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.widget.RelativeLayout

import com.solvilix.biz.base.R

class RoundShapeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private var mLeftTopRadius = 0f
        set(value) {
            field = value
            invalidate()
        }

    private var mRightTopRadius = 0f
        set(value) {
            field = value
            invalidate()
        }

    private var mLeftBottomRadius = 0f
        set(value) {
            field = value
            invalidate()
        }

    private var mRightBottomRadius = 0f
        set(value) {
            field = value
            invalidate()
        }

    private var mIsClipBackground = false
        set(value) {
            field = value
            invalidate()
        }

    private lateinit var mClipPath: Path
    private lateinit var mShapePaint: Paint
    private lateinit var mAreaRegion: Region
    private lateinit var mLayer: RectF
    /**
     * Holds x/y radius pairs in the order top-left, top-right, bottom-right, bottom-left, which is
     * the order Path.addRoundRect reads. Both values of a pair are equal, so each corner is a
     * circular arc.
     */
    private val radii = FloatArray(8)

    init {
        // initAttrs has to run before initShape, because initShape copies the radius fields into
        // radii and the path is later built from radii alone.
        initAttrs(context, attrs, defStyleAttr)
        initShape()
    }

    @SuppressLint("CustomViewStyleable")
    private fun initAttrs(context: Context, set: AttributeSet?, i: Int) {
        // Only the attributes actually set are visited. Any corner left unset keeps radius 0, and
        // the 0 dip fallback also converts to 0 px.
        val typed = context.obtainStyledAttributes(set, R.styleable.biz_tp_base_RoundShapeLayout, i, 0)
        (0 until typed.indexCount).map {
            typed.getIndex(it)
        }.forEach {
            when (it) {
                R.styleable.biz_tp_base_RoundShapeLayout_biz_tp_base_clip_background ->
                    mIsClipBackground = typed.getBoolean(it, false)

                R.styleable.biz_tp_base_RoundShapeLayout_biz_tp_base_round_left_top_radius ->
                    mLeftTopRadius = typed.getDimension(it, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.displayMetrics))

                R.styleable.biz_tp_base_RoundShapeLayout_biz_tp_base_round_left_bottom_radius ->
                    mLeftBottomRadius = typed.getDimension(it, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.displayMetrics))

                R.styleable.biz_tp_base_RoundShapeLayout_biz_tp_base_round_right_top_radius ->
                    mRightTopRadius = typed.getDimension(it, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.displayMetrics))

                R.styleable.biz_tp_base_RoundShapeLayout_biz_tp_base_round_right_bottom_radius ->
                    mRightBottomRadius = typed.getDimension(it, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.displayMetrics))

                else -> {
                }
            }
        }

        // The TypedArray goes back to the system here, so typed must not be read after this line.
        typed.recycle()
    }

    private fun initShape() {
        radii[0] = mLeftTopRadius
        radii[1] = mLeftTopRadius

        radii[2] = mRightTopRadius
        radii[3] = mRightTopRadius

        radii[4] = mRightBottomRadius
        radii[5] = mRightBottomRadius

        radii[6] = mLeftBottomRadius
        radii[7] = mLeftBottomRadius

        // The lateinit objects are created during init, so they already exist when onSizeChanged
        // and the draw methods first use them.
        mLayer = RectF()
        mClipPath = Path()
        mAreaRegion = Region()

        mShapePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // The layer covers the whole view, while the clip rect is inset by the padding. For
        // example, a 200x100 view with 10 px padding on every side gives the rect (10,10,190,90).
        mLayer.set(0f, 0f, width.toFloat(), height.toFloat())
        val rect = RectF().apply {
            left = paddingLeft.toFloat()
            top = paddingTop.toFloat()
            right = (width - paddingRight).toFloat()
            bottom = (height - paddingBottom).toFloat()
        }

        mClipPath.reset()
        mClipPath.addRoundRect(rect, radii, Path.Direction.CW)

        // Clipping to the rect's bounds turns the region into the fill area of the path, which the
        // touch test checks.
        mAreaRegion.setPath(
                mClipPath,
                Region(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (canvas == null) return

        // Children draw into an offscreen layer, so the xfermode mask blends only with their
        // pixels and leaves whatever is behind this view untouched.
        canvas.saveLayer(mLayer, null, Canvas.ALL_SAVE_FLAG)

        super.dispatchDraw(canvas)

        drawClipMask(canvas)

        canvas.restore()
    }

    private fun drawClipMask(canvas: Canvas) {
        // Up to API 26, DST_IN with the rounded path keeps child pixels only where the path is
        // painted. On later versions, DST_OUT paints the full rect minus the rounded path and
        // erases those pixels. Either way, only what lies inside the rounded shape stays visible.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            mShapePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            canvas.drawPath(mClipPath, mShapePaint)
        } else {
            mShapePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            val path = Path()
            val r = mLayer.width()
            val b = mLayer.height()
            path.addRect(0f, 0f, r, b, Path.Direction.CW)
            path.op(mClipPath, Path.Op.DIFFERENCE)
            canvas.drawPath(path, mShapePaint)
        }
    }

    override fun draw(canvas: Canvas) {
        if (canvas == null) return
        // clip canvas: the background is drawn inside draw() before onDraw, so it is clipped too
        if (mIsClipBackground) {
            // save and restore keep the clip limited to this draw pass.
            canvas.save()
            canvas.clipPath(mClipPath)
            super.draw(canvas)
            canvas.restore()
        } else {
            super.draw(canvas)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.dispatchTouchEvent(event)

        if (event.action == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is tested. Returning false there means this view does not take the
            // gesture, so a press on a rounded-off corner or in the padding is left to views
            // beneath. Event coordinates are local to the view, the same space as the region.
            if (!mAreaRegion.contains(event.x.toInt(), event.y.toInt())) {
                return false
            }
        }

        return super.dispatchTouchEvent(event)
    }
}
