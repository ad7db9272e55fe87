/*
 * ARouter service that opens the study room through the SDK service taken from ServiceManager, and
 * works out the new follow status code after follow actions. Dates pass through unchanged. Status
 * labels come from a string array indexed by code, so init must run before getStatusString.
 */
package com.solvilix.biz.studyroom.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvilix.base.android.BaseActivity;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.studyroom.R;
import com.solvilix.router.studyroom.StudyRoomService;

/**
 * 自习室的路由服务 (/studyroom/service): 打开自习室首页, 换算关注状态.
 * 关注状态: 0 未关注, 1 已关注, 2 互相关注, 3 对方关注了我
 */
@Route(path = StudyRoomService.STUDYROOM_SERVICE)
public class StudyRoomServiceImpl implements StudyRoomService {

    private Context mContext;

    @Override
    public void init(Context context) {
        // The application context is kept, so storing it does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public void route(BaseActivity activity) {
        com.solvilix.biz.studyroom.sdk.StudyRoomService service =
                ServiceManager.getInstance().getService(com.solvilix.biz.studyroom.sdk.StudyRoomService.class);
        activity.startActivity(service.getLaunchIntent(activity, service.getAppType()));
    }

    /**
     * 服务端与客户端用同一种日期文字
     */
    @Override
    public String setServerDate(String date) {
        return date;
    }

    @Override
    public String getClientData(String date) {
        return date;
    }

    @Override
    public int followSuccess(int type) {
        // Following: 3 becomes mutual (2) and 0 becomes followed (1); 1 and 2 stay unchanged.
        return type == 3 ? 2 : type == 0 ? 1 : type;
    }

    @Override
    public int unfollowSuccess(int type) {
        // Unfollowing: mutual 2 drops to 3 (they still follow me) and 1 drops to 0.
        return type == 2 ? 3 : type == 1 ? 0 : type;
    }

    @Override
    public int removeFollowerSuccess(int type) {
        // Removing a follower: mutual 2 becomes 1 and 3 becomes 0.
        return type == 2 ? 1 : type == 3 ? 0 : type;
    }

    @Override
    public String getStatusString(int type) {
        String[] names = mContext.getResources().getStringArray(R.array.biz_studyroom_follow_status);
        // A code outside the array, e.g. -1 or 4 with four labels, gives an empty string instead
        // of throwing.
        return type >= 0 && type < names.length ? names[type] : "";
    }
}
