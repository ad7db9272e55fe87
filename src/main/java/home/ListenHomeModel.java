/*
 * Declares the data operations for a listening home screen. Reads return Rx Observables: a post
 * icon, the user's applets, a page of search entries, and a member privilege that needs a Context.
 * Two plain calls store an applet list and record a search keyword.
 */
package home;

import android.content.Context;

import com.solvilix.biz.app.sdk.home.user.api.model.BigMemberUserPrivilege;
import com.solvilix.listen.common.model.PostIcon;
import com.solvilix.listen.common.model.SearchCipherBean;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.List;

import rx.Observable;

public interface ListenHomeModel extends IMvpModel {
    /**
     * Plain mutable pair that combines a post icon with its search entries.
     */
    class HomeData {
        public PostIcon postIcon;
        public List<SearchCipherBean> searchEntries;
    }

    Observable<PostIcon> fetchPostIcon();

    Observable<com.solvilix.biz.market.applet.sdk.UserAppletList> fetchUserApplets();

    void saveUserApplets(com.solvilix.biz.market.applet.sdk.UserAppletList appletList);

    Observable<com.solvilix.listen.common.model.Page<SearchCipherBean>> fetchSearchEntries();

    Observable<BigMemberUserPrivilege> fetchBigMemberPrivilege(Context context);

    void recordSearch(String keyword);
}
