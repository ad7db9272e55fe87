/*
 * Drives the full-screen splash screen. On create it loads today's cached advert through the
 * splash repository and shows either that advert with a skip countdown or the daily quote. It also
 * binds the quote service and starts the advert preload service. Both views finish by calling the
 * shared navigator, whose listener forwards to the subclass's onNavigateMain. The adClicked flag
 * is shared state: after a tap on the advert or the quote, coming back to this screen navigates on
 * resume, and the quote timer stops navigating by itself.
 */
package com.solvilix.biz.app.sdk.startup;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.SplashNavigator;
import com.solvilix.biz.app.sdk.R;
import com.solvilix.biz.app.sdk.startup.api.SplashApi;
import com.solvilix.biz.app.sdk.startup.stats.SplashStats;
import com.solvilix.biz.app.sdk.startup.model.CachedAdvertSplash;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.image.ImageLoader2;
import com.solvilix.biz.common.utils.ExternalLinkUtils;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.quote.bgservice.DailyQuoteData;
import com.solvilix.biz.quote.sdk.QuoteService;
import com.solvilix.kit.Preferences;
import com.solvilix.lib.log.AppLogger;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 闪屏页基类
 */
public abstract class BaseSplashActivity extends BizActivity {

    /**
     * Tied to this activity's lifecycle and shared by the advert and quote views for their image
     * loads.
     */
    private RequestManager glideManager;
    private AdvertView advertView;
    private QuoteView quoteView;
    private SplashNavigator navigator;
    /**
     * Set by a tap on the advert image or on the quote background (logged-in users only). onResume
     * then navigates, and the quote timer skips its own navigation.
     */
    private boolean adClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化
        glideManager = Glide.with(this);

        // The content view must be set before AdvertView and QuoteView are built, because their
        // constructors look up views in this layout.
        setContentView(R.layout.biz_app_sdk_activity_splash);

        // 设置全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 初始化路由组建
        navigator = new SplashNavigator(this);
        // Every navigate() call from the skip button, countdowns, timer or onResume ends up in the
        // subclass's onNavigateMain through this listener.
        navigator.setListener(
                new SplashNavigator.SimpleNavigatorListener() {
                    @Override
                    public void onNavigate() {
                        onNavigateMain();
                    }
                }
        );

        // Both views must exist before fetchAdvertSplash, because its asynchronous result renders
        // into one of them.
        advertView = new AdvertView();
        quoteView = new QuoteView();

        // 获取闪屏广告内容
        fetchAdvertSplash();

        // 绑定每日一句service
        bindQuoteService();

        // 启动闪屏广告预加载
        startAdvertPreload();

