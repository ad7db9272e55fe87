package com.solvilix.biz.common.mvp;

/**
 * Marks the listener a view reports its events to.
 */
public interface BaseView {
}
