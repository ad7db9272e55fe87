/*
 * Controller view that keeps the pause button's icon in step with the player: showPlayingState
 * shows the pause icon and showPausedState shows the play icon. Each method first makes
 * controllerPanel visible when it exists.
 */
package com.solvilix.biz.base.video.cvew;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.solvilix.biz.base.R;
import com.solvilix.tools.media.widget.controller.ControllerView;

public class VideoControllerView extends ControllerView {

    /**
     * Context kept from construction so the state methods can load drawables through
     * ContextCompat.
     */
    private Context context;

    public VideoControllerView(Context context) {
        // The shorter constructors chain to the three-argument one with null attrs and a default
        // style of 0.
        this(context, null);
    }

    public VideoControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void showPlayingState() {
        if (controllerPanel != null) {
            controllerPanel.setVisibility(View.VISIBLE);
        }
        ((ImageView) findViewById(R.id.tools_media_exo_pause)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.biz_tp_base_icon_controller_pause));
    }

    @Override
    public void showPausedState() {
        if (controllerPanel != null) {
            controllerPanel.setVisibility(View.VISIBLE);
        }
        ((ImageView) findViewById(R.id.tools_media_exo_pause)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.biz_tp_base_icon_controller_play));
    }
}
