package com.solvilix.biz.quote;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.quote.bgservice.DailyQuoteData;
import com.solvilix.biz.quote.sdk.QuoteService;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 每日一句页: today's quote, its translation, author and picture, as the splash shows it; when
 * today's can't be had, the default quote.
 */
public class DailyQuoteActivity extends BizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_quote_activity_daily_quote);
        QuoteService quoteService = ServiceManager.getInstance().getService(QuoteService.class);
        quoteService.loadDailyQuote(this, quoteService.getDayKey(0))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::showQuote, error -> showQuote(DailyQuoteData.getDefaultDailyQuote()));
    }

    private void showQuote(DailyQuoteData quote) {
        ((TextView) findViewById(R.id.date)).setText(quote.getDate());
        ((TextView) findViewById(R.id.en)).setText(quote.getContent());
        ((TextView) findViewById(R.id.cn)).setText(quote.getTranslation());
        ((TextView) findViewById(R.id.author)).setText(quote.getAuthor());
        Glide.with(this).load(quote.getImageUri()).into((ImageView) findViewById(R.id.image));
    }
}
