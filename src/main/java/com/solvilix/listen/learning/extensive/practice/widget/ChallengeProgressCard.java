/*
 * Card that shows one of two layouts held in ViewStubs: an invitation with a join count and
 * avatars for users who have not joined the challenge, or their sentence-count progress once
 * joined. updateContent picks the branch, makes its stub visible and then binds data into the
 * inflated views. Taps on the bound areas open web pages through UrlRouter. The typeface and image
 * loader are created once in the constructor and reused by every bind.
 */
package com.solvilix.listen.learning.extensive.practice.widget;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.ListenStatistics;
import com.solvilix.listen.common.model.LuckyUserInfo;
import com.solvilix.listen.common.model.UserSummary;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.home.main.thiz.cview.ChallengeProgressView;
import com.solvilix.listen.misc.cview.ActivityHelper;
import com.solvilix.listen.misc.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChallengeProgressCard extends ActivityHelper implements View.OnClickListener {

    /**
     * Looked up once. ViewStub.setVisibility(VISIBLE) inflates the layout the first time, and
     * later calls forward visibility to the inflated view.
     */
    private final ViewStub progressStub;
    private final ViewStub challengeStub;
    private final Typeface typeface;
    private final ImageLoader imageLoader;
    // challenge
    private View challengeContainer;
    // progress
    private View containerToChallenge;
    /**
     * Only the bind methods assign the click-target fields, so until a bind has run, its branch in
     * onClick cannot match.
     */
    private View rankView;

    public ChallengeProgressCard(BizActivity activity) {
        super(activity);
        progressStub = findView(R.id.stub_progress);
        challengeStub = findView(R.id.stub_challenge);

        typeface = FontUtils.getTypeface(activity, "Oswald-Medium.otf");
        imageLoader = new ImageLoader(activity);
    }

    /**
     * Must run after challengeStub is made visible, because the views it looks up exist only after
     * the stub inflates.
     */
    private void bindChallenge(@Nullable ListenStatistics statistics, @Nullable List<LuckyUserInfo> luckyUsers) {
        challengeContainer = findView(R.id.container_challenge);
        challengeContainer.setOnClickListener(this);
        TextView desc = findView(R.id.desc);
        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add((ImageView) findView(R.id.avatar_1));
        imageViews.add((ImageView) findView(R.id.avatar_2));
        imageViews.add((ImageView) findView(R.id.avatar_3));
        imageViews.add((ImageView) findView(R.id.avatar_4));
        // Without statistics the text shows a count of 0.
        int joinCount = 0;
        if (statistics != null) {
            joinCount = statistics.vipAmount;
        }
        desc.setText(getActivity().getString(R.string.learning_extensive_practice_join_count, joinCount));
        // With a null list no avatars are loaded, but the count text above is already set.
        if (luckyUsers == null) return;
        // Fills at most four avatars, in order. With two users only avatar_1 and avatar_2 load,
        // and a null entry leaves its slot with whatever it showed before.
        for (int i = 0; i < imageViews.size() && i < luckyUsers.size(); i++) {
            LuckyUserInfo userInfo = luckyUsers.get(i);
            if (userInfo == null) continue;
            ImageView imageView = imageViews.get(i);
            imageLoader.loadUrl(userInfo.avatarUrl).intoView(imageView);
        }
    }

    /**
     * Like bindChallenge, this needs progressStub to have been inflated first.
     */
    private void bindProgress(@Nullable UserSummary v3Summary, boolean isListenMode) {
        containerToChallenge = findView(R.id.container_to_challenge);
        rankView = findView(R.id.rank);
        containerToChallenge.setOnClickListener(this);
        rankView.setOnClickListener(this);
        TextView challengeCountTextView = findView(R.id.challenge_count);
        TextView totalCountTextView = findView(R.id.total_count);
        totalCountTextView.setTypeface(typeface);
        challengeCountTextView.setTypeface(typeface);
        ChallengeProgressView progressView = findView(R.id.progress_bar);
        // The mode picks which count drives both the number and the bar. In listen mode with
        // listenSentenceCount 120, the text reads 120 and the bar is set to 120; a null summary
        // gives 0.
        int challengeNum = 0;
        if (isListenMode) {
            if (v3Summary != null) challengeNum = v3Summary.listenSentenceCount;
        } else {
            if (v3Summary != null) challengeNum = v3Summary.speakSentenceCount;
        }
        challengeCountTextView.setText(String.valueOf(challengeNum));
        progressView.setProgress(challengeNum);
    }

    public void updateContent(
            boolean isListenMode,
            boolean isChallengeJoined,
            @Nullable UserSummary v3Summary,
            @Nullable ListenStatistics statistics,
            @Nullable List<LuckyUserInfo> luckyUsers) {
        // The other stub is hidden before this one is shown, so only one layout is visible.
        // Setting GONE on a stub that was never inflated does nothing.
        if (isChallengeJoined) {
            challengeStub.setVisibility(View.GONE);
            progressStub.setVisibility(View.VISIBLE);
            bindProgress(v3Summary, isListenMode);
        } else {
            progressStub.setVisibility(View.GONE);
            challengeStub.setVisibility(View.VISIBLE);
            bindChallenge(statistics, luckyUsers);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The challenge container and the to-challenge area open the same campaign page, and the
        // rank view opens the ranking page. Every click, matched or not, is then tracked.
        if (v == challengeContainer) {
            UrlRouter.openUrl(getActivity(), "https://web.example/grammy/operation/challenge-campaign?utm_source=app&utm_medium=App&utm_term=%E4%BC%9A%E5%91%98%E7%B2%BE%E5%90%AC%E5%8F%A3%E8%AF%AD%E8%AF%95%E7%94%A8%E4%B8%80%E8%A7%88&utm_content=%E4%B8%80%E4%B8%87%E5%8F%A5%E6%8C%91%E6%88%98&utm_campaign=%E4%B8%80%E4%B8%87%E5%8F%A5%E6%8C%91%E6%88%98");
        } else if (v == containerToChallenge) {
            UrlRouter.openUrl(getActivity(), "https://web.example/grammy/operation/challenge-campaign?utm_source=app&utm_medium=App&utm_term=%E4%BC%9A%E5%91%98%E7%B2%BE%E5%90%AC%E5%8F%A3%E8%AF%AD%E8%AF%95%E7%94%A8%E4%B8%80%E8%A7%88&utm_content=%E4%B8%80%E4%B8%87%E5%8F%A5%E6%8C%91%E6%88%98&utm_campaign=%E4%B8%80%E4%B8%87%E5%8F%A5%E6%8C%91%E6%88%98");
        } else if (v == rankView) {
            UrlRouter.openUrl(getActivity(), "https://web.example/grammy/app/rank");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
