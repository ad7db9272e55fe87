package com.solvilix.bay.biz.studyroom;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.studyroom.sdk.StudyRoomService;

public class StudyRoomModule {

    public void register(ServiceRegistry registry) {
        registry.register(StudyRoomService.class, new StudyRoomServiceImpl());
    }
}
