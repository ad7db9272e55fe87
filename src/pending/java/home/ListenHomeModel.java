package home;

import android.content.Context;

import com.solvilix.biz.app.sdk.home.user.api.model.BigMemberUserPrivilege;
import com.solvilix.listen.common.model.PostIcon;
import com.solvilix.listen.common.model.SearchCipherBean;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.List;

import rx.c_2;

/**
 * Each fetch returns an observable from the project's rx wrapper; saving and recording return
 * nothing.
 */
public interface ListenHomeModel extends IMvpModel {
    /**
     * Holds the post icon and the search entries together as one value.
     */
    class HomeData {
        public PostIcon postIcon;
        public List<SearchCipherBean> searchEntries;
    }

    c_2<PostIcon> fetchPostIcon();

    c_2<com.solvilix.biz.market.applet.sdk.UserAppletList> fetchUserApplets();

    void saveUserApplets(com.solvilix.biz.market.applet.sdk.UserAppletList appletList);

    /**
     * Search entries arrive as one page, not a full list.
     */
    c_2<com.solvilix.listen.common.model.Page<SearchCipherBean>> fetchSearchEntries();

    c_2<BigMemberUserPrivilege> fetchBigMemberPrivilege(Context context);

    void recordSearch(String keyword);
}
