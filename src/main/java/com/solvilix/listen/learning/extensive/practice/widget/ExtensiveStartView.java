/*
 * Drives the start area of a practice overview screen, which has two stubbed panels: one for
 * subscribed users with start, continue and restart buttons, and one for others with a trial
 * button and a purchase button. showStartState and showProgressState pick the panel by
 * subscription and bind its buttons on every call. Every start action ends in
 * StartActionListener.onStartAction(restart, position). The non-subscribed panel's texts come from
 * a ButtonBean set through setButtonInfo, which may arrive before or after that panel is shown.
 * The purchase button opens the bean's redirect URL, or else a built membership page URL tagged
 * with the host activity type and the source page.
 */
package com.solvilix.listen.learning.extensive.practice.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.ButtonBean;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.learning.extensive.practice.activity.ExtensivePracticeOverviewActivity;
import com.solvilix.listen.learning.extensive.practice.speak.ExtensiveSpeakPracticeOverviewActivity;
import com.solvilix.listen.misc.cview.ActivityHelper;

public class ExtensiveStartView extends ActivityHelper {

    private final ViewStub startStub;
    private final ViewStub expStartStub;
    private final StartActionListener listener;
    /**
     * When false, the restart button stays hidden whatever the position.
     */
    private final boolean restartAllowed;
    /**
     * Goes into the fallback purchase URL as its content tag.
     */
    private final String sourcePage;

    /**
     * restart true means start over from position 0; false resumes at the given position.
     */
    public interface StartActionListener {
        void onStartAction(boolean restart, int position);
    }

    /**
     * The latest bean is read both when texts are bound and when the purchase button is tapped, so
     * a later setButtonInfo changes the URL used even without rebinding.
     */
    private ButtonBean buttonInfo = null;

    private boolean buttonInfoApplied = false;

    public ExtensiveStartView(boolean restartAllowed, BizActivity host, String sourcePage, StartActionListener listener) {
        super(host);
        this.restartAllowed = restartAllowed;
        this.listener = listener;
        startStub = (ViewStub) findView(R.id.stub_start);
        expStartStub = (ViewStub) findView(R.id.stub_exp_start);
        this.sourcePage = sourcePage;
    }

    /**
     * Does nothing until the non-subscribed stub has been inflated, because the text views live in
     * its layout; the show methods call it again after inflating. Empty fields keep the layout's
     * own text, and the bubble stays hidden unless the bean has bubble text.
     */
    private void bindButtonInfo() {
        if (buttonInfo == null) {
            return;
        }
        // A stub without a parent has already been inflated.
        if (expStartStub.getParent() == null) {
            TextView contentView = (TextView) findView(R.id.tv_button_content);
            TextView subContentView = (TextView) findView(R.id.tv_button_sub_content);
            TextView bubbleView = (TextView) findView(R.id.tv_buy_tip);
            bubbleView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(buttonInfo.getText())) {
                contentView.setText(buttonInfo.getText());
            }
            if (!TextUtils.isEmpty(buttonInfo.getDescription())) {
                subContentView.setText(buttonInfo.getDescription());
            }
            if (!TextUtils.isEmpty(buttonInfo.getBubbleText())) {
                bubbleView.setVisibility(View.VISIBLE);
                bubbleView.setText(buttonInfo.getBubbleText());
            }
        }
    }

    /**
     * Each call sets new click listeners, replacing earlier ones. The trial button starts without
     * restart at position 0.
     */
    private void bindActionButtons() {
        ((TextView) findView(R.id.tv_exp)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.onStartAction(false, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findView(R.id.buy).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String url = null;
                if (buttonInfo != null && !TextUtils.isEmpty(buttonInfo.getRedirectUrl())) {
                    url = buttonInfo.getRedirectUrl();
                }
                // Fallback when there is no bean or it has no redirect URL. The term depends on
                // the host activity class and is empty for any other activity.
                if (TextUtils.isEmpty(url)) {
                    String utmTerm;
                    if (getActivity() instanceof ExtensivePracticeOverviewActivity) {
                        utmTerm = "精听训练-入口";
                    } else if (getActivity() instanceof ExtensiveSpeakPracticeOverviewActivity) {
                        utmTerm = "口语训练-入口";
                    } else {
                        utmTerm = "";
                    }
                    String utmContent = sourcePage;
                    // Both values are inserted into the string as they are.
                    url = String.format("https://web.learnapp.example/grammy/landing/membership?utm_campaign=听力口语会员&utm_source=LearnApp&utm_medium=App&utm_term=%s&utm_content=%s", utmTerm, utmContent);
                }
                UrlRouter.openUrl(getActivity(), url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Example with maxPosition 10: position 0 shows start at 0; position 5 shows continue at 5
     * plus the restart button; position 10 or more shows practice again, which restarts from 0.
     */
    private void bindStartButtons(final int position, int maxPosition) {
        TextView moreButton = (TextView) findView(R.id.tv_restart);
        View startButton = findView(R.id.start);
        TextView tvStart = (TextView) findView(R.id.tv_start);
        if (position == 0) {
            tvStart.setText(R.string.grammy_article_practice_start);
            startButton.setOnClickListener(v -> onStartClicked(position, v));
            moreButton.setVisibility(View.GONE);
        } else if (position < maxPosition) {
            tvStart.setText(R.string.grammy_article_practice_continue);
            startButton.setOnClickListener(v -> onContinueClicked(position, v));
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(v -> onRestartClicked(v));
        } else {
            tvStart.setText("再次练习");
            startButton.setOnClickListener(v -> onPracticeAgainClicked(v));
            moreButton.setVisibility(View.GONE);
        }
        // Applied last so it overrides the continue branch.
        if (!restartAllowed) {
            moreButton.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    private void onStartClicked(int position, View v) {
        listener.onStartAction(false, position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onContinueClicked(int position, View v) {
        listener.onStartAction(false, position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRestartClicked(View v) {
        listener.onStartAction(true, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same action as restart: start over from position 0.
     */
    @SensorsDataInstrumented
    private void onPracticeAgainClicked(View v) {
        listener.onStartAction(true, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * maxSeenPosition is the bound at which the lesson counts as finished and the button offers
     * practice again.
     */
    public void showProgressState(boolean subscribed, int position, int maxSeenPosition) {
        if (subscribed) {
            // Setting a stub VISIBLE inflates it on first use, and later calls apply to the
            // inflated view; GONE on an uninflated stub leaves it uninflated.
            expStartStub.setVisibility(View.GONE);
            startStub.setVisibility(View.VISIBLE);
            bindStartButtons(position, maxSeenPosition);
        } else {
            startStub.setVisibility(View.GONE);
            expStartStub.setVisibility(View.VISIBLE);
            bindActionButtons();
            bindButtonInfo();
        }
    }

    public void showStartState(boolean subscribed, int position) {
        if (subscribed) {
            expStartStub.setVisibility(View.GONE);
            startStub.setVisibility(View.VISIBLE);
            // With Integer.MAX_VALUE as the bound, any position from 1 to just below it shows
            // continue, not practice again.
            bindStartButtons(position, Integer.MAX_VALUE);
        } else {
            startStub.setVisibility(View.GONE);
            expStartStub.setVisibility(View.VISIBLE);
            bindActionButtons();
            bindButtonInfo();
        }
    }

    /**
     * If the panel is not inflated yet, bindButtonInfo does nothing and the texts are applied when
     * the panel is next shown.
     */
    public void setButtonInfo(ButtonBean buttonInfo) {
        this.buttonInfo = buttonInfo;
        if (buttonInfo != null && !buttonInfoApplied) {
            bindButtonInfo();
        }
    }
}
