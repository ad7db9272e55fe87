/*
 * Draws one dot per page in a horizontal row centred in the view, filling the dot at selectedIndex
 * with the selected paint and the rest with the other paint; an index outside 0 to pageCount - 1
 * highlights none.
 */
package com.solvilix.community.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.community.R;
import com.solvilix.util.ColorResolver;

/**
 * 页面指示器，一组圆点，每一个代表一页
 */
public class PageIndicator extends View {
	private Paint selectedPaint;
	private Paint unselectedPaint;

	private int radius;
	private int pageCount = 0;
	private int selectedIndex;
	private int dotSpacing;

	public PageIndicator(Context context) {
		super(context);
	}

	/**
	 * Only this constructor sets the paints, radius and spacing; the other two leave them unset.
	 */
	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Radius is the width1 dimension times 1.6, truncated: 4 px gives 6.
		radius = (int) ((double)context.getResources().getDimension(R.dimen.width1) * 1.6);
		dotSpacing =(int) context.getResources().getDimension(R.dimen.padding1);

		int selectedColor = ColorResolver.getColor(getContext(),
				R.color.base_green);

		selectedPaint = new Paint();
		selectedPaint.setAntiAlias(true);
		selectedPaint.setColor(selectedColor);

		int unselectedColor = getResources().getColor(
				R.color.biz_aluminum);

		unselectedPaint = new Paint();
		unselectedPaint.setColor(unselectedColor);
		unselectedPaint.setAntiAlias(true);
	}

	public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 点总宽度
		int drawWidth = pageCount * (radius + dotSpacing * 4);

		// 左边距
		int leftX = (getWidth() - drawWidth) / 2;

		int circleY = getMeasuredHeight() / 2;

		// 第一个圆心
		int circleX = leftX + radius;

		// With radius 6, spacing 4, three pages and width 200: drawWidth 3 * (6 + 16) = 66, leftX
		// 67, and centres at 73, 101 and 129, each 2 * 6 + 16 = 28 apart.
		for (int i = 0; i < pageCount; i++) {
			if (i == selectedIndex)
				canvas.drawCircle(circleX, circleY, radius, selectedPaint);
			else
				canvas.drawCircle(circleX, circleY, radius, unselectedPaint);

			circleX += radius * 2 + dotSpacing * 4;
		}
	}

	/**
	 * 设置选中的圆点
	 * @param selectedIndex
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		invalidate();
	}

	/**
	 * 设置页面个数
	 * @param pageCount
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
		// A single page or none hides the indicator entirely.
		if (this.pageCount <= 1){
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
	}
}
