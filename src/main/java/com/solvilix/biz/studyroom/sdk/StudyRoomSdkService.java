/*
 * Contract for creating a study room post from a title, text, images, topic and room, with the
 * resulting post content emitted through an Observable.
 */
package com.solvilix.biz.studyroom.sdk;

import android.content.Context;

import java.util.List;

import rx.Observable;

/**
 * 自习室模块对其他模块提供的发帖 (ServiceManager 里取)
 */
public interface StudyRoomSdkService {

    Observable<StudyRoomPostContent> createPost(Context context, String title, String content, List<String> images,
                                                String topicId, String roomId);
}
