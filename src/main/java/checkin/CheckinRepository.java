/*
 * Synchronized lazy singleton around the CheckinV3Api service that exposes the current check-in
 * status as an Observable; the context from the first getInstance call configures the client and
 * later ones are ignored.
 */
package checkin;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.api.checkinv3.CheckinV3Api;
import com.solvilix.api.checkinv3.model.CheckinStatus;

import rx.Observable;

public class CheckinRepository {

  private static CheckinRepository instance;

  private CheckinV3Api api;

  private CheckinRepository(CheckinV3Api api) {
    this.api = api;
  }

  public static synchronized CheckinRepository getInstance(Context context) {
    if (instance == null) {
      instance = new CheckinRepository(SBClient.getInstanceV3(context).getClient().create(CheckinV3Api.class));
    }
    return instance;
  }

  public Observable<CheckinStatus> fetchCheckinStatus() {
    return api.fetchCheckinStatus();
  }
}
