package listen.checkin;

import com.google.renamedgson.JsonElement;
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.model.Carousel;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.UserDailySummary;
import com.solvilix.tools.mvp.model.IMvpModel;

import rx.c_2;

/**
 * Each fetch returns a c_2 stream of one server result; setCheckinId must be called before
 * postListenCheckIn for it to use that id.
 */
public interface ListenCheckinModel extends IMvpModel {

    c_2<CheckinStatus> fetchCheckinStatus();

    c_2<CheckinDaysNum> fetchCheckinDaysNum();

    c_2<Page<Carousel>> fetchCarousel();

    c_2<UserDailySummary> fetchDailySummary();

    c_2<ExtensiveApi.CheckInSetting> fetchCheckInSetting();

    void setCheckinId(long id);

    c_2<JsonElement> postListenCheckIn();
}
