/*
 * Turns AppBarLayout offset callbacks into two signals. The raw offset is passed on when it moves
 * more than one pixel, and a state (expanded, collapsed or in between) is reported only when it
 * changes.
 */
package com.solvilix.listen.misc.listener;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts far from zero so the first callback at the fully open offset passes the one-pixel
     * filter.
     */
    private int previousOffset = -1000;

    protected abstract void onVerticalOffset(int verticalOffset);

    protected abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public enum State {
        EXPANDED(1),
        COLLAPSED(2),
        IDLE(3);


        public int state;

        State(int state) {
            this.state = state;
        }
    }

    private State currentState = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if(Math.abs(i - previousOffset) > 1) {
            previousOffset = i;
            onVerticalOffset(i);
        }

        if (i == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            currentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        } else {
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            currentState = State.IDLE;
        }
    }
}
