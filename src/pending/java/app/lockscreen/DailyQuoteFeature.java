/*
 * Implements DailyQuoteService for the lock screen by delegating to quote classes. Widget launch,
 * share intent, category names and quote fetching pass straight through, and the auto-refresh
 * values come from LockScreenSettings. checkSubscription turns the remote quote switch into a c_2
 * of Boolean. The class is package-private, so outside code reaches it only through the service
 * interface, where QuoteServiceRegistrar registers it.
 */
package app.lockscreen;

import android.content.Context;
import android.content.Intent;

import com.solvilix.base.http.resp.v3.sb.SBRespParser;
import com.solvilix.biz.quote.DailyQuoteActivity;
import com.solvilix.biz.quote.http.QuoteSwitch;
import com.solvilix.biz.quote.sdk.DailyQuoteData;

import dailyquote.QuoteRepository;
import dailyquote.QuoteWidgetLauncher;
import functions.ErrorMapper;
import app.quote.DailyQuoteService;
import quoteapi.QuoteApi;
import rx.c_2;

import java.util.concurrent.TimeUnit;

class DailyQuoteFeature implements DailyQuoteService {

    /**
     * One parser instance classifies failures for every checkSubscription call.
     */
    private final SBRespParser respParser = new SBRespParser();

    @Override
    public void launchQuoteWidget(Context context) {
        // Passes the application context, so the launcher does not hold the caller's Activity.
        new QuoteWidgetLauncher(context.getApplicationContext()).launch();
    }

    @Override
    public Intent createShareIntent(Context context) {
        return new Intent(context, DailyQuoteActivity.class);
    }

    @Override
    public String getCategoryName(int category) {
        return QuoteRepository.getCategoryName(category);
    }

    @Override
    public c_2<Boolean> checkSubscription(Context context) {
        return QuoteApi.getInstance(context).fetchQuoteSwitch()
                .h0(1L, TimeUnit.SECONDS)
                .u(new ErrorMapper<QuoteSwitch, c_2<Boolean>>() {
                    @Override
                    public c_2<Boolean> call(QuoteSwitch qs) {
                        return c_2.z(qs.isEnable());
                    }
                })
                .K(new ErrorMapper<Throwable, c_2<? extends Boolean>>() {
                    @Override
                    public c_2<? extends Boolean> call(Throwable e) {
                        // Types 3 and 4 go to c_2.p with the original throwable; any other type
                        // goes to c_2.z(false), the same wrapper the success path uses for
                        // isEnable().
                        int errorType = respParser.parseFailure(e);
                        // 仅这两类错误继续向下抛出, 其余视为未开启
                        if (errorType == 3 || errorType == 4) {
                            return c_2.p(e);
                        } else {
                            return c_2.z(false);
                        }
                    }
                });
    }

    @Override
    public c_2<DailyQuoteData> fetchDailyQuote(Context context, String category) {
        return QuoteRepository.fetchDailyQuote(context, category);
    }

    @Override
    public boolean isAutoRefreshEnabled() {
        // Backed by the lock_screen_first_show flag, with false as its fallback.
        return LockScreenSettings.isFirstShow();
    }

    @Override
    public int getRefreshInterval() {
        // Backed by the lock-screen duration, with 3 as its fallback.
        return LockScreenSettings.getDuration();
    }
}
