/*
 * Manages the pause overlay under id_listen_news_stop. Showing it captures a blurred screenshot as
 * the background, and hiding it drops that image. The continue and quit buttons forward to the
 * ControlListener as onInit and onClose, and finish closes the activity. The blur subscription is
 * tied to the activity's DESTROY event, which requires the activity to be a BizActivity.
 */
package com.solvilix.listen.learning.intensive.news.view.impl;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.BlurUtils;
import com.solvilix.listen.R;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Action1;

import base.BasePresenter2;

import app.listen.callback.ControlListener;

import listen.news.CompletionView;

public class ListenNewsQuizStopViewImpl extends BasePresenter2<ControlListener> implements CompletionView {

    private ViewGroup rootView;
    private ImageView blurView;

    public ListenNewsQuizStopViewImpl(Activity activity) {
        super(activity);
        rootView = (ViewGroup) activity.findViewById(R.id.id_listen_news_stop);
        ButterKnife.bind(this, rootView);

        blurView = (ImageView) rootView.findViewById(R.id.blur);
        // The blur image stays hidden until a blurred capture arrives.
        blurView.setVisibility(View.GONE);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loadBlurredBackground();
        } else {
            // Hiding clears the drawable but leaves blurView's visibility as it was.
            blurView.setImageDrawable(null);
        }
        rootView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载毛玻璃背景
     */
    private void loadBlurredBackground() {
        // The cast throws ClassCastException for any activity that is not a BizActivity. Captures
        // arriving after DESTROY are dropped, and the image is set on the main thread.
        BlurUtils.captureBlurredScreen(getActivity(), 8.0F).compose(((BizActivity) getActivity()).bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BitmapDrawable>() {
            @Override
            public void call(BitmapDrawable drawable) {
                blurView.setImageDrawable(drawable);
                blurView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @OnClick(R.id.listen_news_continue)
    void onContinueClicked() {
        if (getPresenter() != null) {
            getPresenter().onInit();
        }
    }

    @OnClick(R.id.listen_news_quit)
    void onQuitClicked() {
        if (getPresenter() != null) {
            getPresenter().onClose();
        }
    }
}
