/*
 * Shows one daily quote that arrives as JSON in the QuoteService.EXTRA_QUOTE intent extra.
 * onCreate parses the extra into DailyQuoteData. showQuote then fills the date, English text,
 * translation and author views, and hands the picture to Glide.
 */
package com.solvilix.biz.quote;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvilix.base.http.Model;
import com.solvilix.biz.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.quote.bgservice.DailyQuoteData;
import com.solvilix.biz.quote.sdk.QuoteService;

/**
 * 每日一句页: the quote the splash showed (today's, else yesterday's, else the default), handed on
 * by the splash's tap, with its translation, author and picture.
 */
public class DailyQuoteActivity extends BizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_quote_activity_daily_quote);
        // The extra must be present and must parse to a quote, because showQuote reads its fields
        // directly.
        showQuote(Model.fromJson(getIntent().getStringExtra(QuoteService.EXTRA_QUOTE), DailyQuoteData.class));
    }

    private void showQuote(DailyQuoteData quote) {
        ((TextView) findViewById(R.id.date)).setText(quote.getDate());
        ((TextView) findViewById(R.id.en)).setText(quote.getContent());
        ((TextView) findViewById(R.id.cn)).setText(quote.getTranslation());
        ((TextView) findViewById(R.id.author)).setText(quote.getAuthor());
        // Glide loads the picture asynchronously and ties the request to this activity's
        // lifecycle.
        Glide.with(this).load(quote.getImageUri()).into((ImageView) findViewById(R.id.image));
    }
}
