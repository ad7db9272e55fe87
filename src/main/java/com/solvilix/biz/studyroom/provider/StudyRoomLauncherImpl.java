package com.solvilix.biz.studyroom.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 自习室模块在 ARouter 里的入口 (/studyroom/launcher); 没有启动器接口, 只有 init.
 * 进入自习室走 /studyroom/service 的 route
 */
@Route(path = "/studyroom/launcher")
public class StudyRoomLauncherImpl implements IProvider {

    @Override
    public void init(Context context) {
    }
}
