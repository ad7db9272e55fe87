package app.quote;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.quote.bgservice.DailyQuoteData;

import rx.Observable;

/**
 * 每日一句相关接口
 */
public interface DailyQuoteService {

    /**
     * Results are returned as an asynchronous Observable stream rather than a direct value.
     */
    Observable<Boolean> checkSubscription(Context context);

    Observable<DailyQuoteData> fetchDailyQuote(Context context, String date);

    void launchQuoteWidget(Context context);

    Intent createShareIntent(Context context);

    String getCategoryName(int category);

    boolean isAutoRefreshEnabled();

    int getRefreshInterval();

}
