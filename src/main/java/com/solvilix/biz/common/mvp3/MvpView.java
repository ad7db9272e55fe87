package com.solvilix.biz.common.mvp3;

import android.content.Context;

import mvp.BaseView;

import privacy.mvp.PrivacyView;

/**
 * A page's view as its presenter sees it: the common states (SBMvpView draws them) and the
 * listener it reports its events to.
 */
public interface MvpView<E extends BaseView> extends PrivacyView<E> {

    Context getContext();
}
