/*
 * Service contract for fetching a daily quote by type and for reading or storing the reminder
 * on/off and hour settings.
 */
package quote;

import com.solvilix.api.quote.model.Quote;

import service.BaseService;

import rx.Observable;

public interface QuoteApi extends BaseService {

  Observable<Quote> fetchDailyQuote(String type);

  boolean isReminderOn();

  int getReminderHour();

  void setReminderOn(boolean reminderOn);

  void setReminderHour(int reminderHour);

}
