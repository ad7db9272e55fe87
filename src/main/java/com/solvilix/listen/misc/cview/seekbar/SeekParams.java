package com.solvilix.listen.misc.cview.seekbar;

/**
 * One step of a drag on an {@link IndicatorSeekBar}: the position it is on and whether the user
 * moved it.
 */
public class SeekParams {
    public final IndicatorSeekBar seekBar;
    public final int position;
    public final boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, int position, boolean fromUser) {
        this.seekBar = seekBar;
        this.position = position;
        this.fromUser = fromUser;
    }
}
