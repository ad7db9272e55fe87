package com.solvilix.biz.common.mvp3;

import android.app.Activity;
import android.content.Context;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.model.User;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

import java.util.HashMap;
import java.util.Map;

import base.Callback;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base: holds the model, view and context, attaches on init() and unsubscribes every
 * added subscription on detach().
 */
public abstract class BaseMvpPresenter<M extends IMvpModel, V extends IMvpView> {

    private M model;

    private V view;

    private Context context;

    private User user;

    private BizActivity lifecycleProvider;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private final Map<Class<?>, Callback> callbacks = new HashMap<>();

    @SuppressWarnings("unchecked")
    public void setModel(IMvpModel model) {
        this.model = (M) model;
    }

    @SuppressWarnings("unchecked")
    public void setView(IMvpView view) {
        this.view = (V) view;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public M getModel() {
        return model;
    }

    public <T> T getView(Class<T> type) {
        return type.cast(view);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The page whose lifecycle this presenter's requests may bind to.
     */
    public void setLifecycleProvider(BizActivity lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * A child presenter gets the user from the presenter that creates it.
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The user handed over by setUser, else the signed-in account's.
     */
    public User getUser() {
        return user != null ? user : AccountHelper.getUser(context);
    }

    /**
     * Builds a model with its (Context) constructor, or its no-argument one.
     */
    protected <T> T createModel(Class<T> type) {
        try {
            try {
                return type.getConstructor(Context.class).newInstance(context);
            } catch (NoSuchMethodException e) {
                return type.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create model " + type.getName(), e);
        }
    }

    /**
     * Builds a view with its (Activity) constructor, on this presenter's context.
     */
    protected <T> T createView(Class<T> type) {
        try {
            return type.getConstructor(Activity.class).newInstance((Activity) context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create view " + type.getName(), e);
        }
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void init() {
        onAttached();
    }

    public void detach() {
        subscriptions.clear();
        onDetached();
    }

    protected void onAttached() {
    }

    protected void onDetached() {
    }

    /**
     * The page registers what answers a task type (e.g. VoidTask: a web tab asks to go back).
     */
    public void registerCallback(Class<?> taskType, Callback callback) {
        callbacks.put(taskType, callback);
    }

    /**
     * @return the callback registered for the task type, or null
     */
    public Callback findCallback(Class<?> taskType) {
        return callbacks.get(taskType);
    }
}
