/*
 * Shows and hides the quiz's pause overlay for the StopPresenter. When shown, it asks BlurUtils
 * for a blurred image of the activity and displays that image once it arrives. When hidden, it
 * drops the image. Quit and continue taps go to the presenter, which can end the activity through
 * finishQuiz.
 */
package com.solvilix.listen.learning.news.view.impl;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.mvp.BaseMvpView;
import com.solvilix.biz.common.utils.BlurUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.news.mvp.presenter.StopPresenter;
import com.solvilix.listen.learning.news.view.ListenNewsQuizStopView;
import com.trello.rxlifecycle.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ListenNewsQuizStopViewImpl extends BaseMvpView<StopPresenter> implements ListenNewsQuizStopView {

    private ViewGroup root;

    private ImageView blurView;

    public ListenNewsQuizStopViewImpl(Activity activity) {
        super(activity);
        root = (ViewGroup) activity.findViewById(R.id.id_listen_news_stop);

        // This class has no @BindView fields; the bind wires its two @OnClick handlers.
        ButterKnife.bind(this, root);

        blurView = (ImageView) root.findViewById(R.id.blur);
        // The blur image starts hidden and is shown only once a blurred drawable arrives.
        blurView.setVisibility(View.GONE);
    }

    @Override
    public void setStopVisible(boolean visible) {
        if (visible) {
            blurBackground();
        } else {
            // Hiding drops this view's reference to the blurred drawable.
            blurView.setImageDrawable(null);
        }

        root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishQuiz() {
        getActivity().finish();
    }

    private void blurBackground() {
        // The cast requires the hosting activity to be a BizActivity; any other activity fails
        // here with a ClassCastException.
        BlurUtils.blurActivity(getActivity(), 8.0F)
            .a(((BizActivity) getActivity()).bindUntilEvent(ActivityEvent.DESTROY))
            .a(AndroidSchedulers.mainThread())
            .c(new Action1<BitmapDrawable>() {
                @Override
                public void call(BitmapDrawable bitmapDrawable) {
                    blurView.setImageDrawable(bitmapDrawable);
                    blurView.setVisibility(View.VISIBLE);
                }
            });
    }

    @OnClick(R.id.listen_news_quit)
    void onQuitClicked() {
        // Records an analytics event before passing the quit request to the presenter.
        MobclickAgent.onEvent(getActivity(), "news_stop", "用户在第一阶段点击暂停后继续点击了退出");
        if (getPresenter() != null) {
            getPresenter().onQuit();
        }
    }

    @OnClick(R.id.listen_news_continue)
    void onContinueClicked() {
        if (getPresenter() != null) {
            getPresenter().onContinue();
        }
    }
}
