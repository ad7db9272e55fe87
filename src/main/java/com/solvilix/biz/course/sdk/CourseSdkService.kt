package com.solvilix.biz.course.sdk

import app.guidance.GuidanceCourseIntentFactory

/**
 * 课程模块对外的服务: 打开一节引导课 (视频和介绍)
 */
interface CourseSdkService : GuidanceCourseIntentFactory
