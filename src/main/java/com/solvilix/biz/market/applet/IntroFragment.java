/*
 * Builds an applet's introduction tab by inflating a layout and appending one ImageView for each
 * drawable id the subclass returns from getImageResIds.
 */
package com.solvilix.biz.market.applet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.solvilix.biz.applet.R;

/**
 * The introduction tab of an applet's purchase screen: its feature images, top to bottom.
 */
public abstract class IntroFragment extends Fragment {

    /**
     * Called once each time the view is created; an empty array leaves the tab blank.
     */
    protected abstract int[] getImageResIds();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_market_applet_fragment_intro, container, false);
        LinearLayout imgContainer = view.findViewById(R.id.container_introduction);
        for (int resId : getImageResIds()) {
            ImageView imageView = new ImageView(getContext());
            // CENTER_INSIDE shrinks a large image to fit without cropping and never enlarges a
            // small one.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(resId);
            imgContainer.addView(imageView);
        }
        return view;
    }
}
