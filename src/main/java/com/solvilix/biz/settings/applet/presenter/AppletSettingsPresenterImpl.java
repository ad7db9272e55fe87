/*
 * Presents one applet's settings page. start registers this presenter as the view's event
 * listener. setup stores the applet and the Chinese-definition flag and pushes a first state. Each
 * later event changes one of them and pushes the state again through bindState. The switch asks
 * AppletProvider to turn the applet on or off on the io scheduler, and the local state changes
 * only once that call emits; stop clears pending requests. bindView must come before start, and
 * setup before any event, since both dereference view and applet.
 */
package com.solvilix.biz.settings.applet.presenter;

import android.content.Context;

import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.common.model.BdcSetting;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.market.applet.sdk.Applet;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.settings.applet.model.AppletModel;
import com.solvilix.biz.settings.applet.view.IAppletSettingsView;
import com.solvilix.router.market.MarketAppletService;

import provider.AppletProvider;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * One applet's settings: whether it is on (in use: trial or paid), the recharge row while it is on
 * trial or expired, and for the dictionaries (Collins, Oxford) whether their definitions are shown
 * in English only or with Chinese.
 */
public class AppletSettingsPresenterImpl implements AppletSettingsPresenter, AppletSettingsCallback {

    private IAppletSettingsView view;
    private AppletModel model;
    /**
     * Changed in place by onSwitchChanged, so whoever passed this Applet sees the new state too.
     */
    private Applet applet;
    /**
     * Starts from setup's value; onDefinitionClick then keeps it in step with the saved word
     * setting.
     */
    private boolean cnDefinitionStatus;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void bindView(IAppletSettingsView view) {
        this.view = view;
    }

    @Override
    public void bindModel(AppletModel model) {
        this.model = model;
    }

    @Override
    public void start() {
        view.setEventListener(this);
    }

    @Override
    public void setup(Applet applet, boolean cnDefinitionStatus) {
        this.applet = applet;
        this.cnDefinitionStatus = cnDefinitionStatus;
        bindState();
    }

    @Override
    public void stop() {
        // clear unsubscribes any pending switch request, so its callbacks cannot reach a stopped
        // page. The composite stays usable for later requests.
        subscriptions.clear();
    }

    private boolean isOpened() {
        // Trial and normal count as on; any other state counts as off.
        return applet.state == MarketAppletService.APPLET_STATUS_TRIAL
                || applet.state == MarketAppletService.APPLET_STATUS_NORMAL;
    }

    private boolean isDictionary() {
        return MarketAppletService.APPLET_NAME_COLLINS.equals(applet.codeName)
                || MarketAppletService.APPLET_NAME_OXFORD.equals(applet.codeName);
    }

    private void bindState() {
        IAppletSettingsView.Data data = new IAppletSettingsView.Data();
        data.isSwitchOpened = isOpened();
        // Recharge shows for trial and suspend; e.g. a trial applet shows the switch on with
        // recharge, and a suspended one shows recharge with the switch off.
        data.isRechargeVisiable = applet.state == MarketAppletService.APPLET_STATUS_TRIAL
                || applet.state == MarketAppletService.APPLET_STATUS_SUSPEND;
        // Definition rows appear only for a dictionary that is on; e.g. Oxford in trial with the
        // flag true shows both languages, while a disabled Oxford hides them whatever the flag.
        if (!isDictionary() || !data.isSwitchOpened) {
            data.definitionStatus = IAppletSettingsView.Data.HIDE_DEFINITION;
        } else if (cnDefinitionStatus) {
            data.definitionStatus = IAppletSettingsView.Data.SHOW_CN_EN_DEFINITION;
        } else {
            data.definitionStatus = IAppletSettingsView.Data.SHOW_EN_DEFINITION;
        }
        view.bindState(data);
    }

    /**
     * The two rows are a pair: a tap on either switches to the other; the choice is kept in the
     * word settings, where word look-up reads it.
     */
    @Override
    public void onDefinitionClick() {
        // Flips the in-memory flag, then loads the whole BdcSetting, changes this one field and
        // saves it back, keeping the other fields.
        cnDefinitionStatus = !cnDefinitionStatus;
        Context context = view.getContext();
        BdcSetting setting = BdcSettingUtils.getBdcSetting(context);
        setting.cnDefinitionStatus = cnDefinitionStatus;
        BdcSettingUtils.saveBdcSetting(context, setting);
        bindState();
    }

    /**
     * Applets are paid with shells: the recharge row opens where they are bought.
     */
    @Override
    public void onRechargeClick() {
        view.openAppletShop();
    }

    @Override
    public void onSwitchChanged(final boolean open) {
        AppletProvider provider = ServiceManager.getInstance().getService(AppletProvider.class);
        // Added to subscriptions so stop can cancel it while it is still pending.
        subscriptions.add(provider.fetchApplet(view.getContext(), applet.codeName, open)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserApplet>() {
                    @Override
                    public void onNext(UserApplet userApplet) {
                        // The new state comes from the requested value, not from the returned
                        // UserApplet: turning on always gives normal, even from trial, and turning
                        // off gives disable.
                        applet.state = open ? MarketAppletService.APPLET_STATUS_NORMAL
                                : MarketAppletService.APPLET_STATUS_DISABLE;
                        bindState();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(open ? "开启失败，请重试" : "关闭失败，请重试");
                        // Redraws from the unchanged applet state, putting the switch back to what
                        // it was before the tap.
                        bindState();
                    }
                }));
    }
}
