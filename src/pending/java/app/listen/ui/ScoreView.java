/*
 * Shows the end-of-article result panel. showArticleScore sets the stars and points,
 * showTotalScore the colored running total, and showBadges the image of the latest badge in the
 * leading awarded run; the last two also pass their data to the ActionTracker. The star count kept
 * by updateStars is reused by the four share methods, which fill the share text template and hand
 * it to ShareManager. Clicks open the listen-again or check-in screens or the badge dialog, and
 * the share dialog's channel callbacks call ReviewActions on the listener.
 */
package app.listen.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.checkin.CheckinActivity;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.UserArticle;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.misc.activity.ListenAgainActivity;

import app.playback.ArticleView;
import app.ui.widget.ShareDialog;
import tracking.ActionTracker;
import base.BasePresenter;
import listen.review.ReviewActions;
import share2.ShareManager;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ScoreView extends BasePresenter<ReviewActions>
        implements ArticleView, View.OnClickListener {
    private TextView pointsText;
    private ImageView starOne;
    private ImageView starTwo;
    private ImageView starThree;

    private TextView totalScoreText;

    private View rootView;
    private int stars;

    private RequestManager requestManager;
    private ImageView badgeImage;

    private ActionTracker scoreTracker;

    private final ShareDialog sharePopup;

    private ShareManager navigator;

    /**
     * Inflates fragment_score into fragment_container and adds it, then sets this object as click
     * handler for the start, check-in and badge views. The activity must hold fragment_container
     * and, for showSharePanel, action_share.
     */
    public ScoreView(Activity activity, ShareManager navigator) {
        super(activity);
        this.scoreTracker = new ActionTracker();
        this.requestManager = Glide.with(activity);

        this.navigator = navigator;

        ViewGroup parent = (ViewGroup) activity.findViewById(R.id.fragment_container);
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_score, parent, false);
        parent.addView(this.rootView);

        this.pointsText = (TextView) this.rootView.findViewById(R.id.points);
        this.totalScoreText = (TextView) this.rootView.findViewById(R.id.point);
        Button btnStart = (Button) this.rootView.findViewById(R.id.btn_start);
        Button btnCheckIn = (Button) this.rootView.findViewById(R.id.btn_checkin);
        this.starOne = ((ImageView) this.rootView.findViewById(R.id.star_one));
        this.starTwo = ((ImageView) this.rootView.findViewById(R.id.star_two));
        this.starThree = ((ImageView) this.rootView.findViewById(R.id.star_three));

        this.badgeImage = (ImageView) this.rootView.findViewById(R.id.image_badge);

        View badgeContainer = this.rootView.findViewById(R.id.badge_container);
        badgeContainer.setOnClickListener(this);

        btnStart.setOnClickListener(this);
        btnCheckIn.setOnClickListener(this);
        this.scoreTracker.init(activity);
        // Each share-channel callback forwards to a different listener action. A Solvilix share
        // does nothing.
        this.sharePopup = new ShareDialog(activity, false) {
            public void onShareSolvilix() {
            }

            public void onShareWechat() {
                ScoreView.this.getListener().start();
            }

            public void onShareMoments() {
                ScoreView.this.getListener().stop();
            }

            public void onShareWeibo() {
                ScoreView.this.getListener().resume();
            }

            public void onShareQq() {
                ScoreView.this.getListener().pause();
            }
        };
        scoreTracker.init(activity);
    }

    /**
     * Selects as many leading stars as the count; for example, 2 selects one and two and clears
     * three. Values outside 0 to 3 still update the stored count but leave the three images as
     * they were.
     */
    private void updateStars(int star) {
        this.stars = star;
        if (star == 0) {
            this.starOne.setSelected(false);
            this.starTwo.setSelected(false);
            this.starThree.setSelected(false);
        } else if (star == 1) {
            this.starOne.setSelected(true);
            this.starTwo.setSelected(false);
            this.starThree.setSelected(false);
        } else if (star == 2) {
            this.starOne.setSelected(true);
            this.starTwo.setSelected(true);
            this.starThree.setSelected(false);
        } else if (star == 3) {
            this.starOne.setSelected(true);
            this.starTwo.setSelected(true);
            this.starThree.setSelected(true);
        }
    }

    /**
     * A blank or null url does nothing. Otherwise {stars} becomes the stored count and {tag} the
     * listener's session id, so 3 stars fill {stars} with 3. The final false is the only
     * difference from the moments share below, which passes true.
     */
    public void shareToWeChat(String url) {
        if (StringUtils.isNotBlank(url)) {
            String shareContent = getActivity().getString(R.string.text_score_content);
            shareContent = shareContent.replace("{stars}", this.stars + "").replace("{tag}", getListener().getSessionId());
            navigator.shareWechatLink(shareContent, url, false);
        }
    }

    public void showBadges(List<UserBadge.Badge> badges) {
        if (null == badges) {
            return;
        }
        // the last badge of the leading run of awarded badges is shown
        String badgeUrl = "";
        // Walks from the start and stops at the first unawarded badge. For awarded, awarded,
        // unawarded, awarded, the second badge's URL wins. An empty list, or a first badge that is
        // unawarded, leaves no URL.
        Iterator<UserBadge.Badge> iterator = badges.iterator();
        while (iterator.hasNext()) {
            UserBadge.Badge badge = iterator.next();
            if (!badge.isAwarded) {
                break;
            } else {
                badgeUrl = badge.imageUrl;
            }
        }
        // A blank URL, including one taken from an awarded badge with a blank image, falls back to
        // the no-badge icon.
        if (StringUtils.isNotBlank(badgeUrl)) {
            GlideHelper.with(this.requestManager).into(this.badgeImage).url(badgeUrl).load();
        } else {
            this.badgeImage.setImageDrawable(getActivity()
                    .getResources()
                    .getDrawable(R.drawable.icon_no_badge));
        }

        // The tracker gets the full list, not just the shown badge.
        scoreTracker.setBadges(badges);
    }

    /**
     * Same text as shareToWeChat; only the last argument differs, true here.
     */
    public void shareToWeChatMoments(String url) {
        if (StringUtils.isNotBlank(url)) {
            String shareContent = getActivity().getString(R.string.text_score_content);
            shareContent = shareContent.replace("{stars}", this.stars + "").replace("{tag}", getListener().getSessionId());
            navigator.shareWechatLink(shareContent, url, true);
        }
    }

    public void showTotalScore(int totalScore) {
        String score = String.valueOf(totalScore);
        int greenColor = getActivity().getResources().getColor(com.arialyy.aria.R.color.color_3c9_green);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The prefix before the number is five characters and the suffix after it three, so the
        // span runs from index 5 to length minus 3 and colors only the digits. For 120 the text
        // has 11 characters, and indices 5 to 8 hold 120.
        ssb.append("总共获得 " + score + " 积分");
        ssb.setSpan(new ForegroundColorSpan(greenColor), 5, ssb.length() - 3, 0);
        this.totalScoreText.setText(ssb);

        this.scoreTracker.setScore(totalScore);
    }

    protected int getIndicatorWrapperId() {
        return com.arialyy.aria.R.id.indicator_wrapper;
    }

    public void shareToQq(String url) {
        String shareContent;
        if (StringUtils.isNotBlank(url)) {
            shareContent = getActivity().getString(R.string.text_score_content);
            shareContent = shareContent.replace("{stars}", this.stars + "")
                    .replace("{tag}", getListener().getSessionId());
            // The filled text is passed as both of the first two arguments, with null last.
            navigator.shareQqLink(shareContent, shareContent, url, null);
        }
    }

    /**
     * Same blank-url guard and template as the other shares, sent through shareWeibo.
     */
    public void shareToWeibo(String url) {
        String shareContent;
        if (StringUtils.isNotBlank(url)) {
            shareContent = getActivity().getString(R.string.text_score_content);
            shareContent = shareContent.replace("{stars}", this.stars + "")
                    .replace("{tag}", getListener().getSessionId());
            navigator.shareWeibo(shareContent, url);
        }
    }

    public void setVisible(boolean visible) {
        this.rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stars are stored here, so a share made before this call fills {stars} with 0.
     */
    public void showArticleScore(UserArticle userArticle) {
        updateStars(userArticle.star);
        this.pointsText.setText(String.valueOf(userArticle.numScore));
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        // btn_start opens the listen-again screen with the listener's elapsed time and keeps this
        // screen. btn_checkin opens check-in and finishes this activity, and the badge container
        // opens the tracker's badge dialog. Every click, matched or not, is then reported to the
        // tracking helper.
        if (v.getId() == R.id.btn_start) {
            getActivity().startActivity(ListenAgainActivity.createIntent(getActivity(),
                    getListener().getElapsedTime()));
        } else if (v.getId() == R.id.btn_checkin) {
            getActivity().startActivity(new Intent(getActivity(), CheckinActivity.class));
            getActivity().finish();
        } else if (v.getId() == R.id.badge_container) {
            this.scoreTracker.showBadgeDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showSharePanel() {
        ShareDialog sharePopupVar = this.sharePopup;
        if (sharePopupVar != null) {
            // The dialog is anchored on the activity's action_share view.
            View shareView = getActivity().findViewById(R.id.action_share);
            sharePopupVar.show(shareView);
        }
    }
}
