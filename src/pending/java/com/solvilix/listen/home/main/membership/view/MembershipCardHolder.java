/*
 * Fills a membership card that shows one of two sections: member details for a VIP profile, or a
 * count of subscribed users otherwise. An optional image banner is shown below either section.
 * bind picks the section, fills it, stores the banner's redirect URL and returns whether the
 * member section was chosen. onClick maps the buy and renew buttons, the banner and the avatar to
 * URLs, which it passes to the listener. It reads redirectUrl, the only state that bind shares
 * with onClick.
 */
package com.solvilix.listen.home.main.membership.view;

import account.AccountHelper;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.SpanTextBuilder;
import com.solvilix.biz.model.User;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.AdvBanner;
import com.solvilix.listen.common.model.HomeBigMemberUpgradeHint;
import com.solvilix.listen.common.model.ListenStatistics;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.common.model.UserSummary;
import com.solvilix.listen.misc.cview.ViewHelper;
import com.solvilix.listen.misc.image.ImageLoader;

public class MembershipCardHolder extends ViewHelper implements View.OnClickListener {

    public interface MembershipCardListener {
        void openUrl(String url);
    }

    /**
     * May be null. onClick checks it before each use.
     */
    private final MembershipCardListener listener;

    private final View statisticInfoView;
    private final TextView numText;
    private final TextView buyButton;

    private final View memberInfoView;
    private final ImageView crownView;
    private final ImageView avatarView;
    private final TextView nicknameText;
    private final TextView expireTimeText;
    private final TextView progressText;
    private final TextView renewButton;
    private final TextView tipText;

    private final ImageView bannerView;

    private final ImageLoader imageLoader;
    private final int highlightColor;

    /**
     * Updated only when bind shows a banner. If no banner is shown, the old value stays, but the
     * banner is then GONE and cannot be clicked.
     */
    private String redirectUrl;

    public MembershipCardHolder(View itemView, MembershipCardListener listener) {
        super(itemView);
        this.listener = listener;

        statisticInfoView = findViewById(R.id.statistic_info);
        numText = (TextView) findViewById(R.id.num);

        buyButton = (TextView) findViewById(R.id.buy);
        // All four clickable views register this holder, and they are told apart in onClick.
        buyButton.setOnClickListener(this);

        memberInfoView = findViewById(R.id.member_info);
        crownView = (ImageView) findViewById(R.id.big_member_crown);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(this);
        nicknameText = (TextView) findViewById(R.id.nickname);
        expireTimeText = (TextView) findViewById(R.id.expire_time);
        progressText = (TextView) findViewById(R.id.progress);
        renewButton = (TextView) findViewById(R.id.renew);
        tipText = (TextView) findViewById(R.id.tv_btn_tip);
        renewButton.setOnClickListener(this);

        bannerView = (ImageView) findViewById(R.id.banner);
        bannerView.setOnClickListener(this);

        imageLoader = new ImageLoader(getContext());
        // The color applied to the highlighted numbers in both sections.
        highlightColor = ContextCompat.getColor(getContext(), R.color.color_c99d53);
    }

    // Renders the part between <b> and </b> larger and bold.
    private CharSequence buildHighlightedText(String text) {
        // An empty or null text returns null, which clears tipText when the result is set.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Only the first opening tag and the first closing tag are used. Example: "Save <b>30%</b>
        // now" splits into "Save ", "30%" and " now". The offsets 3 and 4 skip the tag lengths.
        int start = text.indexOf("<b>");
        int end = text.indexOf("</b>");
        // If either tag is missing, the text is returned unchanged, tags included.
        if (start < 0 || end < 0) {
            return text;
        }
        CharSequence label = new SpanTextBuilder(text.substring(0, start))
                .text(text.substring(start + 3, end))
                .relativeSize(1.14f)
                .style(Typeface.BOLD)
                .text(text.substring(end + 4))
                .build();
        return label;
    }

    private void showStatistics(ListenStatistics statistics) {
        memberInfoView.setVisibility(View.GONE);
        statisticInfoView.setVisibility(View.VISIBLE);

        // With null statistics, numText keeps its earlier text.
        if (statistics != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder("已有 ");
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highlightColor);
            SpannableString num = new SpannableString(String.valueOf(statistics.vipAmount));
            // The INCLUSIVE_EXCLUSIVE flag keeps text appended after the digits outside the
            // colored range.
            num.setSpan(highlightSpan, 0, num.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(num).append(" 人已开通");
            numText.setText(builder);
        }
    }


