/*
 * Binds the six view fields of ListenNewsQuizMainViewImpl from a source view and clears them on
 * unbind. The constructor resolves each id with Utils.findRequiredViewAsType or findRequiredView,
 * which fail when the view is absent or of the wrong type; the quoted field name labels that
 * failure. unbind may run only once: the target reference is cleared first, so a second call
 * throws IllegalStateException.
 */
package com.solvilix.listen.learning.intensive.news.view.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.listen.R;
import com.solvilix.listen.learning.intensive.news.cview.MediaControlView;
import com.solvilix.listen.learning.intensive.news.cview.WavesView;

public class ListenNewsQuizMainViewImpl_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and it doubles as the flag that tells whether
     * bindings are still live.
     */
    private ListenNewsQuizMainViewImpl target;

    @UiThread
    public ListenNewsQuizMainViewImpl_ViewBinding(ListenNewsQuizMainViewImpl target, View source) {
        this.target = target;

        target.mMediaControlView = Utils.findRequiredViewAsType(source, R.id.listen_news_media_controller, "field 'mMediaControlView'", MediaControlView.class);
        target.mTvTimeIndicator = Utils.findRequiredViewAsType(source, R.id.listen_news_duration, "field 'mTvTimeIndicator'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.listen_news_content, "field 'mTvContent'", TextView.class);
        // mViewListenTip is a plain View, so this lookup checks no type.
        target.mViewListenTip = Utils.findRequiredView(source, R.id.listen_news_tip, "field 'mViewListenTip'");
        target.mContainerTip = Utils.findRequiredViewAsType(source, R.id.listen_news_tip_container, "field 'mContainerTip'", RecyclerView.class);
        target.mWavesView = Utils.findRequiredViewAsType(source, R.id.listen_news_wave, "field 'mWavesView'", WavesView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListenNewsQuizMainViewImpl target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind reaches the exception above.
        this.target = null;

        // Nulling the fields drops the target's references into the view tree.
        target.mMediaControlView = null;
        target.mTvTimeIndicator = null;
        target.mTvContent = null;
        target.mViewListenTip = null;
        target.mContainerTip = null;
        target.mWavesView = null;
    }
}
