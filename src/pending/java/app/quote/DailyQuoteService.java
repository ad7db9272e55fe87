package app.quote;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.quote.sdk.DailyQuoteData;

import rx.c_2;

/**
 * 每日一句相关接口
 */
public interface DailyQuoteService {

    /**
     * Results are returned as an asynchronous c_2 stream rather than a direct value.
     */
    c_2<Boolean> checkSubscription(Context context);

    c_2<DailyQuoteData> fetchDailyQuote(Context context, String date);

    void launchQuoteWidget(Context context);

    Intent createShareIntent(Context context);

    String getCategoryName(int category);

    boolean isAutoRefreshEnabled();

    int getRefreshInterval();

}
