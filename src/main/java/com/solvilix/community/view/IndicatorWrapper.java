/*
 * Wraps one content child in a FrameLayout together with loading, empty and error views, and shows
 * at most one of them according to viewState. init inflates the three state views from layout
 * attributes, or from built-in layouts when an attribute is absent. It adds them as children,
 * starts the loading animation and wires the error image's click to failureListener. The addView
 * and addViewInLayout overrides record the first other child as contentView, and
 * onAttachedToWindow requires that child and applies the current state. The show and hide methods
 * go through setViewState, which ignores repeats and otherwise calls updateViewState to hide all
 * four views and reveal the selected one.
 */
package com.solvilix.community.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solvilix.community.R;

import indicator.FailureListener;
import indicator.IndicatorView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 具有加载效果的的View
 * 加载 需要 ImageView
 * 空数据 错误 扩展
 */
public class IndicatorWrapper extends FrameLayout implements IndicatorView {

    public static final int STATE_ERROR = -1;
    public static final int STATE_LOADING = 0;
    public static final int STATE_CONTENT = 1;
    public static final int STATE_EMPTY = 2;

    /**
     * The loading view is the one shown until some show call changes the state, because
     * onAttachedToWindow applies this default.
     */
    private static final int DEFAULT_VIEW_STATE = STATE_LOADING;

    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    ImageView loadingImage;
    Animation loadingAnimation;
    FailureListener failureListener;

    @StateDef
    private int viewState = DEFAULT_VIEW_STATE;

    public IndicatorWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IndicatorWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public IndicatorWrapper(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.IndicatorWrapper);

        // getResourceId returns the -1 default when the attribute is absent, and resource ids are
        // positive, so a value above -1 means a custom layout was given.
        int loadingRes = ta.getResourceId(R.styleable.IndicatorWrapper_loading_view, -1);
        if (loadingRes > -1) {
            // The view is inflated with attachToRoot false so its layout params can be passed to
            // addView explicitly. isContentView rejects this child only because loadingView is
            // assigned before addView runs.
            loadingView = mInflater.inflate(loadingRes, this, false);
        } else {
            loadingView = mInflater.inflate(R.layout.biz_layout_indicator_state_loading, this, false);
        }
        addView(loadingView, loadingView.getLayoutParams());

        int emptyRes = ta.getResourceId(R.styleable.IndicatorWrapper_empty_view, -1);
        if (emptyRes > -1) {
            emptyView = mInflater.inflate(emptyRes, this, false);
        } else {
            emptyView = mInflater.inflate(R.layout.biz_layout_indicator_state_empty, this, false);
        }
        addView(emptyView, emptyView.getLayoutParams());

        int errorRes = ta.getResourceId(R.styleable.IndicatorWrapper_error_view, -1);
        if (errorRes > -1) {
            errorView = mInflater.inflate(errorRes, this, false);
        } else {
            errorView = mInflater.inflate(R.layout.biz_layout_indicator_state_error, this, false);
        }
        addView(errorView, errorView.getLayoutParams());

        // Both images are looked up by id, so a custom loading layout must contain an ImageView
        // with id loading_img and a custom error layout one with id error_img.
        loadingImage = (ImageView) loadingView.findViewById(R.id.loading_img);
        // Falls back to the built-in rotate animation resource when the animation attribute is
        // missing.
        int animRes = ta.getResourceId(R.styleable.IndicatorWrapper_animation, R.anim.anim_indicator_wrapper_rotate);
        loadingAnimation = AnimationUtils.loadAnimation(context, animRes);

        ImageView errorImage = (ImageView) errorView.findViewById(R.id.error_img);
        // The click is forwarded only once a listener has been set through
        // setOnHandleFailureListener; otherwise it is ignored.
        errorImage.setOnClickListener(v -> {
            if (failureListener != null) failureListener.onHandleFailure();
        });

        // The animation is started once here. setErrorIfLoading clears it, and showLoading
        // starts it again.
        loadingImage.startAnimation(loadingAnimation);

