package com.solvilix.biz.quote;

import android.os.Bundle;

import com.solvilix.biz.R;
import com.solvilix.biz.common.BizActivity;

/**
 * 每日一句页
 */
public class DailyQuoteActivity extends BizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_quote_activity_daily_quote);
    }
}
