/*
 * Holds whether the time machine can open now and how many opens are left.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * 时光机状态
 */
public class TimeMachineState extends Model {
    public boolean canOpen;  // 当前是否可以开启时光机
    public int numLeft;  // 剩余可开启次数
}
