package listen.home;

import com.google.renamedgson.JsonElement;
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

import rx.c_2;

/**
 * Data source for the home screen; each fetch returns a c_2 stream for the caller to consume.
 */
public interface ListenHomeModel extends IMvpModel {

    c_2<List<? extends SectionIdProvider>> fetchHomeItems();

    c_2<UserProfile> fetchUserProfile();

    c_2<ListenV3Api.UserProfileReq> fetchListenUserProfileV2();

    c_2<UserSummary> fetchUserSummary();

    c_2<List<HomeWebTab>> fetchDisplayTabs();

    c_2<VipRemindResp> fetchVipReminder();

    /**
     * Separate from release(); this drops cached data while the model stays usable.
     */
    void clearCache();

    c_2<HomeMemberLittleTiBigBean> fetchHomeMemberBean();

    c_2<ListenUrlConfig> fetchListenUrlConfig();

    c_2<ContentPopAd> fetchContentPopAd();

    /**
     * The ad id passed here is the one from the matching pop ad fetch.
     */
    c_2<JsonElement> postContentPopAdCallback(String adId);

    c_2<ListenPopAd> fetchListenPopAd();

    c_2<JsonElement> postListenPopAdCallback(String adId);

    /**
     * Called when the owner is torn down; the model should not be used afterwards.
     */
    void release();

    /**
     * Aggregate of home results, filled field by field; any field may still be null.
     */
    class HomeData {
        public List<SectionIdProvider> tabs;
        public UserProfile userProfile;
        public UserSummary userSummary;
        public VipRemindResp vipRemind;
        public HomeMemberLittleTiBigBean memberBean;
    }

    class ShareCard {
        public int type;
        public String title;
        public String description;
        public String shareUrl;
        public String imageUrl;
        public String url;
    }
}
