/*
 * Header data for the intro page: the program's Chinese title and its description.
 */
package com.solvilix.biz.video.detail.introduction.view;

/**
 * 视频档案页头: 标题与简介
 */
public class IntroState {

    public String title;
    public String description;
}
