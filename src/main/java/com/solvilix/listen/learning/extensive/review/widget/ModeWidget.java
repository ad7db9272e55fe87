/*
 * Inflates a subtitle mode panel into the toolbar container and opens or closes it from the more
 * button. Opening asks the listener to pause, and closing reports onPanelClosed. The radio buttons
 * map by position to Mode.values(), and settingMode keeps checks made in code from being reported
 * back. bindLesson picks the mode that matches the listener's current one and hands the lesson's
 * subtitle track to the listener. The seek bar forwards only user drags; its range and progress
 * are set by the owner.
 */
package com.solvilix.listen.learning.extensive.review.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.tools.media.widget.subtitle.SubtitleTrack;

/**
 * 字幕模式面板: 更多按钮打开, 选字幕模式、拖进度; 打开时暂停播放, 关闭时交还
 */
public class ModeWidget {

    public interface ModeListener {
        void onPausePlayback();

        void onPanelClosed();

        void onTrackChanged(SubtitleTrack track, Mode[] modes, Mode selected);

        void onModeChanged(Mode mode);

        void onSeek(long position);

        int getCurrentMode();
    }

    /**
     * setMode indexes this array with a Mode's mode value, while the checked-change listener maps
     * back by position in Mode.values(). The two agree only when each Mode's mode equals its
     * position, so the order here must follow Mode.values().
     */
    private static final int[] MODE_BUTTONS = {
            R.id.ext_review_mode_all, R.id.ext_review_mode_en, R.id.ext_review_mode_cn, R.id.ext_review_mode_none
    };

    private final ModeListener listener;
    private final View panel;
    private final RadioGroup modeGroup;
    private final SeekBar seekBar;
    private final View moreButton;

    /**
     * Set while setMode checks a button, so the check is not reported back as the user's choice.
     */
    private boolean settingMode = false;

    public ModeWidget(ListenActivity activity, ModeListener listener) {
        this.listener = listener;

        ViewGroup container = activity.findViewById(R.id.container_toolbar);
        // Because the layout is attached to the container, the returned root is the container
        // itself, and the lookups below search within it.
        View root = LayoutInflater.from(activity).inflate(R.layout.layout_extensive_review_mode_panel, container, true);
        panel = root.findViewById(R.id.ext_review_mode_panel);
        modeGroup = root.findViewById(R.id.ext_review_modes);
        seekBar = root.findViewById(R.id.ext_review_seek);
        // The more button lives in the activity's layout, not in the inflated panel.
        moreButton = activity.findViewById(R.id.iv_more);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissPanel returns false when the panel was not open, so each click toggles
                // the panel.
                if (!dismissPanel()) {
                    showPanel();
                }
            }
        });
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A check made by setMode returns here, so the listener hears only the user's
                // choices.
                if (settingMode) {
                    return;
                }
                for (int i = 0; i < MODE_BUTTONS.length; i++) {
                    if (MODE_BUTTONS[i] == checkedId) {
                        // Button ids are distinct, so at most one matches. A checkedId outside the
                        // array, such as -1 after clearCheck, reports nothing.
                        ModeWidget.this.listener.onModeChanged(Mode.values()[i]);
                    }
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Programmatic setProgress calls arrive with fromUser false, so only drags are
                    // sent as seeks.
                    ModeWidget.this.listener.onSeek(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /**
     * 课程到手后给出它的字幕与可选模式, 选中模式沿用播放器当前的模式
     */
    public void bindLesson(Lesson lesson) {
        Mode[] modes = Mode.values();
        // Falls back to ALL when no mode's value equals the player's current mode.
        Mode selected = Mode.ALL;
        int current = listener.getCurrentMode();
        for (Mode mode : modes) {
            if (mode.mode == current) {
                selected = mode;
            }
        }
        // The button is checked before the track is handed over, and settingMode keeps that check
        // from also being reported as a user choice.
        setMode(selected.mode);
        listener.onTrackChanged(new SubtitleTrack(lesson.annotatedSubtitleContent), modes, selected);
    }

    public void reset() {
        seekBar.setMax(0);
        seekBar.setProgress(0);
    }

    public void updateRange(long min, long max) {
        // Only the span is used, and updateProgress sets raw positions. The two line up only when
        // min is 0, as PlayerWidget reports it.
        seekBar.setMax((int) (max - min));
    }

    public void updateProgress(long position, boolean seekFromUser) {
        // During a user seek the bar is not set from code, so the thumb is not pulled away from
        // where it was dragged.
        if (!seekFromUser) {
            seekBar.setProgress((int) position);
        }
    }

    public void setMode(int index) {
        settingMode = true;
        modeGroup.check(MODE_BUTTONS[index]);
        settingMode = false;
    }

    /**
     * 播放重新开始时收起面板, 面板不再挡着正在播放的内容
     */
    public void resume() {
        dismissPanel();
    }

    private void showPanel() {
        panel.setVisibility(View.VISIBLE);
        listener.onPausePlayback();
    }

    /**
     * @return 面板原本开着并已关上
     */
    public boolean dismissPanel() {
        if (panel.getVisibility() != View.VISIBLE) {
            return false;
        }
        panel.setVisibility(View.GONE);
        listener.onPanelClosed();
        return true;
    }

    public void release() {
        // Only the more button's listener is removed, because that button belongs to the
        // activity's layout.
        moreButton.setOnClickListener(null);
    }
}
