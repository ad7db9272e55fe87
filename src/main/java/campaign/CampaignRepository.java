/*
 * Lazily created singleton that wraps the AdventureApi Retrofit service and fetches a user's
 * campaign, tagging each request with the ANDROID platform value.
 */
package campaign;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.api.adventure.model.UserCampaign;
import com.solvilix.api.adventure.AdventureApi;

import repository.BaseRepository;

import rx.Observable;

public class CampaignRepository extends BaseRepository {

  private static volatile CampaignRepository instance;

  private AdventureApi api;

  private CampaignRepository(AdventureApi api) {
    this.api = api;
  }

  /**
   * Double-checked locking on the volatile field builds one instance; only the first caller's
   * context configures the client, and later contexts are ignored.
   */
  public static CampaignRepository getInstance(Context context) {
    if (instance == null) {
      synchronized (CampaignRepository.class) {
        if (instance == null) {
          instance = new CampaignRepository(SBClient.getInstanceV3(context).getClient().create(AdventureApi.class));
        }
      }
    }
    return instance;
  }

  public Observable<UserCampaign> fetchCampaign(String userId, String campaignId) {
    return api.fetchUserCampaign(userId, campaignId, "ANDROID");
  }
}
