package com.solvilix.biz.payment.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.payment.api.model.CoinsCampaignItemPage;
import com.solvilix.biz.payment.api.model.CoinsCampaignPage;
import com.solvilix.biz.payment.api.model.CoinsTransactions;
import com.solvilix.biz.payment.api.model.UserCoins;

import repository.BaseRepository;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 扇贝币: the user's balance, the campaigns of the coins home with their items, and the coins
 * transactions. The balance and the bill share the paths of the v1 coins interfaces
 * (api/v1/coins/useraccount/, api/v1/coins/bill/); no file names the campaigns, so their paths were
 * chosen beside them.
 */
public class PaymentApiService extends BaseRepository {

    interface Service {
        @GET("api/v1/coins/useraccount/")
        Observable<SBResponse<UserCoins>> fetchUserCoins();

        @GET("api/v1/coins/campaigns/")
        Observable<SBResponse<CoinsCampaignPage>> fetchCoinsCampaigns();

        @GET("api/v1/coins/campaigns/{code}/items/")
        Observable<SBResponse<CoinsCampaignItemPage>> fetchCoinsCampaignItems(@Path("code") String code,
                                                                              @Query("app_type") String appType,
                                                                              @Query("page") int page,
                                                                              @Query("ipp") int ipp);

        @GET("api/v1/coins/bill/")
        Observable<SBResponse<CoinsTransactions>> fetchCoinsTransactions(@Query("page") int page);
    }

    private static PaymentApiService instance;

    private final Service service;

    private PaymentApiService(Service service) {
        this.service = service;
    }

    public static synchronized PaymentApiService getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentApiService(SBClient.getInstance(context).getClient().create(Service.class));
        }
        return instance;
    }

    public Observable<UserCoins> fetchUserCoins() {
        return unwrapResponseObservable(service.fetchUserCoins());
    }

    public Observable<CoinsCampaignPage> fetchCoinsCampaigns() {
        return unwrapResponseObservable(service.fetchCoinsCampaigns());
    }

    /**
     * A null app type is left out of the query.
     */
    public Observable<CoinsCampaignItemPage> fetchCoinsCampaignItems(String code, String appType, int page, int ipp) {
        return unwrapResponseObservable(service.fetchCoinsCampaignItems(code, appType, page, ipp));
    }

    public Observable<CoinsTransactions> fetchCoinsTransactions(int page) {
        return unwrapResponseObservable(service.fetchCoinsTransactions(page));
    }
}
