/*
 * Handles a failed section promotion request by discarding the error and emitting one null
 * promotion, so HomeModelImpl's zip still builds the section.
 */
package com.solvilix.listen.home.main.thiz.model;

import com.solvilix.listen.common.model.Promotion;

import rx.functions.Func1;

import rx.Observable;

class PromotionFallback implements Func1<Throwable, Observable<Promotion>> {

    final HomeModelImpl homeModel;

    PromotionFallback(HomeModelImpl homeModel) {
        this.homeModel = homeModel;
    }

    @Override
    public Observable<Promotion> call(Throwable throwable) {
        return Observable.just(null);
    }
}
