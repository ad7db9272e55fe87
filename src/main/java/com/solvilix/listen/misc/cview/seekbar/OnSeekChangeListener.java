package com.solvilix.listen.misc.cview.seekbar;

/**
 * What an {@link IndicatorSeekBar} reports while it is dragged.
 */
public interface OnSeekChangeListener {

    void onStartTracking(IndicatorSeekBar seekBar);

    void onSeeking(SeekParams seekParams);

    void onStopTracking(IndicatorSeekBar seekBar);
}
