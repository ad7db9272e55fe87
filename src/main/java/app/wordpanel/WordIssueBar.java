/*
 * Controls a bar that holds a word-issue icon and a dictionary-setting label. Taps on either are
 * passed to an optional listener, and each tap is also logged for analytics. updateState decides
 * whether the bar and the icon are visible and which label text shows.
 */
package app.wordpanel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;

public class WordIssueBar {

    private WordIssueListener listener;
    private final View root;
    private final ImageView issueIcon;
    private final TextView settingText;
    /**
     * Holds a resolved ARGB color value, not a resource id.
     */
    private final int colorRes;

    public WordIssueBar(View root) {
        this.root = root;
        issueIcon = root.findViewById(R.id.iv_word_issue);
        issueIcon.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Without a listener the tap is still tracked.
                if (listener != null) {
                    listener.onWordIssue();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        settingText = root.findViewById(R.id.tv_ws_setting);
        settingText.setOnClickListener(this::onSettingClick);
        colorRes = ContextCompat.getColor(root.getContext(), com.arialyy.aria.R.color.color_base_text5);
    }

    @SensorsDataInstrumented
    private void onSettingClick(View view) {
        if (listener != null) {
            listener.onSettingTapped();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface WordIssueListener {

        void onWordIssue();

        void onSettingTapped();
    }

    public void setListener(WordIssueListener listener) {
        this.listener = listener;
    }

    /**
     * showBar hides the whole bar, icon included. The label is still updated while the bar is
     * hidden, so it is already current once the bar is shown.
     */
    public void updateState(boolean showBar, boolean dictReady) {
        root.setVisibility(showBar ? View.VISIBLE : View.GONE);
        issueIcon.setVisibility(dictReady ? View.VISIBLE : View.GONE);
        // When the dictionary is ready the label offers dictionary settings; otherwise it names
        // the dictionary currently in use.
        if (dictReady) {
            settingText.setText("词典设置");
        } else {
            settingText.setText("正在使用柯林斯权威词典");
        }
    }
}
