/*
 * FrameLayout that hosts one centered TextureView and serves as its own renderer. It creates a
 * Surface when the texture becomes available and releases it when the texture is destroyed. A
 * registered SurfaceCallback hears both events, and getSurface returns null outside that window.
 * setVideoSize stores the display aspect ratio, and onMeasure shrinks the texture to fit that
 * ratio inside the view.
 */
package com.solvilix.tools.media.widget.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 播放视频的视图: 画面画在居中的 TextureView 上, 按视频的宽高比缩放到视图之内
 */
public class VideoView extends FrameLayout implements IVideoView, VideoRenderer {

    private final TextureView textureView;

    @Nullable
    private Surface surface;

    @Nullable
    private SurfaceCallback surfaceCallback;

    /**
     * Width over height after the pixel aspect is applied; zero means unknown and leaves the
     * texture filling the view.
     */
    private float videoAspectRatio;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (surfaceCallback != null) {
                    surfaceCallback.onSurfaceCreated(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // The callback runs before release so the player can stop drawing while the
                // surface is still valid; returning true lets the TextureView release the
                // SurfaceTexture.
                if (surfaceCallback != null) {
                    surfaceCallback.onSurfaceDestroyed();
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public VideoRenderer getRenderer() {
        return this;
    }

    @Override
    public void setVideoSize(int width, int height, float pixelWidthHeightRatio) {
        // For example, 1920 by 1080 with square pixels gives 1.78; a zero height gives 0 rather
        // than dividing by zero.
        float ratio = height == 0 ? 0 : width * pixelWidthHeightRatio / height;
        // Repeated reports of the same size skip a new layout pass.
        if (ratio != videoAspectRatio) {
            videoAspectRatio = ratio;
            requestLayout();
        }
    }

    @Nullable
    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public void setSurfaceCallback(@Nullable SurfaceCallback callback) {
        surfaceCallback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (videoAspectRatio <= 0 || width == 0 || height == 0) {
            return;
        }
        // 画面按视频宽高比放进视图之内, 多出的一边留空
        int w = width;
        int h = height;
        // A 1080 by 1080 view with ratio 1.78 is not wider than the video, so the height becomes
        // 1080 / 1.78 = 607. The texture is measured 1080 by 607, and Gravity.CENTER leaves equal
        // bands above and below.
        if ((float) width / height > videoAspectRatio) {
            w = (int) (height * videoAspectRatio);
        } else {
            h = (int) (width / videoAspectRatio);
        }
        textureView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }
}
