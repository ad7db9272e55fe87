/*
 * Sets the claim page's title on the layout's toolbar; when the layout has no such toolbar,
 * setTitle does nothing.
 */
package com.solvilix.community.insurance.compensation.view.impl;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.res.R;

/**
 * 理赔页面的标题栏
 */
public class CompensationToolbarPresenter {

    private final Toolbar toolbar;

    public CompensationToolbarPresenter(View root) {
        toolbar = root.findViewById(R.id.toolbar_base);
    }

    public void setTitle(String title) {
        // findViewById gives null when the root has no view with this id.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }
}
