/*
 * Binds the video detail screen's widgets to its presenter and carries out the presenter's
 * requests on them. The constructor looks up every view in the host activity and wires scroll,
 * controller, curtain, play-button and full-screen callbacks; each one forwards to the presenter
 * only when one is attached. The media player is created by initMediaPlayer, and every playback
 * method does nothing until that has run. enterFullScreen and disableAppBarScroll expand the app
 * bar and apply their layout changes once it reports offset zero. exitFullScreen puts back the
 * layout params saved at construction when it sees the same offset.
 */
package com.solvilix.biz.video.detail.thiz.view.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.image.ImageLoader;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.video.R;
import com.solvilix.biz.video.analytics.track.VideoPlayTracker;
import com.solvilix.biz.video.detail.thiz.presenter.VideoDetailPresenter;
import com.solvilix.biz.video.detail.thiz.view.VideoDetailView;
import com.solvilix.tools.media.MediaItem;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.MediaPlayerListener;
import com.solvilix.tools.media.widget.controller.ControllerView;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.subtitle.SubtitleView;
import com.solvilix.tools.media.widget.video.VideoView;

import java.util.Collections;

import fullscreen.FullscreenController;
import ui.ThemedDialogFactory;

/**
 * Every callback here checks getPresenter for null before forwarding, so an event that arrives
 * with no presenter attached is dropped.
 */
public class VideoDetailViewImpl extends SBMvpView<VideoDetailPresenter> implements VideoDetailView {

    private VideoPlayTracker playTracker;
    private RequestManager glideRequests;
    private View componentContainer;
    private TextView titleView;
    private View videoContainer;
    private Toolbar toolbar;
    private View coverView;
    private ImageView coverBgView;
    private ImageView playButton;
    private TabLayout tabLayout;
    private View dividerView;
    private ViewPager viewPager;
    private AppBarLayout appBarLayout;
    private View collapsingToolbarLayout;
    /**
     * Null until initMediaPlayer runs; each playback method below checks it first.
     */
    private MediaPlayer mediaPlayer; // 管理媒体播放的delegation
    private VideoView videoView;
    private SubtitleView subtitleView;
    private ControllerView controllerView;
    private FullscreenController fullScreenHelper;
    private CurtainView curtainView;
    /**
     * Last grey tint applied by the scroll listener, also read by tintMenuIcons; Color.rgb always
     * yields an opaque colour, so the starting value 0 never matches the first computed colour.
     */
    private int iconColor;
    /**
     * Original app bar params captured in the constructor; exitFullScreen reinstalls this same
     * object.
     */
    private CoordinatorLayout.LayoutParams appBarParams;
    /**
     * Reports the bar's measured height and offset to the presenter; it is not attached in the
     * constructor but by addAppBarOffsetListener, and enterFullScreen detaches it.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            if (getPresenter() != null) {
                getPresenter().onAppBarOffsetChanged(appBarLayout.getMeasuredHeight(), offset);
            }
        }
    };
    /**
     * Despite its name, these are the video container's original params (its parent is the
     * collapsing layout), restored by exitFullScreen.
     */
    private CollapsingToolbarLayout.LayoutParams collapsingParams;
    /**
     * Built on first use and reused afterwards.
     */
    private AlertDialog dialog;

