package com.solvilix.biz.quote.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.quote.bgservice.DailyQuoteData;

import rx.Observable;

/**
 * 每日一句服务, 由 QuoteModule 注册到 ServiceManager
 */
public interface QuoteService {

    /**
     * 闪屏页显示并被点击的每日一句 (DailyQuoteData 的 JSON), 随 getQuoteIntent 交给每日一句页
     */
    String EXTRA_QUOTE = "quote";

    /**
     * 闪屏页创建时调用: 在后台预加载明天的每日一句
     */
    void bind(Activity activity);

    /**
     * 某一天的每日一句 (文字和本地图片); 取不到时发出错误
     */
    Observable<DailyQuoteData> loadDailyQuote(Context context, String dayKey);

    /**
     * 今天前后 offset 天的日期, 即接口里的 yyyy-MM-dd
     */
    String getDayKey(int offset);

    /**
     * 闪屏页显示每日一句的秒数: 0 不显示, 小于 0 用默认时长
     */
    int getDisplaySeconds();

    Intent getQuoteIntent(Context context);
}
