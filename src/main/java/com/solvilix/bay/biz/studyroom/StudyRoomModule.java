/*
 * Registers one StudyRoomServiceImpl under both StudyRoomService and StudyRoomSdkService, so
 * either lookup reaches the same instance and the state it holds.
 */
package com.solvilix.bay.biz.studyroom;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.studyroom.sdk.StudyRoomSdkService;
import com.solvilix.biz.studyroom.sdk.StudyRoomService;

public class StudyRoomModule {

    public void register(ServiceRegistry registry) {
        StudyRoomServiceImpl service = new StudyRoomServiceImpl();
        registry.register(StudyRoomService.class, service);
        registry.register(StudyRoomSdkService.class, service);
    }
}
