package checkin;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.misc.api.CheckinApi;
import com.solvilix.biz.misc.api.CheckinStatus;

import rx.Observable;

/**
 * Provides the check-in status through the v3 client; one shared instance per process.
 */
public class CheckinRepository {

  private static CheckinRepository instance;

  private CheckinApi api;

  private CheckinRepository(CheckinApi api) {
    this.api = api;
  }

  /**
   * Synchronized lazy creation; the first caller's context builds the client.
   */
  public static synchronized CheckinRepository getInstance(Context context) {
    if (instance == null) {
      instance = new CheckinRepository(SBClient.getInstanceV3(context).getClient().create(CheckinApi.class));
    }
    return instance;
  }

  public Observable<CheckinStatus> fetchCheckinStatus() {
    return api.fetchCheckinStatus();
  }
}