    /**
     * The host activity must already have its content laid out with all these ids, since several
     * lookups are used at once, such as appBarLayout when the scroll listener is added.
     */
    public VideoDetailViewImpl(Activity hostActivity) {
        super(hostActivity);
        playTracker = new VideoPlayTracker(hostActivity); //创建播放跟踪器
        glideRequests = Glide.with(hostActivity);
        componentContainer = hostActivity.findViewById(R.id.video_component_container);
        titleView = (TextView) hostActivity.findViewById(R.id.video_detail_title);
        videoContainer = hostActivity.findViewById(R.id.video_detail_video_container);
        toolbar = (Toolbar) hostActivity.findViewById(R.id.toolbar_base);
        coverView = hostActivity.findViewById(R.id.video_detail_cover);
        coverBgView = (ImageView) hostActivity.findViewById(R.id.video_detail_cover_bg);
        playButton = (ImageView) hostActivity.findViewById(R.id.video_detail_play);
        tabLayout = (TabLayout) hostActivity.findViewById(R.id.video_detail_tab);
        viewPager = (ViewPager) hostActivity.findViewById(R.id.video_detail_viewpager);
        dividerView = hostActivity.findViewById(R.id.video_detail_line);
        appBarLayout = (AppBarLayout) hostActivity.findViewById(R.id.video_detail_appbar_layout);
        collapsingToolbarLayout = hostActivity.findViewById(R.id.video_detail_collapsing_toolbar_layout);
        // Fades the back icon, title and menu tint from white when expanded to a fixed grey when
        // collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int intChannel = 110;
                // Offsets at or beyond the scroll range are clamped to the collapsed grey, so the
                // channel never drops below 110.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    intChannel = 110;
                } else {
                    // Example: range 400 and offset -100 give 1 - 0.25 = 0.75, so 110 + 108.75,
                    // truncated to 218; offset 0 gives 110 + 145 = 255, which is white.
                    intChannel = (int) (110 + 145f * (1 - ((float) Math.abs(verticalOffset)) / appBarLayout.getTotalScrollRange()));
                }
                int color = Color.rgb(intChannel, intChannel, intChannel);
                // The bar reports its offset on every layout, and rebuilding the menu lays the
                // toolbar out again: only a new colour is applied, so the two don't feed each other.
                if (color == iconColor) {
                    return;
                }
                iconColor = color;
                // 设置toolbar图标和title文字的颜色
                Drawable tintedNavIcon = tintDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.base_icon_back), ColorStateList.valueOf(iconColor));
                // Only BizActivity hosts that have a support action bar get the tinted up
                // indicator; other hosts change only the title and menu.
                if (getActivity() instanceof BizActivity && ((BizActivity) getActivity()).getSupportActionBar() != null) {
                    ActionBar actionBar = ((BizActivity) getActivity()).getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setHomeAsUpIndicator(tintedNavIcon);
                    }
                }

                titleView.setTextColor(iconColor);

                // Makes the activity rebuild its options menu, so the share icon can be re-tinted
                // from the new iconColor through tintMenuIcons.
                getActivity().invalidateOptionsMenu();
            }
        });
        // The adapter takes its page views from the presenter, so pages created with no presenter
        // attached come back null.
        viewPager.setAdapter(new DetailPagerAdapter());

        tabLayout = (TabLayout) hostActivity.findViewById(R.id.video_detail_tab);
        // Tabs get their labels from the adapter's getPageTitle and stay in step with the pager.
        tabLayout.setupWithViewPager(viewPager);

        videoView = (VideoView) hostActivity.findViewById(R.id.video_detail_video);
        subtitleView = (SubtitleView) hostActivity.findViewById(R.id.video_detail_subtitle);
        controllerView = (ControllerView) hostActivity.findViewById(R.id.video_detail_controller_view);
        // The helper's onFullscreenChanged override is how a full-screen change reaches the
        // presenter, including the change made by handleBackPressed.
        fullScreenHelper = new FullscreenController(hostActivity) {
            @Override
            public void onFullscreenChanged(boolean fullScreen) {
                if (getPresenter() != null) {
                    getPresenter().handleFullScreenChanged(fullScreen);
                }
            }
        };
        // Each controller event maps one-to-one onto a presenter method.
        controllerView.setCallback(new ControllerView.ControllerCallback() {
            @Override
            public void onVisibilityChanged(int visibility) {
                if (getPresenter() != null) {
                    getPresenter().onControllerVisibilityChanged(visibility);
                }
            }

            @Override
            public void onSeekTo(long position) {
                if (getPresenter() != null) {
                    getPresenter().onSeek(position);
                }
            }

            @Override
            public void onPlay() {
                if (getPresenter() != null) {
                    getPresenter().onPlayClicked();
                }
            }

            @Override
            public void onPause() {
                if (getPresenter() != null) {
                    getPresenter().onPauseClicked();
                }
            }

            @Override
            public void onChineseSubtitleChanged(boolean checked) {
                if (getPresenter() != null) {
                    getPresenter().onCnSubtitleToggled(checked);
                }
            }

            @Override
            public void onEnglishSubtitleChanged(boolean checked) {
                if (getPresenter() != null) {
                    getPresenter().onEnSubtitleToggled(checked);
                }
            }

            @Override
            public void onFullScreenChanged(boolean checked) {
                if (getPresenter() != null) {
                    getPresenter().onFullScreenToggled(checked);
                }
            }
        });
        curtainView = (CurtainView) hostActivity.findViewById(R.id.video_detail_curtain_view);
        curtainView.setCallback(new CurtainView.Callback() {
            @Override
            public void onCurtainAction() {
                if (getPresenter() != null) {
                    getPresenter().onCurtainClicked();
                }
            }
        });
        // The click is recorded by the play tracker before the presenter is told, then passed to
        // the analytics auto-tracking helper.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                playTracker.trackPlayClick();
                if (getPresenter() != null) {
                    getPresenter().onPlayClicked();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Both params objects must be captured here, before enterFullScreen replaces them with
        // match-parent params, so that exitFullScreen can restore the originals.
        appBarParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // The cast holds only while the video container's parent is a CollapsingToolbarLayout.
        collapsingParams = (CollapsingToolbarLayout.LayoutParams) videoContainer.getLayoutParams();
    }

    @Override
    public void addAppBarOffsetListener() {
        appBarLayout.addOnOffsetChangedListener(offsetListener);
    }

    /**
     * Detaches only the presenter-facing listener; the colour listener added in the constructor
     * stays attached.
     */
    private void removeAppBarListener() {
        appBarLayout.removeOnOffsetChangedListener(offsetListener);
    }

    @Override
    public int getStatusBarHeight() {
        // getIdentifier returns 0 when the platform has no such dimension, and then the height
        // falls back to 0.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getActivity().getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * The controller and subtitle switch to their full-screen modes at once, but the layout change
     * waits until setExpanded has brought the bar to offset zero; the one-shot listener removes
     * itself so it runs only once.
     */
    @Override
    public void enterFullScreen() {
        // switch to the full screen layout once the app bar is fully expanded
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    // The presenter stops getting offset reports while in full screen;
                    // exitFullScreen adds the listener back.
                    removeAppBarListener();
                    appBarLayout.removeOnOffsetChangedListener(this);
                    // The bar, the collapsing layout and the video container are all stretched to
                    // match-parent so the video fills the screen.
                    ViewGroup.LayoutParams appBarLayoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    appBarLayout.setLayoutParams(appBarLayoutParams);
                    AppBarLayout.LayoutParams collapsingToolbarLayoutParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Leaving out SCROLL keeps the stretched bar from scrolling away under the
                    // pager.
                    collapsingToolbarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                    collapsingToolbarLayout.setLayoutParams(collapsingToolbarLayoutParams);
                    CollapsingToolbarLayout.LayoutParams videoLayoutParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    videoContainer.setLayoutParams(videoLayoutParams);
                }
            }
        });
        appBarLayout.setExpanded(true);
        controllerView.setHorizontalMode(true);
        subtitleView.setFullScreenLayout(true);
    }

    /**
     * Unlike enterFullScreen, this does not call setExpanded; the restore waits for the next
     * offset report of zero.
     */
    @Override
    public void exitFullScreen() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    addAppBarOffsetListener();
                    appBarLayout.removeOnOffsetChangedListener(this);
                    // Restoring the saved params leaves the collapsing layout with its
                    // non-scrolling flags from enterFullScreen.
                    videoContainer.setLayoutParams(collapsingParams);
                    appBarLayout.setLayoutParams(appBarParams);
                    // Scrolling is turned back on only while no video is playing, so a playing
                    // video keeps the bar fixed.
                    if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                        enableAppBarScroll();
                    }
                }
            }
        });
        controllerView.setHorizontalMode(false);
        subtitleView.setFullScreenLayout(false);
    }

    @Override
    public void enableAppBarScroll() {
        AppBarLayout.LayoutParams collapsingToolbarLayoutParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        // SCROLL lets the bar scroll off, EXIT_UNTIL_COLLAPSED stops it at its collapsed height,
        // and ENTER_ALWAYS brings it back on any downward scroll.
        collapsingToolbarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        collapsingToolbarLayout.setLayoutParams(collapsingToolbarLayoutParams);
    }

    /**
     * The bar is expanded first, and the SCROLL flag is dropped only once it reports offset zero,
     * so it is locked fully open.
     */
    @Override
    public void disableAppBarScroll() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    appBarLayout.removeOnOffsetChangedListener(this);
                    AppBarLayout.LayoutParams collapsingToolbarLayoutParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
                    collapsingToolbarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                    collapsingToolbarLayout.setLayoutParams(collapsingToolbarLayoutParams);
                }
            }
        });
        appBarLayout.setExpanded(true);
    }

    @Override
    public void setToolbarVisible(boolean visible) {
        toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The argument picks expanded (true) or collapsed (false).
     */
    @Override
    public void setAppBarExpanded(boolean enabled) {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(enabled);
        }
    }

    @Override
    public void pauseVideo() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void seekVideoTo(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public void setCnSubtitleVisible(boolean visible) {
        subtitleView.setCnVisibility(visible);
    }

    @Override
    public void setEnSubtitleVisible(boolean visible) {
        subtitleView.setEnVisibility(visible);
    }

    /**
     * Goes through the helper, whose onFullscreenChanged override then notifies the presenter.
     */
    @Override
    public void switchFullScreen(boolean fullScreen) {
        fullScreenHelper.setFullscreen(fullScreen);
    }

    @Override
    public boolean isVideoPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void setTabsVisible(boolean visible) {
        // The divider is shown and hidden together with the tabs and pager.
        if (visible) {
            tabLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.indicator_wrapper;
    }

    /**
     * The cover is loaded as a single-item list through the shared Glide request manager.
     */
    @Override
    public void showVideoInfo(VideoDetailView.VideoDetailInfo videoDetailInfo) {
        titleView.setText(videoDetailInfo.title);

        ImageLoader.with(glideRequests).into(coverBgView).load(Collections.singletonList(videoDetailInfo.coverUrl)).start();

        // The postponed enter transition starts just before the cover's first draw; the listener
        // removes itself so it fires once, and returning true lets that frame draw.
        coverBgView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        coverBgView.getViewTreeObserver().removeOnPreDrawListener(this);
                        ActivityCompat.startPostponedEnterTransition(getActivity());
                        return true;
                    }
                });
    }

    /**
     * When true, the cover shows and the components go INVISIBLE, which keeps their layout space;
     * when false, the cover is GONE and the components show.
     */
    @Override
    public void setCoverVisible(boolean prepared) {
        if (prepared) {
            coverView.setVisibility(View.VISIBLE);
            componentContainer.setVisibility(View.INVISIBLE);
        } else {
            coverView.setVisibility(View.GONE);
            componentContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMobileNetworkDialog() {
        if (dialog == null) {
            // Non-cancelable, so the user has to choose either cancel or continue; each choice
            // reaches the presenter and is then recorded for analytics.
            dialog = ThemedDialogFactory.createBuilder(getActivity())
                    .setMessage("您正在使用非wifi网络，播放视频将产生大量流量，可能导致运营商向您收取更多费用")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            if (getPresenter() != null) {
                                getPresenter().onMobileNetworkPlayCanceled();
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            if (getPresenter() != null) {
                                getPresenter().onMobileNetworkPlayConfirmed();
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setCancelable(false)
                    .create();
        }
        // Guards against showing the reused dialog a second time while it is already open.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void showCurtain() {
        curtainView.show();
    }

    @Override
    public void startEnterTransition() {
        ActivityCompat.startPostponedEnterTransition(getActivity());
    }

    /**
     * A first back press only leaves full screen; otherwise the cover is shown again and the
     * activity finishes with its reverse transition. Either way the press is consumed.
     */
    @Override
    public boolean handleBackPressed() {
        if (fullScreenHelper.isFullscreen()) {
            fullScreenHelper.setFullscreen(false);
            return true;
        }
        coverView.setVisibility(View.VISIBLE);
        ActivityCompat.finishAfterTransition(getActivity());
        return true;
    }

    /**
     * Does nothing until initMediaPlayer has created the player; the listener passes start, stop,
     * completion and progress events on to the presenter.
     */
    @Override
    public void playVideo(MediaItem mediaItem, long startPosition) {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.play(mediaItem, new MediaPlayerListener() {
            @Override
            public void onStart(MediaItem mediaItem) {
                if (getPresenter() != null) {
                    getPresenter().onMediaStart();
                }
            }

            @Override
            public void onStop(MediaItem mediaItem) {
                if (getPresenter() != null) {
                    getPresenter().onMediaStop();
                }
            }

            @Override
            public void onComplete(MediaItem mediaItem) {
                if (getPresenter() != null) {
                    getPresenter().onMediaComplete();
                }
            }

            @Override
            public void onProgress(long currentPosition, long duration) {
                if (getPresenter() != null) {
                    getPresenter().onMediaProgress(currentPosition, duration);
                }
            }
        });
        // The seek runs after play so that playback begins at the saved position instead of at
        // the start.
        mediaPlayer.seekTo(startPosition);
    }

    @Override
    public int getHighlightColor() {
        return ContextCompat.getColor(getActivity(), R.color.biz_video_color_0fb_green);
    }

    @Override
    public boolean isInFullScreen() {
        return fullScreenHelper.isFullscreen();
    }

    @Override
    public boolean isVideoPaused() {
        return mediaPlayer != null && mediaPlayer.isPrepared();
    }

    @Override
    public void resumeVideo() {
        if (mediaPlayer != null) {
            mediaPlayer.resume();
        }
    }

    @Override
    public void releaseVideo() {
        // Pauses before releasing, so playback stops before the player's resources are freed.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.release();
        }
    }

    /**
     * Any previous player is released before it is replaced, and the new one is attached to the
     * same video, subtitle, controller and curtain views.
     */
    @Override
    public void initMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer(getActivity());
        mediaPlayer.setVideoView(videoView);
        mediaPlayer.setSubtitleView(subtitleView);
        mediaPlayer.setControllerView(controllerView);
        mediaPlayer.setCurtainView(curtainView);
    }

    @Override
    public void tintMenuIcons(Menu menu) {
        MenuItem shareItem = menu.findItem(R.id.share);
        Drawable drawable = tintDrawable(shareItem.getIcon(), ColorStateList.valueOf(iconColor));
        shareItem.setIcon(drawable);
    }

    /**
     * Wrapping lets the tint list be applied through the compat API on every supported platform
     * level; the wrapped drawable is what the caller must install.
     */
    private Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * Two fixed pages whose views come from the presenter; the pager adds and removes them itself.
     */
    private class DetailPagerAdapter extends PagerAdapter {

        private String[] titles = {
                "视频档案",
                "为你推荐",
        };

        private DetailPagerAdapter() {
        }

        @Override
        public int getCount() {
            // Must match the length of titles, which getPageTitle indexes directly.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View retView = getPageView(position);
            container.addView(retView);
            return retView;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pairs with the addView in instantiateItem, so a page scrolled out of range leaves
            // the container.
            container.removeView((View) object);
        }

        private View getPageView(int position) {
            // Returns null when no presenter is attached.
            return getPresenter() != null ? getPresenter().createPageView(position) : null;
        }

    }

}
