package com.solvilix.biz.studyroom.common.mvp.post.component;

/**
 * 页面上能接住返回键的部件 (如打开着的大图): 接住了返回 true
 */
public interface BackPressHandler {

    boolean handleBackPressed(Object event);
}
