/*
 * Switches one ImageView between a still image and a frame animation, both loaded once in the
 * constructor. setImageView must be called first, or playAnimation and showStaticImage do nothing.
 * tint recolours both drawables and puts the still image back on the view.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import drawableutils.DrawableTintUtils;

/**
 * 帧动画封装类
 * 在 Drawable 中有两张图片（可能需要着色），选择其中之一显示或播放
 */
public class FrameAnimator {
    private Drawable staticDrawable;
    private AnimationDrawable animationDrawable;
    private ImageView imageView;

    public FrameAnimator(Context context,
                         @DrawableRes int animationId, @DrawableRes int staticImgId) {
        staticDrawable = ContextCompat.getDrawable(context, staticImgId);
        // The animation resource must be an animation-list drawable, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, animationId);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void tint(@ColorInt int color) {
        staticDrawable = DrawableTintUtils.tintDrawable(staticDrawable, color);
        // After tinting, the view shows the still image even if the animation was on it.
        animationDrawable = (AnimationDrawable) DrawableTintUtils.tintDrawable(animationDrawable, color);
        if (imageView != null) {
            imageView.setImageDrawable(staticDrawable);
        }
    }

    public void playAnimation() {
        if (imageView == null) {
            return;
        }
        // An animation already on the view is stopped before its drawable is replaced, so it does
        // not keep running off screen.
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) imageView.getDrawable()).stop();
        }
        imageView.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    public void showStaticImage() {
        if (imageView == null) {
            return;
        }
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) imageView.getDrawable()).stop();
        }
        imageView.setImageDrawable(staticDrawable);
    }
}
