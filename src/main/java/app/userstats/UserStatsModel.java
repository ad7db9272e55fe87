package app.userstats;

import com.solvilix.listen.common.model.UserAccStats;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.common.model.UserStats;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.List;

import rx.Observable;

/**
 * 用户学习记录相关的 model
 */
public interface UserStatsModel extends IMvpModel {

    /**
     * 查询当前用户的勋章信息
     */
    Observable<UserBadge> fetchUserBadge();


    /**
     * 查询累计统计数据
     */
    Observable<List<UserAccStats>> fetchUserAccStats();

    /**
     * 查询统计数据
     * */
    Observable<UserStats> fetchUserStats();
}
