package quote;

import com.solvilix.biz.quote.sdk.Quote;

import app.service.BaseService;

import rx.Observable;

/**
 * Daily quote access plus the stored reminder on/off flag and hour.
 */
public interface QuoteApi extends BaseService {

  Observable<Quote> fetchDailyQuote(String type);

  boolean isReminderOn();

  int getReminderHour();

  void setReminderOn(boolean reminderOn);

  void setReminderHour(int reminderHour);

}
