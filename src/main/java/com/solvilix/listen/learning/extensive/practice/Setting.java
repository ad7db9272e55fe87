/*
 * Holds one practice configuration and compares an old configuration with a new one to report what
 * changed. The copy constructor copies each field, so an edited copy can be diffed against the
 * original with equals(Setting, SettingChangeListener). That method fires at most two callbacks,
 * with the mode or rate change always reported before the playback change.
 */
package com.solvilix.listen.learning.extensive.practice;

import java.io.Serializable;

public class Setting implements Serializable {

    public Mode mode;
    public Rate rate;
    public SpeedRate speedRate;
    public boolean autoNext;
    public PlayTimes playTimes;
    public boolean autoHide;

    public Setting(Mode mode, Rate rate, SpeedRate speedRate, boolean autoNext, PlayTimes playTimes, boolean autoHide) {
        this.mode = mode;
        this.rate = rate;
        this.speedRate = speedRate;
        this.autoNext = autoNext;
        this.playTimes = playTimes;
        this.autoHide = autoHide;
    }

    /**
     * Compares this old setting with the new one and sends the new values to the listener; mode,
     * rate and speedRate on this object must be non-null. Example: old SCRATCH, new CHOICE with
     * autoNext flipped gives onModeRateChanged(CHOICE, rate), then onPlaybackChanged with
     * hasModeChanged true.
     */
    public void equals(Setting setting, SettingChangeListener listener) {
        boolean modeRateChanged = false;
        if (!mode.equals(setting.mode) || !rate.equals(setting.rate)) {
            modeRateChanged = true;
            listener.onModeRateChanged(setting.mode, setting.rate);
        }
        if (autoNext != setting.autoNext
                || playTimes != setting.playTimes
                || autoHide != setting.autoHide
                || !speedRate.equals(setting.speedRate)) {
            listener.onPlaybackChanged(setting.autoNext, setting.playTimes, setting.autoHide, modeRateChanged, setting.speedRate);
        }
    }

    /**
     * Copies field by field; the enum references are shared, not duplicated.
     */
    public Setting(Setting setting) {
        mode = setting.mode;
        rate = setting.rate;
        speedRate = setting.speedRate;
        autoNext = setting.autoNext;
        playTimes = setting.playTimes;
        autoHide = setting.autoHide;
    }

    public interface SettingChangeListener {
        void onPlaybackChanged(boolean autoNext, PlayTimes playTimes, boolean autoHide, boolean hasModeChanged, SpeedRate speedRate);
        void onModeRateChanged(Mode mode, Rate rate);
    }

}
