package com.solvilix.bay.biz.studyroom;

import com.solvilix.bay.lib.core.ServiceRegistry;

public class StudyRoomModule {

    public void register(ServiceRegistry registry) {
    }
}
