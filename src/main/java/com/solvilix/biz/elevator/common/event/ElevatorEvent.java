package com.solvilix.biz.elevator.common.event;

/**
 * 阶梯训练有了新结果 (一阶训练提交了), 入口页据此刷新
 */
public class ElevatorEvent {
}
