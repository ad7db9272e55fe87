/*
 * Declares the home screen's data operations: every fetch and ad callback hands back an RxJava
 * Observable, clearCache and release are plain void calls, and two nested classes hold fetched
 * results.
 */
package listen.home;

import com.google.gson.JsonElement;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.model.ContentPopAd;
import com.solvilix.listen.common.model.HomeMemberLittleTiBigBean;
import com.solvilix.listen.common.model.HomeWebTab;
import com.solvilix.listen.common.model.ListenPopAd;
import com.solvilix.listen.common.model.ListenUrlConfig;
import com.solvilix.listen.common.model.SectionIdProvider;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.common.model.UserSummary;
import com.solvilix.listen.common.model.VipRemindResp;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.List;

import rx.Observable;

/**
 * Data source for the home screen; each fetch returns an Observable stream for the caller to consume.
 */
public interface ListenHomeModel extends IMvpModel {

    Observable<List<? extends SectionIdProvider>> fetchHomeItems();

    Observable<UserProfile> fetchUserProfile();

    Observable<ListenV3Api.UserProfileReq> fetchListenUserProfileV2();

    Observable<UserSummary> fetchUserSummary();

    Observable<List<HomeWebTab>> fetchDisplayTabs();

    Observable<VipRemindResp> fetchVipReminder();

    void clearCache();

    Observable<HomeMemberLittleTiBigBean> fetchHomeMemberBean();

    Observable<ListenUrlConfig> fetchListenUrlConfig();

    Observable<ContentPopAd> fetchContentPopAd();

    /**
     * The ad callback takes the ad id as a string and yields the raw JSON reply instead of a typed
     * model.
     */
    Observable<JsonElement> postContentPopAdCallback(String adId);

    Observable<ListenPopAd> fetchListenPopAd();

    Observable<JsonElement> postListenPopAdCallback(String adId);

    void release();

    class HomeData {
        /**
         * fetchHomeItems emits List<? extends SectionIdProvider>, which Java will not assign to
         * this List<SectionIdProvider> field without a copy or cast.
         */
        public List<SectionIdProvider> tabs;
        public UserProfile userProfile;
        public UserSummary userSummary;
        public VipRemindResp vipRemind;
        public HomeMemberLittleTiBigBean memberBean;
    }

    class ShareCard {
        /**
         * Public fields with no constructor or checks; unset strings stay null and type stays 0.
         */
        public int type;
        public String title;
        public String description;
        public String shareUrl;
        public String imageUrl;
        public String url;
    }
}