        // 回调子类
        onSplashCreated();
    }

    /**
     * 获取广告详细信息
     *
     * 1. 渲染广告
     * 2. 渲染默认值
     */
    private void fetchAdvertSplash() {
        // Today's key is read once and reused for the cache lookup, the shown-today check and the
        // mark-as-shown write, so all three refer to the same day.
        final String today = SplashRepository.getToday();

        logInfo("Today date: " + today);

        // The cached advert for today is passed to loadAdvert along with a 1500 argument. The
        // chain runs on the io scheduler, delivers on the main thread and is dropped when the
        // activity is destroyed.
        SplashRepository.loadCachedAdvert(this, today)
                .flatMap(new Func1<CachedAdvertSplash, Observable<CachedAdvertSplash>>() {
                    @Override
                    public Observable<CachedAdvertSplash> call(CachedAdvertSplash cachedAdvertSplash) {
                        return loadWithDelay(cachedAdvertSplash);
                    }

                    public Observable<CachedAdvertSplash> loadWithDelay(CachedAdvertSplash cached) {
                        return SplashRepository.loadAdvert(BaseSplashActivity.this, cached, today, 1500);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler() {
                    @Override
                    public void onSuccess(Object model) {
                        handleSplash((CachedAdvertSplash) model);
                    }

                    // The advert is shown only when there is a cached advert, it has not been
                    // shown today and the user is logged in; otherwise the quote is shown.
                    // Example: a logged-in user who opens the app twice in one day sees the advert
                    // first and the quote second, because show() marks the day as shown.
                    public void handleSplash(CachedAdvertSplash cache) {
                        if (cache == null ||
                                SplashRepository.isAdvertShownToday(BaseSplashActivity.this, today) ||
                                !AccountHelper.isLoggedIn(BaseSplashActivity.this)) {

                            renderDailyQuote();

                        } else {
                            renderAdvert(cache, today);
                        }
                    }

                    // A fetch error falls back to the quote view, so a failure still leads to the
                    // quote's own navigation timer.
                    @Override
                    public void onFailure(RespException error) {
                        logDebug("Fetch advert splash with exception. Now render daily quote");
                        logDebug(error.getMessage());
                        error.printStackTrace();
                        renderDailyQuote();
                    }

                    @Override
                    public void onAuthenticationFailure() {
                        logDebug("Fetch advert splash with auth failed. Now render daily quote");
                        renderDailyQuote();
                    }
                });
    }

    /**
     * 只显示广告
     */
    private void renderAdvert(CachedAdvertSplash splash, String today) {
        logInfo("render advert splash");
        advertView.show(splash, today);
        // The quote view hides with INVISIBLE, so it keeps its layout space, whereas the advert
        // view hides with GONE.
        quoteView.hide();
    }

    /**
     * 只显示每日一句
     */
    private void renderDailyQuote() {
        logInfo("render daily quote");
        advertView.hide();
        quoteView.show();
    }

    /**
     * 绑定每日一句service
     */
    private void bindQuoteService() {
        // Runs right after the advert fetch is subscribed, not after it finishes, because that
        // fetch is asynchronous.
        QuoteService quoteService = ServiceManager.getInstance().getService(QuoteService.class);
        quoteService.bind(this);
    }

    /**
     * 启动闪屏页预加载
     */
    private void startAdvertPreload() {
        AdvertSplashPreloadService.start(this);
    }

    /**
     * 拦截返回按钮
     */
    @Override
    public void onBackPressed() {
        // Back only finishes the splash; it does not navigate to the main screen.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a tap has opened a link or the quote screen, returning here moves on to main. By
        // then the advert countdown has been stopped, and the quote timer does not navigate once
        // adClicked is set.
        if (adClicked) {
            navigator.navigate();
        }
    }

    @Override
    protected boolean isDefaultBehaviorEnabled() {
        // Returns false for BizActivity's default-behaviour hook.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void logInfo(String message) {
        AppLogger.info("BaseSplashActivity", message);
    }

    protected void logDebug(String message) {
        AppLogger.debug("BaseSplashActivity", message);
    }

    // 子类接口

    /**
     * 子类信号
     */
    public abstract void onSplashCreated();

    /**
     * 子类实现跳转
     */
    public abstract void onNavigateMain();

    /**
     * 获取页面名
     */
    public abstract String getPageName();

    /**
     * 每日一句被点击时调用
     */
    protected void onDailyQuoteShown(DailyQuoteData data) {
        // do nothing by default
    }

    /**
     * 广告view
     */
    private class AdvertView {

        private View layout;
        private ImageView coverImage;
        private TextView skipButton;

        /**
         * The running skip countdown, kept so dismiss can stop it; it stays null until show()
         * starts one.
         */
        private Subscription countdownSubscription;

        /**
         * A tap on skip stops any countdown and navigates at once.
         */
        public AdvertView() {
            layout = findViewById(R.id.layout_base_splash_advert);
            skipButton = (TextView) layout.findViewById(R.id.btn_base_splash_advert_skip);
            skipButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    dismiss(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            coverImage = (ImageView) layout.findViewById(R.id.iv_base_splash_advert_cover);
        }

        /**
         * 显示广告
         */
        public void show(@NonNull CachedAdvertSplash splash, String today) {
            // Today is marked as shown first, so the next launch on the same day fails the
            // isAdvertShownToday check and gets the quote.
            SplashRepository.markAdvertShown(BaseSplashActivity.this, today);

            layout.setVisibility(View.VISIBLE);

            // INVISIBLE keeps the button's space. The countdown still runs and still navigates
            // when it ends, even with the button hidden.
            if (splash.getAdvertSplash().skipButton) {
                skipButton.setVisibility(View.VISIBLE);
            } else {
                skipButton.setVisibility(View.INVISIBLE);
            }

            // 图片点击
            coverImage.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    dismiss(false);
                    ExternalLinkUtils.openLink(BaseSplashActivity.this, splash.getAdvertSplash().adUrl);
                    adClicked = true;
                    reportClicked(splash.getAdvertSplash().id);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The image comes from the file the repository saved locally, with Glide's disk cache
            // turned off for this load.
            ImageLoader2.with(glideManager)
                    .load(new File(splash.getLocalFilePath()))
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCache(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .into(coverImage)
                    .start();

            // The shown and clicked reports send the subclass's page name in upper case together
            // with the advert id.
            reportShown(splash.getAdvertSplash().id);

            // With launch false, this only stops any countdown already running from an earlier
            // show, so two timers never run at once; it does not navigate.
            dismiss(false);

            final int defaultSeconds = 3;

            skipButton.setText(String.format(Locale.getDefault(), "跳过%d", defaultSeconds));

            // interval emits 0, 1 and 2 one second apart, and take(3) then completes. Mapping 3 -
            // n - 1 turns those into 2, 1 and 0, so the label reads 3, 2, 1, 0, and completion
            // after about three seconds navigates.
            countdownSubscription = Observable
                    .interval(1L, TimeUnit.SECONDS)
                    .take(defaultSeconds)
                    .map(new Func1<Long, Long>() {
                        @Override
                        public Long call(Long aLong) {
                            return defaultSeconds - aLong - 1;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new rx.Subscriber() {
                        @Override
                        public void onNext(Object object) {
                            updateSkipText((Long) object);
                        }

                        @Override
                        public void onCompleted() {
                            dismiss(true);
                        }

                        // An error in the countdown also navigates, so the splash does not get
                        // stuck on the advert.
                        @Override
                        public void onError(Throwable e) {
                            dismiss(true);
                        }

                        public void updateSkipText(Long count) {
                            skipButton.setText(String.format(Locale.getDefault(), "跳过%d", count));
                        }
                    });
        }

        /**
         * 停止倒计时
         *
         * @param launch 是否进入页面
         */
        private void dismiss(boolean launch) {
            // Unsubscribing first stops the countdown from later calling dismiss(true) itself, so
            // a skip tap and the timer cannot both navigate.
            if (countdownSubscription != null &&
                    !countdownSubscription.isUnsubscribed()) {
                countdownSubscription.unsubscribe();
            }
            if (launch) {
                navigator.navigate();
            }
        }

        /**
         * 隐藏整个view
         */
        public void hide() {
            layout.setVisibility(View.GONE);
        }

        /**
         * 展示上报
         */
        private void reportShown(String id) {
            // The empty handler ignores the response. This subscription is not bound to the
            // activity lifecycle, unlike the countdown.
            SplashApi.getInstance(BaseSplashActivity.this)
                    .reportShown(getPageName().toUpperCase(), id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SBRespHandler<JsonElement>() {
                    });
        }

        /**
         * 点击上报
         */
        private void reportClicked(String id) {
            // Same request pattern as reportShown, sent to the click endpoint.
            SplashApi.getInstance(BaseSplashActivity.this)
                    .reportClicked(getPageName().toUpperCase(), id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SBRespHandler<JsonElement>() {
                    });
        }
    }

    /**
     * 每日一句view
     */
    private class QuoteView {

        private View layout;
        private ImageView backgroundImage;
        private TextView contentText;

        public QuoteView() {

            // Unlike in AdvertView, these views are found on the whole activity rather than inside
            // the quote layout.
            layout = findViewById(R.id.layout_base_splash_quote);
            backgroundImage = (ImageView) findViewById(R.id.splash_quote_bg);
            contentText = (TextView) findViewById(R.id.splash_quote_content);

            contentText.setTypeface(FontUtils.getTypeface(BaseSplashActivity.this, "OpenSans-Light.otf"));
        }

        /**
         * 隐藏整个view
         */
        public void hide() {
            layout.setVisibility(View.INVISIBLE);
        }

        /**
         * 显示view, 并且加载每日一句数据
         */
        public void show() {
            // Shows the layout, then starts the quote load and the countdown separately, so the
            // countdown does not wait for the quote to arrive. runOnUiThread runs at once when
            // called on the main thread, as it is from the fetch callbacks.
            layout.setVisibility(View.VISIBLE);

            // 加载数据
            loadQuote();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startCountdown();
                }
            });
        }

        private void loadQuote() {
            QuoteService quoteService = ServiceManager
                    .getInstance()
                    .getService(QuoteService.class);

            // concat subscribes to today's quote first and asks for yesterday's (offset -1) only
            // if today's source completes without a valid quote. first() takes the first non-null
            // valid quote. If neither source yields one, or a source fails, the error action binds
            // the default quote.
            Observable.concat(
                    quoteService.loadDailyQuote(BaseSplashActivity.this, quoteService.getDayKey(0)),
                    quoteService.loadDailyQuote(BaseSplashActivity.this, quoteService.getDayKey(-1))
            ).first(new Func1<DailyQuoteData, Boolean>() {
                @Override
                public Boolean call(DailyQuoteData dailyQuote) {
                    return isValidQuote(dailyQuote);
                }

                public Boolean isValidQuote(DailyQuoteData dailyQuote) {
                    return dailyQuote != null && dailyQuote.isValid();
                }
            })
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleQuote((DailyQuoteData) o);
                        }

                        public void handleQuote(DailyQuoteData dailyQuote) {
                            bindQuote(dailyQuote);
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable e) {
                            bindQuote(DailyQuoteData.getDefaultDailyQuote());
                        }
                    });
        }

        private void startCountdown() {
            QuoteService quoteService = ServiceManager.getInstance().getService(QuoteService.class);

            long duration;

            int displaySeconds = quoteService.getDisplaySeconds();
            // A configured value of 0 skips the quote's animation and timer and navigates at once.
            if (displaySeconds == 0) {
                navigator.navigate();
                return;
            }

            // Example: the first launch on day 45 with displaySeconds 5 gets 5 seconds and a 1500
            // ms zoom delay, and stores 45. A later launch that day gets 2 seconds and a 500 ms
            // delay. A negative setting gives 3 seconds on the first launch of the day. The stored
            // default 0 never equals a DAY_OF_YEAR value (1 to 366), so the first run counts as a
            // first launch.
            int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            int prevDay = Preferences.getInt(BaseSplashActivity.this, "last_display_date", 0);

            // 当天首次显示时使用配置的时长, 否则固定2秒
            if (prevDay != today) {
                duration = displaySeconds < 0 ? 3 : displaySeconds;
                Preferences.putInt(BaseSplashActivity.this, "last_display_date", today);
            } else {
                duration = 2;
            }

            int startDelay = prevDay != today ? 1500 : 500;

            // The background zooms linearly from 1.0 to 1.1 over 1500 ms after the start delay.
            // Its scale is reset to 1.0 first, so each run starts from the base size.
            ValueAnimator animator = ValueAnimator
                    .ofFloat(1.f, 1.1f)
                    .setDuration(1500);

            backgroundImage.setScaleX(1.f);
            backgroundImage.setScaleY(1.f);

            animator.setInterpolator(new LinearInterpolator());

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (float) animation.getAnimatedValue();
                    backgroundImage.setScaleX(scale);
                    backgroundImage.setScaleY(scale);
                }
            });

            animator.setStartDelay(startDelay);
            animator.start();

            // The timer starts now, apart from the animation delay. After the chosen number of
            // seconds it navigates, unless the activity is finishing or a tap has already set
            // adClicked.
            Observable.timer(
                    duration,
                    TimeUnit.SECONDS
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleTick((Long) o);
                        }

                        public void handleTick(Long count) {
                            if (!isFinishing() && !adClicked) {
                                navigator.navigate();
                            }
                        }
                    });
        }

        private void bindQuote(final DailyQuoteData quote) {

            contentText.setText(quote.getContent());

            backgroundImage.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {

                    // The subclass hook runs on every tap, including taps by logged-out users,
                    // before the login check returns early.
                    onDailyQuoteShown(quote);

                    if (!AccountHelper.isLoggedIn(BaseSplashActivity.this)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // A quote with an ad URL opens that link and is reported as an advert click.
                    // Otherwise the quote screen opens with the quote passed as JSON, and a quote
                    // click is reported.
                    if (!TextUtils.isEmpty(quote.getAdUrl())) {
                        ExternalLinkUtils.openLink(BaseSplashActivity.this, quote.getAdUrl());
                        SplashStats.reportAdvert(BaseSplashActivity.this, getPageName(), quote.getId(), "click");
                    } else {
                        QuoteService quoteService = ServiceManager
                                .getInstance().getService(QuoteService.class);

                        startActivity(quoteService.getQuoteIntent(BaseSplashActivity.this)
                                .putExtra(QuoteService.EXTRA_QUOTE, Model.toJson(quote)));
                        SplashStats.reportQuote(BaseSplashActivity.this, getPageName(), quote.getId(), "click");
                    }
                    // Reached only by logged-in users, so a logged-out tap never sets the flag and
                    // the timer still navigates.
                    adClicked = true;
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // The height check guards the division. A width-to-height ratio of at least 0.5 (for
            // example 1080x1920 gives 0.5625) switches to CENTER_CROP. Taller screens such as
            // 1080x2400 (0.45) keep the layout's scale type.
            if (metrics.heightPixels != 0) {
                float aspectRatio = 1.f * metrics.widthPixels / metrics.heightPixels;
                if (aspectRatio >= 0.5f) {
                    backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }

            ImageLoader2.with(glideManager)
                    .load(quote.getImageUri())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCache(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .into(backgroundImage)
                    .start();

            // The view report uses the same ad-URL test as the click handler, so views and clicks
            // of one quote are filed under the same kind.
            if (!TextUtils.isEmpty(quote.getAdUrl())) {
                SplashStats.reportAdvert(BaseSplashActivity.this, getPageName(), quote.getId(), "view");
            } else {
                SplashStats.reportQuote(BaseSplashActivity.this, getPageName(), quote.getId(), "view");
            }
        }
    }
}
