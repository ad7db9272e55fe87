/*
 * Handles the result of an applet on/off request for the settings screen. Each emitted UserApplet
 * is wrapped in a new single-item UserAppletList and passed to AppletProvider.saveApplets. The
 * activity's progress dialog is dismissed whether the stream completes or fails, and errors are
 * otherwise ignored.
 */
package com.solvilix.listen.learning.extensive.settings.activity;

import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;

import provider.AppletProvider;

import java.util.ArrayList;

import rx.Subscriber;

class SubscribeAppletListener extends Subscriber<UserApplet> {
    final LearningSettingsActivity activity;
    final AppletProvider appletService;

    SubscribeAppletListener(LearningSettingsActivity activity, AppletProvider appletService) {
        this.activity = activity;
        this.appletService = appletService;
    }

    @Override
    public void onCompleted() {
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onNext(UserApplet applet) {
        UserAppletList list = new UserAppletList();
        list.objects = new ArrayList<>();
        list.objects.add(applet);
        appletService.saveApplets(activity, list);
    }
}
