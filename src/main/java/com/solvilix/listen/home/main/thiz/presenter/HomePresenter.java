/*
 * Declares the home screen presenter contract: an MVP presenter that takes new intents and is
 * bound to its host activity with a web container callback.
 */
package com.solvilix.listen.home.main.thiz.presenter;

import android.app.Activity;
import android.content.Intent;

import com.solvilix.tools.mvp.MvpPresenter;

import webview.WebContainerCallback;

public interface HomePresenter extends MvpPresenter {


    void onNewIntent(Intent intent);

    void attachActivity(Activity activity, WebContainerCallback callback);


    interface HomeCallback {

    }
}
