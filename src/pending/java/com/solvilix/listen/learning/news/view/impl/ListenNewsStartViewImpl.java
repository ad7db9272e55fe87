/*
 * Fills the news start screen with a header image, title, source, duration and a subtitle counting
 * questions and sentences, and forwards start, retry and purchase actions to the presenter. Images
 * load through a Glide request manager taken from the host activity. The presenter calls openQuiz
 * to move on to the quiz, and showBottomDialog or showTrialEndDialog to prompt a purchase; each
 * callback into the presenter checks it for null first.
 */
package com.solvilix.listen.learning.news.view.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.solvilix.biz.common.image.ImageLoader;
import com.solvilix.biz.common.mvp.BaseView;
import com.solvilix.biz.common.mvp.IndicatorView.OnRetryListener;
import com.solvilix.biz.common.cview.AlertDialogFactory;
import com.solvilix.biz.payment.BottomDialogFragment;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.news.dialog.NewsBottomDialogFragment;
import com.solvilix.listen.learning.news.activity.ListenNewsQuizActivity;
import com.solvilix.listen.learning.news.mvp.presenter.ListenNewsStartPresenter;
import com.solvilix.listen.learning.news.view.ListenNewsStartView;
import com.solvilix.listen.learning.thiz.helper.WordSearchingHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class ListenNewsStartViewImpl extends BaseView<ListenNewsStartPresenter> implements ListenNewsStartView {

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

    private RequestManager requestManager;

    public ListenNewsStartViewImpl(Activity activity) {
        super(activity);
        // Glide.with(activity) ties image requests to the activity's lifecycle, so loads stop
        // along with it.
        this.requestManager = Glide.with(activity);
        ButterKnife.bind(this, activity.findViewById(R.id.listen_news_root));
        // Must follow binding, since mTvTitle stays null until ButterKnife fills it.
        WordSearchingHelper.enableSearch(mTvTitle);

        // Retry from the indicator goes to the presenter; with none attached it is ignored.
        setRetryListener(new OnRetryListener() {
            @Override
            public void onRetry() {
                if (getPresenter() != null) {
                    getPresenter().retry();
                }
            }
        });
    }

    @Override
    protected int getIndicatorWrapperId() {
        return R.id.indicator_wrapper;
    }

    @Override
    public void showNewsInfo(NewsInfo info) {
        ImageLoader.with(requestManager)
                .into(mIvTitleBg)
                .load(info.imageUrl)
                .show();

        // No locale is needed for %s; the count line below pins Locale.US so its %d values stay
        // ASCII digits.
        mTvSource.setText(String.format("来源：%s", info.source));
        mTvDuration.setText(String.format("时长：%s", info.duration));
        mTvTitle.setText(info.title);

        // With questionCount 3 and sentenceCount 5 this reads 仔细听这篇新闻，边听边回答 3 个问题，并在听完后听写 5 个句子。
        mTvSubtitle.setText(String.format(Locale.US,
                "仔细听这篇新闻，边听边回答 %d 个问题，并在听完后听写 %d 个句子。",
                info.questionCount, info.sentenceCount));
    }

    @Override
    public void openQuiz(long newsId) {
        getActivity().startActivity(ListenNewsQuizActivity.createIntent(getActivity(), newsId));
        // Finishing means back from the quiz does not return here.
        getActivity().finish();
    }

    @OnClick(R.id.listen_news_start)
    void onStartClicked() {
        if (getPresenter() != null) {
            MobclickAgent.onEvent(getActivity(), "news_start", "用户点击开始学习btn");
            getPresenter().startLearning();
        }
    }

    @Override
    public void showBottomDialog() {
        BottomDialogFragment newsBottomFragment = new NewsBottomDialogFragment();
        // The host must be a FragmentActivity to reach the support fragment manager; any other
        // host makes this cast throw.
        FragmentActivity fragmentActivity = (FragmentActivity) getActivity();
        newsBottomFragment.setMessage("购买后即可继续使用噢~");
        newsBottomFragment.show(fragmentActivity.getSupportFragmentManager(), "bottomDialogFragment");
    }

    @Override
    public void showTrialEndDialog() {
        // Only the purchase button reaches the presenter; cancel is given no listener, so it
        // triggers nothing in this class.
        AlertDialogFactory.builder(getActivity())
                .setMessage("抱歉,\u3000试用已结束,\u3000购买后即可每日使用~")
                .setPositiveButton("购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (getPresenter() != null) {
                            getPresenter().purchase();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }
}
