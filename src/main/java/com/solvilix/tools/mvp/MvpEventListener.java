package com.solvilix.tools.mvp;

import mvp.BaseView;

/**
 * What a view reports its events to: a presenter, or the page that hosts it.
 */
public interface MvpEventListener extends BaseView {
}
