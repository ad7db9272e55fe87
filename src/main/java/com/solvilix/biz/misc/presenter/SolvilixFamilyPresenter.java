/*
 * Loads the promoted apps on an IO thread, delivers them on the main thread until the activity is
 * destroyed, and turns each app into a family row for the view. It keeps the loaded apps so that a
 * tap, which reports only an identifier, can be matched back to an app and its rate URL. start
 * wires the click listener before it shows loading and sends the request.
 */
package com.solvilix.biz.misc.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.api.mobile.model.App;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.api.service.MiscApi;
import com.solvilix.biz.misc.view.ISolvilixFamilyView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The product family page's presenter: fetches the family's apps (api/v1/mobile/promotion/) into
 * the view; a tapped app opens its store page.
 */
public class SolvilixFamilyPresenter {

    private final BizActivity activity;
    private final ISolvilixFamilyView view;
    private final List<App> apps = new ArrayList<>();

    public SolvilixFamilyPresenter(BizActivity activity, ISolvilixFamilyView view) {
        this.activity = activity;
        this.view = view;
    }

    public void start() {
        view.setFamilyClickListener(new ISolvilixFamilyView.FamilyClickListener() {
            @Override
            public void onFamilyClick(String identifier) {
                openApp(identifier);
            }
        });
        view.showLoading();
        MiscApi.getInstance(activity).fetchAllAndroidApps()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<List<App>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<App>>() {
                    @Override
                    public void onSuccess(List<App> data) {
                        List<ISolvilixFamilyView.FamilyData> families = new ArrayList<>();
                        // The list is cleared before adding, so a repeated start replaces the apps
                        // instead of duplicating them; a null response leaves both lists empty.
                        apps.clear();
                        if (data != null) {
                            apps.addAll(data);
                            for (App app : data) {
                                families.add(new ISolvilixFamilyView.FamilyData(app));
                            }
                        }
                        // showFamilies comes before hideLoading because the view picks its empty
                        // or content state from the rows it already holds.
                        view.showFamilies(families);
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        view.hideLoading();
                        // An error the activity handles as a common exception shows no toast; any
                        // other error shows its message.
                        if (!activity.handleCommonException(error)) {
                            activity.showToast(error.getMessage());
                        }
                    }
                });
    }

    private void openApp(String identifier) {
        // The first app whose codeName equals the identifier wins; if none matches, the tap does
        // nothing.
        for (App app : apps) {
            if (TextUtils.equals(identifier, app.codeName)) {
                if (TextUtils.isEmpty(app.rateUrl)) {
                    activity.showToast("暂时无法打开该应用");
                    return;
                }
                // Starting a view intent throws when nothing can handle the URL, so any exception
                // becomes a toast instead of a crash.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.rateUrl)));
                } catch (Exception e) {
                    activity.showToast("没有可以打开的应用市场");
                }
                return;
            }
        }
    }
}
