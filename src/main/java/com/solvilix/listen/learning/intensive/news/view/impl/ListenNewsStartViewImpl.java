/*
 * Runs the start screen of a news lesson, which shows a cover image, title, source, duration and a
 * task description taken from ControlSettings. A start tap asks the StateListener presenter to
 * load. The presenter then answers through ControlView: seekTo opens ListenNewsQuizActivity at a
 * position and closes this screen, reset opens a purchase bottom sheet, and pause shows a
 * trial-ended dialog whose buy button calls back with onLoaded. A retry from the base class's
 * error state is forwarded as onError. Every presenter call is guarded, so taps before a presenter
 * is attached do nothing.
 */
package com.solvilix.listen.learning.intensive.news.view.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.intensive.news.activity.ListenNewsQuizActivity;

import base.BasePresenter2;
import mvp.PresenterCallback;

import java.util.Locale;

import font.FontHelper;

import app.listen.callback.StateListener;

import listen.news.ControlView;

import app.purchase.ListenNewsPurchasePage;

import ui.ThemedDialogFactory;

/**
 * 新闻开始界面
 */
public class ListenNewsStartViewImpl extends BasePresenter2<StateListener> implements ControlView {

    @BindView(R.id.listen_news_title_bg)
    ImageView mIvTitleBg;
    @BindView(R.id.listen_news_title)
    TextView mTvTitle;
    @BindView(R.id.listen_news_source)
    TextView mTvSource;
    @BindView(R.id.listen_news_duration)
    TextView mTvDuration;
    @BindView(R.id.listen_news_subtitle)
    TextView mTvSubtitle;

    private RequestManager glideRequests;

    public ListenNewsStartViewImpl(Activity activity) {
        super(activity);

        // Glide.with(activity) ties image requests to the activity's lifecycle, so loads stop when
        // it is destroyed.
        glideRequests = Glide.with(activity);
        ButterKnife.bind(this, activity.findViewById(R.id.listen_news_root));
        // The font is applied after binding because mTvTitle is null until ButterKnife.bind has
        // run.
        FontHelper.applyFont(mTvTitle);


        // A retry in the base class's error view is passed to the presenter as onError.
        setViewDelegateListener(new PresenterCallback.ViewDelegateListener() {
            @Override
            public void onRetry() {
                if (getPresenter() != null) getPresenter().onError();
            }
        });
    }

    @Override
    public void setSettings(ControlView.ControlSettings data) {
        // The cover image URL comes from data.subtitle, and the duration text below comes from
        // data.icon, not from fields named for them.
        GlideHelper.with(glideRequests).into(mIvTitleBg)
                .url(data.subtitle).start();
        mTvSource.setText(String.format("来源：%s", data.label));
        mTvDuration.setText(String.format("时长：%s", data.icon));
        mTvTitle.setText(data.title);
        // The counts come from marginStart and marginEnd. With 5 and 3 the text reads "…边听边回答 5
        // 个问题，并在听完后听写 3 个句子。"
        mTvSubtitle.setText(String.format(Locale.US, "仔细听这篇新闻，边听边回答 %d 个问题，并在听完后听写 %d 个句子。",
                data.marginStart, data.marginEnd));
    }


    @Override
    protected int getIndicatorWrapperId() {
        return R.id.indicator_wrapper;
    }


    @Override
    public void reset() {
        ListenNewsPurchasePage mBottomSheetDialog = new ListenNewsPurchasePage();
        // The cast requires the host activity to be a FragmentActivity; any other activity throws
        // ClassCastException here.
        FragmentActivity activity1 = (FragmentActivity) getActivity();
        mBottomSheetDialog.setTitleText("购买后即可继续使用噢~");
        mBottomSheetDialog.show(activity1.getSupportFragmentManager(), "bottomDialogFragment");
    }

    @Override
    public void seekTo(long position) {
        getActivity().startActivity(ListenNewsQuizActivity.newIntent(getActivity(), position));
        // The start screen is finished so that back from the quiz does not return to it.
        getActivity().finish();
    }

    @OnClick(R.id.listen_news_start)
    void onStartClicked() {
        if (getPresenter() != null) {
            getPresenter().onLoading();
        }
    }

    @Override
    public void pause() {
        ThemedDialogFactory.createBuilder(getActivity())
                .setMessage("抱歉,　试用已结束,　购买后即可每日使用~")
                .setPositiveButton("购买", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (getPresenter() != null) {
                            getPresenter().onLoaded();
                        }
                        // The click is reported to the analytics helper after the presenter
                        // callback runs.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

}
