package com.solvilix.listen.common.web.x5.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;

import app.network.ResponseUnwrapper;

import rx.Observable;

public class X5RemoteController extends ResponseUnwrapper {

    private IX5RemoteControllerApi api;

    private static volatile X5RemoteController instance;

    private X5RemoteController(IX5RemoteControllerApi api) {
        this.api = api;
    }

    /**
     * The null check outside the lock is repeated inside it, so only one instance is ever built.
     */
    public static X5RemoteController getInstance(Context context) {
        if (instance == null) {
            synchronized (X5RemoteController.class) {
                if (instance == null) {
                    // The first call builds its api from the client returned
                    // for the given context.
                    instance = new X5RemoteController(
                            SBClient.getInstanceV3(context)
                                    .getClient()
                                    .create(IX5RemoteControllerApi.class)
                    );
                }
            }
        }
        return instance;
    }

    /**
     * Returns the call unchanged; the response is not unwrapped here.
     */
    public Observable<IX5RemoteControllerApi.Data> fetchRemoteController() {
        return api.fetchRemoteController();
    }
}
