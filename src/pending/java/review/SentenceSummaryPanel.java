/*
 * Builds the sentence summary screen. The constructor inflates its layout into the activity's
 * fragment container, looks up its views and makes itself the click listener for the check-in
 * button, the start button, the setting view and the badge area. The SentenceSummaryView methods
 * fill those views from badge lists, user stats and points, and pass share requests on to the
 * ShareManager given at construction. A ShareDialog subclass maps each share choice to a callback
 * on the attached ActionCallback view. An ActionTracker bound to the activity records the score,
 * the badges shown and badge clicks.
 */
package review;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.checkin.CheckinActivity;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.common.model.UserStats;
import com.solvilix.listen.setting.activity.TestModeSettingActivity;

import app.ui.widget.ShareDialog;

import contract.SentenceSummaryView;

import tracking.ActionTracker;

import base.BasePresenter2;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import share2.ShareManager;

import ui.callback.ActionCallback;

public class SentenceSummaryPanel extends BasePresenter2<ActionCallback> implements SentenceSummaryView, View.OnClickListener {

    private final ShareDialog shareHelper;
    private View rootView;
    private ImageView badgeImage;
    private ShareManager router;
    private RequestManager imageLoader;
    private LinearLayout checkinHint;
    private Button checkinButton;
    private TextView pointsView;
    private TextView sumPointsView;
    private TextView todayRemainView;

    private ActionTracker reporter = new ActionTracker();

    public SentenceSummaryPanel(Activity activity, ShareManager router) {
        super(activity);
        imageLoader = Glide.with(activity);

        this.router = router;
        ViewGroup container = activity.findViewById(R.id.fragment_container);
        // Inflated with attachToRoot false and then added explicitly, so the layout params come
        // from the container and the view joins it exactly once.
        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_sentence_summary, container, false);
        container.addView(rootView);

        checkinHint = rootView.findViewById(R.id.container_checkin_hint);

        pointsView = rootView.findViewById(R.id.points);
        sumPointsView = rootView.findViewById(R.id.sum_points);

        todayRemainView = rootView.findViewById(R.id.today_remain);
        TextView settingView = rootView.findViewById(R.id.setting);
        Button startButton = rootView.findViewById(R.id.btn_start);
        checkinButton = rootView.findViewById(R.id.btn_checkin);
        badgeImage = rootView.findViewById(R.id.image_badge);

        // The four clickable views all route to onClick, which tells them apart by id.
        checkinButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        settingView.setOnClickListener(this);
        rootView.findViewById(R.id.badge_container).setOnClickListener(this);

        // Each share choice calls a different ActionCallback method: WeChat calls onFinish,
        // Moments onResume, Qzone onPause and Weibo onError. Copying a link does nothing.
        shareHelper = new ShareDialog(activity, false) {
            @Override
            public void onShareWeixin() {
                SentenceSummaryPanel.this.getView().onFinish();
            }

            @Override
            public void onShareMoments() {
                SentenceSummaryPanel.this.getView().onResume();
            }

            @Override
            public void onShareQzone() {
                SentenceSummaryPanel.this.getView().onPause();
            }

            @Override
            public void onShareWeibo() {
                SentenceSummaryPanel.this.getView().onError();
            }

            @Override
            public void onCopyLink() {

            }
        };