    private void showMemberInfo(UserProfile userProfile, UserSummary userSummary, HomeBigMemberUpgradeHint hint) {
        statisticInfoView.setVisibility(View.GONE);
        memberInfoView.setVisibility(View.VISIBLE);

        // userProfile is non-null here, because bind calls this method only for a non-null VIP
        // profile.
        crownView.setVisibility(userProfile.isBigMember() ? View.VISIBLE : View.GONE);

        // The avatar and nickname come from the stored account, not from userProfile. If there is
        // no account user, both views keep their previous content.
        User user = AccountHelper.getUser(getContext());
        if (user != null) {
            imageLoader.loadUrl(user.avatar).into(avatarView);
            nicknameText.setText(user.nickname);
        }

        // The remaining VIP days are formatted into the string resource.
        String expireTime = getContext().getString(R.string.home_membership_expired_at, userProfile.getVipRemainDays());
        expireTimeText.setText(expireTime);

        // A null summary leaves progressText unchanged. A zero total shows the no-data string
        // instead of counts.
        if (userSummary != null) {
            if (userSummary.totalSentenceCount > 0) {
                ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highlightColor);
                SpannableStringBuilder builder = new SpannableStringBuilder("一万句挑战: 精听 ");
                SpannableString listenCount = new SpannableString(String.valueOf(userSummary.listenSentenceCount));
                listenCount.setSpan(highlightSpan, 0, listenCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(listenCount).append(" 句 | 口语 ");
                SpannableString speakCount = new SpannableString(String.valueOf(userSummary.speakSentenceCount));
                // This count needs a fresh span object. A single span instance can cover only one
                // range per Spannable, so reusing highlightSpan would move it off the listen count
                // when both are appended.
                speakCount.setSpan(new ForegroundColorSpan(highlightColor), 0, speakCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(speakCount).append(" 句");
                progressText.setText(builder);
            } else {
                progressText.setText(R.string.home_membership_challenge_no_data);
            }
        }

        // A non-empty button subscript switches the button text to the renew-or-upgrade label and
        // shows the tip. Any other case hides the tip.
        if (hint != null && !TextUtils.isEmpty(hint.getButtonSubscript())) {
            renewButton.setText(R.string.listen_vip_renew_or_upgrade_text1);
            tipText.setText(buildHighlightedText(hint.getButtonSubscript()));
            tipText.setVisibility(View.VISIBLE);
        } else {
            renewButton.setText(R.string.listen_vip_renew_text_1);
            tipText.setVisibility(View.GONE);
        }
    }

    public boolean bind(UserProfile userProfile, UserSummary userSummary, ListenStatistics statistics, AdvBanner advBanner, HomeBigMemberUpgradeHint upgradeHint) {
        // A null profile is treated as a non-member, so the statistics section is shown.
        boolean isMember = userProfile != null && userProfile.isVip();
        if (isMember) {
            showMemberInfo(userProfile, userSummary, upgradeHint);
        } else {
            showStatistics(statistics);
        }
        // The banner is decided independently of membership. It needs both a non-null banner and a
        // non-empty image URL.
        if (advBanner != null && !TextUtils.isEmpty(advBanner.getImageUrl())) {
            bannerView.setVisibility(View.VISIBLE);
            imageLoader.loadUrl(advBanner.getImageUrl()).into(bannerView);
            redirectUrl = advBanner.getRedirectUrl();
        } else {
            bannerView.setVisibility(View.GONE);
        }
        // Returns the same flag that chose the section.
        return isMember;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The buy and renew buttons open the same fixed URL.
        if (v == buyButton || v == renewButton) {
            if (listener != null) {
                listener.openUrl("https://sa.listenapp.example/t/RL");
            }
        } else if (v == bannerView) {
            if (listener != null) {
                // Uses the URL stored by the last bind that showed a banner.
                listener.openUrl(redirectUrl);
            }
        } else if (v == avatarView) {
            // The user id is read when the click happens and formatted into the homepage URL. It
            // is read even if the listener is null.
            String userId = AccountHelper.getUserId(getContext());
            if (listener != null) {
                listener.openUrl(String.format("https://web.listenapp.example/op/users/homepage/%s?from=LISTEN_NOTE&solvilix_immersive_mode=true", userId));
            }
        }
        // Every click is reported to tracking, including clicks on unmatched views and clicks made
        // while the listener is null.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
