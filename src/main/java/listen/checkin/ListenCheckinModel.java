package listen.checkin;

import com.google.gson.JsonElement;
import com.solvilix.api.checkinv3.model.CheckinDaysNum;
import com.solvilix.api.checkinv3.model.CheckinStatus;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.model.Carousel;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.UserDailySummary;
import com.solvilix.tools.mvp.model.IMvpModel;

import rx.Observable;

/**
 * Each fetch returns an Observable stream of one server result; setCheckinId must be called before
 * postListenCheckIn for it to use that id.
 */
public interface ListenCheckinModel extends IMvpModel {

    Observable<CheckinStatus> fetchCheckinStatus();

    Observable<CheckinDaysNum> fetchCheckinDaysNum();

    Observable<Page<Carousel>> fetchCarousel();

    Observable<UserDailySummary> fetchDailySummary();

    Observable<ExtensiveApi.CheckInSetting> fetchCheckInSetting();

    void setCheckinId(long id);

    Observable<JsonElement> postListenCheckIn();
}