        // Binds the tracker to the activity before any show method can report score or badges to
        // it.
        reporter.bind(activity);

    }

    /**
     * Only the number is coloured. The prefix "总共获得 " is 5 characters and the suffix " 积分" is 3,
     * so for sumScore 120 the text is 11 characters long and the span covers 5 to 8, exactly
     * "120".
     */
    private void showScore(int sumScore) {
        String totalString = String.valueOf(sumScore);
        int color = getActivity().getResources().getColor(com.arialyy.aria.R.color.color_3c9_green);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("总共获得 " + totalString + " 积分");
        builder.setSpan(new ForegroundColorSpan(color), 5, builder.length() - 3, 0);
        sumPointsView.setText(builder);

        reporter.setScore(sumScore);
    }

    private void openCheckin() {
        getActivity().startActivity(new Intent(getActivity(), CheckinActivity.class));
    }

    private void openTestSetting() {
        getActivity().startActivity(new Intent(getActivity(), TestModeSettingActivity.class));
    }

    /**
     * Starting the test is handed to the view's onStop, and nothing happens when no view is
     * attached.
     */
    private void startTest() {
        if (getView() != null) {
            getView().onStop();
        }
    }

    @Override
    public void showBadges(List<UserBadge.Badge> badges) {
        String imageUrl = "";
        // The loop stops at the first badge that is not awarded, so the URL kept belongs to the
        // last awarded badge before it. For [awarded A, awarded B, not awarded C, awarded D] it is
        // B's, and D is never reached.
        for (UserBadge.Badge badge : badges) {
            if (!badge.isAwarded) {
                break;
            }
            imageUrl = badge.imageUrl;
        }

        // A blank URL shows the no-badge drawable instead. It arises from an empty list, from a
        // first badge that is not awarded, or from an awarded badge whose imageUrl is blank.
        if (StringUtils.isNotBlank(imageUrl)) {
            GlideHelper.with(imageLoader)
                    .into(badgeImage)
                    .load(imageUrl)
                    .submit();
        } else {
            badgeImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_no_badge));
        }

        reporter.setBadges(badges);
    }

    @Override
    public void showStats(UserStats userStats) {
        int finishedSentences = userStats.finishedSentences;
        int finishedArticleSentences = userStats.finishedArticleSentences;
        int totalFinishedSentences = finishedSentences + finishedArticleSentences;

        // Check-in unlocks at 5 finished sentences, counting plain and article sentences together.
        // For 3 plain and 1 article the total is 4, so the button is disabled, the hint is shown
        // and the remaining count reads 1.
        if (totalFinishedSentences >= 5) {
            checkinButton.setEnabled(true);
            // INVISIBLE keeps the hint's space in the layout, so the surrounding views do not move
            // when it hides.
            checkinHint.setVisibility(View.INVISIBLE);
        } else {
            checkinButton.setEnabled(false);
            checkinHint.setVisibility(View.VISIBLE);

            int todayRemain = 5 - totalFinishedSentences;

            // The remaining count is updated only on this branch; once check-in unlocks, the text
            // keeps its last value behind the hidden hint.
            todayRemainView.setText(String.valueOf(todayRemain));
        }

        // The score line is refreshed on both branches, from the accumulated score rather than
        // from the points passed to showPoints.
        showScore(userStats.accumulatedNumScore);
    }

    @Override
    protected int getIndicatorWrapperId() {
        return com.arialyy.aria.R.id.indicator_wrapper;
    }

    @Override
    public void shareSentence(final String audioUrl, final String title) {
        // Sentence audio goes out as a WeChat link with the third argument true, while
        // shareSummary makes the same call with false.
        router.shareWechatLink(title, audioUrl, true);
    }

    @Override
    public void showPoints(int points) {
        pointsView.setText(String.valueOf(points));
    }

    @Override
    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void shareCard(String path, String title) {
        // The title fills both of the first two arguments, and the fourth is null.
        router.shareQqLink(title, title, path, null);
    }

    @Override
    public void shareLink(String link, String title) {
        router.shareWeibo(title, link);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Ids not listed here take no action but are still tracked below.
        switch (v.getId()) {
            case R.id.btn_checkin:
                openCheckin();
                break;
            case R.id.setting:
                openTestSetting();
                break;
            case R.id.btn_start:
                startTest();
                break;
            case R.id.badge_container:
                // Badge clicks are only reported to the tracker; no screen is opened.
                reporter.onBadgeClick();
                break;
        }
        // Runs after the switch on every click, whatever the id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showShareMenu() {
        // The dialog is anchored to the activity's share view, which is looked up again on each
        // call.
        if (shareHelper != null) {
            shareHelper.show(getActivity().findViewById(com.arialyy.aria.R.id.share));
        }
    }

    @Override
    public void shareSummary(String title, String link) {
        router.shareWechatLink(title, link, false);
    }

}
