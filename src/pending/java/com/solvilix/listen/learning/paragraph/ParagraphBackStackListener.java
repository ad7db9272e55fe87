/*
 * Back-stack listener for the paragraph learning screen. Four callbacks pass their arguments
 * unchanged, together with this listener, to static helpers of d0_2. e() instead calls
 * ParagraphLearnActivity.refreshHeader with the activity held here.
 */
package com.solvilix.listen.learning.paragraph;

import androidx.activity.BackEventCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.d0_2;

public final class ParagraphBackStackListener implements FragmentManager.OnBackStackChangedListener {

    /**
     * Held so e() can pass it to the header refresh.
     */
    public final ParagraphLearnActivity activity;

    public ParagraphBackStackListener(ParagraphLearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChangeProgressed(BackEventCompat backEvent) {
        d0_2.c(this, backEvent);
    }

    @Override
    public void b(Fragment fragment, boolean pop) {
        d0_2.b(this, fragment, pop);
    }

    @Override
    public void c(Fragment fragment, boolean pop) {
        d0_2.d(this, fragment, pop);
    }

    @Override
    public void d() {
        d0_2.a(this);
    }

    @Override
    public final void e() {
        ParagraphLearnActivity.refreshHeader(activity);
    }
}
