/*
 * Callbacks for progress changes and for the start and end of a drag on an IndicatorSeekBar.
 */
package com.solvilix.listen.misc.cview.seekbar;

public interface OnIndicatorSeekListener {
    /**
     * 进度改变时, 回调
     */
    void onProgressChanged(SeekParams seekParams);

    /**
     * 开始拖动时, 回调
     */
    void onStartTrackingTouch(IndicatorSeekBar seekBar);


    /**
     * 停止拖动时, 回调
     */
    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
