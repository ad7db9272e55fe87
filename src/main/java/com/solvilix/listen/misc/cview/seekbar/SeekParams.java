/*
 * Value holder given to onProgressChanged. It carries the bar, its integer and float progress,
 * whether the user caused the change, the thumb position and the tick text.
 */
package com.solvilix.listen.misc.cview.seekbar;

public class SeekParams {

    /**
     * 当前自定义seekBar本身
     */
    public IndicatorSeekBar seekBar;

    /**
     * 当前拖动值
     */
    public int progress;

    /**
     * 当前拖动值
     */
    public float progressFloat;

    public boolean fromUser;

    /**
     * thumb 的位置
     */
    public int thumbPosition;

    /**
     * 对应的刻度文字
     */
    public String tickText;

    /**
     * Package-private; only the bar is set here, and the other public fields keep their defaults
     * until assigned.
     */
    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }

}
