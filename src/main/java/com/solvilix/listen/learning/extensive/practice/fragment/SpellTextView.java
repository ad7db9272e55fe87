/*
 * Wraps one TextView in a FrameLayout so the text gets a top margin and a fixed background
 * drawable, while callers style it through forwarding setters. Each setter passes straight to the
 * inner TextView, and getPaint exposes that view's paint for measuring text with its current size
 * and typeface.
 */
package com.solvilix.listen.learning.extensive.practice.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.listen.R;

public class SpellTextView extends FrameLayout {

    private final TextView textView;

    public SpellTextView(@NonNull Context context) {
        super(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is read in pixels from the width6 dimension. It applies because the child
        // uses this FrameLayout's layout params.
        layoutParams.topMargin = (int) getContext().getResources().getDimension(R.dimen.width6);
        textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.bg_extensive_listen_ws);
        addView(textView);
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public TextPaint getPaint() {
        return textView.getPaint();
    }

    /**
     * Only the inner TextView changes its selected state; super is not called, so the frame itself
     * never becomes selected.
     */
    @Override
    public void setSelected(boolean selected) {
        textView.setSelected(selected);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(ColorStateList colors) {
        textView.setTextColor(colors);
    }

    public void setTypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    /**
     * This overload sets one color for every state, unlike the ColorStateList overload above.
     */
    public void setTextColor(int mistakeTextColor) {
        textView.setTextColor(mistakeTextColor);
    }
}
