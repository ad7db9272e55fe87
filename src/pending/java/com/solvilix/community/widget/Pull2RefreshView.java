/*
 * Puts a header above its other children and hides it with a negative top margin equal to its
 * height. A downward drag is taken over when the content child is at its top, onTouchEvent moves
 * the header margin with the finger, and a release with the margin above 0 starts a refresh while
 * anything less collapses it. Margin animations run through a Scroller that computeScroll copies
 * into the header's topMargin, and the listener is called once per refresh until refreshComplete.
 */
package com.solvilix.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.util.LogUtil;

/**
 * 顶部下拉刷新布局
 */
public class Pull2RefreshView extends LinearLayout {
	private Scroller scroller;
	private int lastY;
	/**
	 * initView replaces this with minus the height25 dimension, the header's height, so the margin
	 * hides it exactly.
	 */
	private int hiddenMargin = -60;

	private LinearLayout progressLayout;
	private View headerView;
	private TextView hintText;
	private ImageView indicator;

	private RefreshListener refreshListener;

	/**
	 * 下拉刷新容器是否可以移动 true的时候不可移动
	 */
	private boolean dragLocked = false;

	/**
	 * 下拉刷新是否可用
	 */
	private boolean refreshEnabled = true;

	/**
	 * Limits onRefresh to one call per refresh; refreshComplete clears it.
	 */
	private boolean refreshTriggered = false;


	public Pull2RefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public Pull2RefreshView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 初始化布局和会动对象
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		scroller = new Scroller(context);
		
		headerView=LayoutInflater.from(context).inflate(R.layout.biz_layout_refresh_top_item, null);
		indicator = (ImageView) headerView.findViewById(R.id.indicator);
		hintText = (TextView) headerView.findViewById(R.id.refresh_hint);
		progressLayout = (LinearLayout) headerView.findViewById(R.id.progress);

		hiddenMargin = -this.getResources().getDimensionPixelSize(
				R.dimen.height25);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, -hiddenMargin);
		lp.topMargin = hiddenMargin;
		lp.gravity = Gravity.CENTER;

		// Added at construction, so the header is child 0 and children from the layout follow it.
		addView(headerView, lp);

	}

	/**
	 * 处理触摸时间
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isRefreshEnabled()) {
			return super.onTouchEvent(event);
		}

		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int m = y - lastY;
			// 移动距离在0到5之间，或者未锁定时，才移动头部
			if ((m < 6 && m > -1) || !dragLocked) {
				moveHeader(m);
			}
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handleRelease();
			break;
		}

		// Every event is consumed while refresh is enabled.
		return true;

	}

	private void handleRelease() {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		// Above 0 means the whole header shows plus extra pull.
		if (lp.topMargin > 0) {
			log("refresh");
			showRefreshing();
		} else {
			collapseHeader();
		}
	}

	/**
	 * 将头部移动到 隐藏占比
	 */
	private void collapseHeader() {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		// The scroll runs by hiddenMargin from the current margin and computeScroll clamps it:
		// with hiddenMargin -75 and margin -30 the target is -105, held at -75.
		scroller.startScroll(0, lp.topMargin, 0, hiddenMargin);
		invalidate();
	}

	/**
	 * 展现头部
	 */
	private void showRefreshing() {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		indicator.setVisibility(View.GONE);
		hintText.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);

		// 视图从当前位置展开到0
		scroller.startScroll(0, lp.topMargin, 0, 0 - lp.topMargin);
		invalidate();

		if (refreshListener != null && !refreshTriggered) {
			refreshListener.onRefresh(this);
			refreshTriggered = true;
		}
	}

	/**
	 * 移动头部
	 * 
	 * @param currY
	 */
	private void moveHeader(int currY) {

		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();

		// 只可以下拉
		if (currY > 0) {
			// Only downward moves count, at 30% and truncated: a 10 px move adds 3, a 3 px move
			// adds nothing.
			lp.topMargin = (int) (lp.topMargin + currY * 0.3F);// 用于缓冲
			headerView.setLayoutParams(lp);
			headerView.invalidate();
			invalidate();
		}

		hintText.setVisibility(View.VISIBLE);
		indicator.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(GONE);

		// 当头部完全露出
		if (lp.topMargin > 0) {
			hintText.setText(R.string.biz_text_refresh_release_text);
			indicator.setImageResource(R.drawable.biz_refresh_arrow_up);
		} else {
			hintText.setText(R.string.biz_text_refresh_down_text);
			indicator.setImageResource(R.drawable.biz_refresh_arrow_down);
		}

	}

	@Override
	public void computeScroll() {
		// Called while drawing; during a scroll it copies the scroller's Y into the margin, never
		// below hiddenMargin, and invalidates for the next frame.
		if (scroller.computeScrollOffset()) {
			int offsetY = scroller.getCurrY();
			LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
			lp.topMargin = Math.max(offsetY, hiddenMargin);
			headerView.setLayoutParams(lp);
			headerView.invalidate();
			invalidate();
		}
	}

	/**
	 * 下拉到底部后 刷新完毕头部收缩
	 */
	public void refreshComplete() {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();

		indicator.setVisibility(View.VISIBLE);
		scroller.startScroll(0, lp.topMargin, 0, hiddenMargin);
		// Clearing the flag lets the next release call the listener again.
		refreshTriggered = false;
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int y = (int) event.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int m = y - lastY;
			lastY = y;
			// Intercepts only a downward step of more than 6 px between two move events, with
			// refresh enabled and the content at the top; lastY is shared with onTouchEvent, which
			// continues from it.
			if (m > 6 && isRefreshEnabled() && isListAtTop()) {
				return true;
			}
			break;

		}
		return false;
	}

	private boolean isListAtTop() {
		// Child 1 is the content because the header is child 0. Only a ListView or ScrollView can
		// count as at the top; any other content never starts a pull.
		if (getChildCount() > 1) {
			View contentView = getChildAt(1);
			if (contentView instanceof ListView) {
				View firstChild = ((ListView) contentView).getChildAt(0);
				// 列表为空时视为在顶部
				if (firstChild == null) {
					return true;
				}
				// At the top means the first item is visible and its top lies within 3 px of the
				// list's top padding.
				if (Math.abs(firstChild.getTop()
						- ((ListView) contentView).getListPaddingTop()) < 3
						&& ((ListView) contentView).getFirstVisiblePosition() == 0) {
					return true;
				}

			} else if (contentView instanceof ScrollView) {
				if (((ScrollView) contentView).getScrollY() == 0) {
					return true;
				}

			}

		}

		return false;
	}

	/**
	 * 刷新是否启用
	 * @return
	 */
	public boolean isRefreshEnabled() {
		return refreshEnabled;
	}

	/**
	 * 设置下拉刷新是否可用，默认可用
	 * 
	 * @param refreshEnabled
	 */
	public void setRefreshEnabled(boolean refreshEnabled) {
		this.refreshEnabled = refreshEnabled;
	}

	/*
	 * 设置下拉刷新监听
	 */
	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * 下拉刷新监听
	 *
	 */
	public interface RefreshListener {
		/**
		 * 刷新
		 * 
		 * @param pullRefreshView
		 */
		public void onRefresh(Pull2RefreshView pullRefreshView);
	}

	private void log(String msg) {
		LogUtil.log("Pull2RefreshView", "Pull2RefreshView " + msg);
	}
}
