/*
 * A LinearLayout that passes its visibility changes, its measuring and its keyboard and panel
 * state queries to a PanelSwitchHelper bound to it in the constructor. An optional idle_height
 * attribute is read once at construction and handed to the helper. setVisibility lets the helper
 * swallow a change, while showPanel calls the superclass directly and so always shows the view.
 * Before each measure pass the helper may rewrite both measure specs.
 */
package com.solvilix.biz.common.keyboardpanel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solvilix.R;
import com.solvilix.biz.common.keyboardpanel.KeyboardPanelView;
import com.solvilix.biz.common.keyboardpanel.helper.PanelSwitchHelper;

public class KeyboardSwitchPanelLinearLayout extends LinearLayout implements KeyboardPanelView {

	private PanelSwitchHelper panelHelper;

	public KeyboardSwitchPanelLinearLayout(Context context) {
		this(context, null);
	}

	public KeyboardSwitchPanelLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KeyboardSwitchPanelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initAttributes(context, attrs, defStyleAttr);
	}

	private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
		// The helper is created before any attribute is read, so setIdleHeight has a target; when
		// attrs is null, as for a view built in code, no idle height is set.
		panelHelper = new PanelSwitchHelper(this);

		if (attrs != null) {
			TypedArray a = null;

			try {
				a = context.obtainStyledAttributes(attrs, R.styleable.KeyboardSwitchPanelLinearLayout, defStyleAttr, 0);

				// getDimension returns pixels and the cast truncates them; a missing attribute
				// gives 0.
				int idleHeight = (int) a.getDimension(R.styleable.KeyboardSwitchPanelLinearLayout_idle_height, 0);
				panelHelper.setIdleHeight(idleHeight);
			} finally {
				// This runs in finally, so the TypedArray is recycled even if reading it throws; a
				// is still null if obtainStyledAttributes itself threw.
				if (a != null) {
					a.recycle();
				}
			}
		}
	}

	@Override
	public boolean isKeyboardVisible() {
		return panelHelper.isKeyboardVisible();
	}

	@Override
	public void setVisibility(int visibility) {
		// A true result means the helper took over the change, so the view's own visibility is
		// left as it was.
		if (panelHelper.handleVisibilityChange(visibility)) {
			return;
		}

		super.setVisibility(visibility);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The helper returns the width spec at index 0 and the height spec at index 1.
		int[] newSpec = panelHelper.measure(widthMeasureSpec, heightMeasureSpec);

		super.onMeasure(newSpec[0], newSpec[1]);
	}

	@Override
	public boolean isPanelVisible() {
		return panelHelper.isPanelVisible();
	}

	@Override
	public void showPanel() {
		super.setVisibility(VISIBLE);
	}

	@Override
	public void resetState() {
		panelHelper.reset();
	}
}
