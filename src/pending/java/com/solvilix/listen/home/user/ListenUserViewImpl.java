/*
 * Customizes the shared user profile screen for the listening app: it fills in the navigation
 * hooks of UserViewImpl, adds a custom menu row and a more-features block, and renders checkin and
 * badge counts as colored text. Both added views send clicks to this object, and onClick picks the
 * target by view id, starts the matching screen and records a tracking event for most entries.
 * Notification, message center and account screens open as Flutter pages. Young mode is reported
 * as neither available nor enabled.
 */
package com.solvilix.listen.home.user;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.app.sdk.home.track.HomeTracker;
import com.solvilix.biz.app.sdk.home.user.view.UserViewImpl;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.utils.ColorTextBuilder;
import com.solvilix.biz.flutter.BayFlutterActivity;
import com.solvilix.biz.web.WebViewIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.listen.R;
import com.solvilix.listen.analytics.EventTracker;
import com.solvilix.listen.learning.intensive.news.activity.NewsAnswerListActivity;
import com.solvilix.listen.note.activity.ListenNoteCategoryListActivity;
import com.solvilix.listen.plan.PlanActivity;
import com.solvilix.listen.setting.SettingActivity;
import com.solvilix.listen.vocabularybook.VocabListActivity;

public class ListenUserViewImpl extends UserViewImpl implements View.OnClickListener {

    private TextView badgeNumView;
    private TextView checkinNumView;

    public ListenUserViewImpl(Activity context) {
        super(context);

        // The root view comes from the superclass; either text view may be missing from that
        // layout and is then null, which the show methods check.
        View rootView = getRootView();
        badgeNumView = rootView.findViewById(R.id.badge_num);
        checkinNumView = rootView.findViewById(R.id.checkin_num);
    }

    @Override
    protected void openSetting() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    protected void openYoungMode() {
    }

    @Override
    protected void openNotification() {
        // Opens a Flutter page selected by this page name string.
        Intent intent = BayFlutterActivity.createPageIntent(getActivity(), "通知");
        getActivity().startActivity(intent);
    }

    @Override
    protected void openAccountInfo() {
        // The account page is keyed by the current user's id from AccountHelper.
        Intent intent = BayFlutterActivity.createUserIntent(getActivity(), AccountHelper.getUserId(getActivity()));
        getActivity().startActivity(intent);
    }

    @Override
    protected View createCustomMenuView() {
        // Inflated without a parent; the detached view is returned to the caller.
        View customMenu = LayoutInflater.from(getActivity()).inflate(R.layout.item_listen_custom_menu, null);
        // Both menu items share this object's onClick.
        customMenu.findViewById(R.id.menu_vocab_book).setOnClickListener(this);
        customMenu.findViewById(R.id.menu_listen_record).setOnClickListener(this);
        return customMenu;
    }

    @Override
    protected View createMoreFeatureView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_user_more_feature, null);
        view.findViewById(R.id.listen_note).setOnClickListener(this);
        view.findViewById(R.id.news_answer).setOnClickListener(this);
        view.findViewById(R.id.listen_progress).setOnClickListener(this);
        view.findViewById(R.id.listen_plan).setOnClickListener(this);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each branch matches one id registered in createCustomMenuView or createMoreFeatureView;
        // any other id starts nothing.
        int id = v.getId();
        if (id == R.id.menu_listen_record) {
            // The listening record opens as a web page rather than a native screen, and this
            // branch records no extra tracking event.
            Intent intent = new WebViewIntentBuilder(getActivity())
                    .withListener(DefaultWebViewListener.class)
                    .withUrl("https://web.app.example/grammy/study-doc/mine")
                    .build();
            getActivity().startActivity(intent);
        } else if (id == R.id.menu_vocab_book) {
            getActivity().startActivity(VocabListActivity.createIntent(getActivity()));
            // The word book is tracked through EventTracker under its own event name, while the
            // remaining entries use HomeTracker with the tracking key.
            new EventTracker("ExtListen_EnterWordbook").track();
        } else if (id == R.id.news_answer) {
            getActivity().startActivity(new Intent(getActivity(), NewsAnswerListActivity.class));
            HomeTracker.trackNewsAnswerClick(getActivity(), getTrackingKey());
        } else if (id == R.id.listen_note) {
            getActivity().startActivity(new Intent(getActivity(), ListenNoteCategoryListActivity.class));
            HomeTracker.trackNoteClick(getActivity(), getTrackingKey());
        } else if (id == R.id.listen_progress) {
            getActivity().startActivity(new Intent(getActivity(), ListenProgressActivity.class));
            HomeTracker.trackProgressClick(getActivity(), getTrackingKey());
        } else if (id == R.id.listen_plan) {
            // The plan screen receives a fixed source string telling it where it was opened from.
            getActivity().startActivity(PlanActivity.createIntent(getActivity(), "mypage"));
            HomeTracker.trackPlanClick(getActivity(), getTrackingKey());
        }
        // Runs after every branch, matched or not, so the analytics helper records each tap on
        // these views.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showCheckinDays(int days) {
        // Without the custom text view in this layout, the superclass's own display is used
        // instead.
        if (checkinNumView == null) {
            super.showCheckinDays(days);
            return;
        }

        // The count sits between a label and a unit; label and unit share one gray color resource
        // and the count gets a highlight color, e.g. days = 7 shows the label, a highlighted 7,
        // then the unit.
        ColorTextBuilder builder = new ColorTextBuilder("打卡 ")
                .color(ContextCompat.getColor(getActivity(), R.color.biz_app_sdk_color_333_gray_999_gray))
                .append(String.valueOf(days))
                .color(ContextCompat.getColor(getActivity(), R.color.color_28bea0))
                .append(" 天")
                .color(ContextCompat.getColor(getActivity(), R.color.biz_app_sdk_color_333_gray_999_gray));

        checkinNumView.setText(builder.build());
    }

    @Override
    public void showBadgeCount(int count) {
        // Same fallback as showCheckinDays, applied to the badge text view.
        if (badgeNumView == null) {
            super.showBadgeCount(count);
            return;
        }

        // Same three-part layout as the checkin text, with the badge count highlighted in the
        // middle.
        ColorTextBuilder builder = new ColorTextBuilder("徽章 ")
                .color(ContextCompat.getColor(getActivity(), R.color.biz_app_sdk_color_333_gray_999_gray))
                .append(String.valueOf(count))
                .color(ContextCompat.getColor(getActivity(), R.color.color_28bea0))
                .append(" 个")
                .color(ContextCompat.getColor(getActivity(), R.color.biz_app_sdk_color_333_gray_999_gray));

        badgeNumView.setText(builder.build());
    }

    @Override
    protected void openMessageCenter() {
        // Opens a Flutter page selected by this page name string, in the same way as
        // openNotification.
        Intent intent = BayFlutterActivity.createPageIntent(getActivity(), "消息中心");
        getActivity().startActivity(intent);
    }

    @Override
    protected boolean isYoungModeAvailable() {
        return false;
    }

    @Override
    protected boolean isYoungModeEnabled() {
        return false;
    }

    @Override
    public String getTrackingKey() {
        // Tag passed to every HomeTracker call in onClick, marking those events as coming from
        // this listening screen.
        return "listen";
    }
}