        ta.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A wrapper holding only its three state views cannot be attached.
        if (contentView == null)
            throw new IllegalArgumentException("Content view is not defined");
        // Until this first call, every child keeps its inflated visibility, so the initial state
        // is applied here.
        updateViewState();
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // Every add path checks isContentView, so a content child is captured whichever overload
        // or layout pass adds it.
        if (isContentView(child)) this.contentView = child;
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        if (isContentView(child)) this.contentView = child;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (isContentView(child)) this.contentView = child;
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        if (isContentView(child)) this.contentView = child;
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
        if (isContentView(child)) this.contentView = child;
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        if (isContentView(child)) this.contentView = child;
        return super.addViewInLayout(child, index, params);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        if (isContentView(child)) this.contentView = child;
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }


    /**
     * Unknown state values fall through to the default branch and return the content view.
     */
    public View getStateView(@StateDef int viewStateType) {
        View targetView = contentView;
        switch (viewStateType) {
            case STATE_CONTENT:
                targetView = this.contentView;
                break;
            case STATE_EMPTY:
                targetView = this.emptyView;
                break;
            case STATE_ERROR:
                targetView = this.errorView;
                break;
            case STATE_LOADING:
                targetView = this.loadingView;
                break;
            default:
                break;
        }
        return targetView;
    }

    public void setViewState(@StateDef int viewState) {
        // Repeating the current state returns at once, so no visibility is reset.
        if (viewState == this.viewState) return;

        this.viewState = viewState;
        updateViewState();
    }

    private void updateViewState() {
        if (loadingView != null) {
            // All four views are hidden first, then the one matching viewState is shown; an
            // unknown value leaves every view hidden.
            loadingView.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        switch (viewState) {
            case STATE_CONTENT:
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
                break;
            case STATE_EMPTY:
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case STATE_ERROR:
                if (errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
                }
                break;
            case STATE_LOADING:
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private boolean isContentView(View child) {
        // Only the first child that is not a state view qualifies. Once contentView is set, a
        // later child matches only if it is that same view, so extra children are added but not
        // tracked.
        return (contentView == null || contentView == child) && child != loadingView && child != errorView && child != emptyView;
    }

    public void showContent() {
        setViewState(STATE_CONTENT);
    }

    public boolean isContent() {
        return viewState == STATE_CONTENT;
    }

    public void showLoading() {
        setViewState(STATE_LOADING);
        // Restarts the spinner only when no animation is attached, which is the case after
        // setErrorIfLoading has cleared it.
        if (loadingImage.getAnimation() == null) loadingImage.startAnimation(loadingAnimation);
    }

    public void showEmpty() {
        // This shows the empty view.
        setViewState(STATE_EMPTY);
    }

    /**
     * Returns whether a switch to the error state happened; outside the loading state nothing
     * changes.
     */
    public boolean setErrorIfLoading() {
        if (viewState == STATE_LOADING) {
            loadingImage.clearAnimation();
            setViewState(STATE_ERROR);
            return true;
        }
        return false;
    }

    /**
     * showIndicator, hideIndicator and hideLoading only set the loading or content state; unlike
     * showLoading, they never restart the animation.
     */
    public void showIndicator() {
        setViewState(STATE_LOADING);
    }

    public void hideIndicator() {
        setViewState(STATE_CONTENT);
    }

    public void hideLoading() {
        setViewState(STATE_CONTENT);
    }

    /**
     * showFailure, showFailureIndicator and showError all set the error state; unlike
     * setErrorIfLoading, they do not clear the loading animation.
     */
    public void showFailure() {
        setViewState(STATE_ERROR);
    }

    public void showFailureIndicator() {
        setViewState(STATE_ERROR);
    }

    public void showError() {
        setViewState(STATE_ERROR);
    }

    public void hideFailure() {
        // Loading and empty states are left alone; only the error state is switched back to
        // content.
        if (viewState == STATE_ERROR) setViewState(STATE_CONTENT);
    }

    public void setOnHandleFailureListener(FailureListener listener) {
        this.failureListener = listener;
    }


    /**
     * 数据加载失败 点击回复
     */
    public interface OnHandleFailureListener extends FailureListener {
    }


    /**
     * With source retention the annotation only marks int state values for tools and the compiler,
     * and is not kept in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StateDef {
    }
}
