/*
 * Base for a view holder with its own create, refresh and destroy steps, plus a list of Rx
 * subscriptions released on destroy. attachView builds the view through createView and attaches
 * it, addSubscription collects subscriptions lazily, and destroyView unsubscribes them before
 * calling onDestroyView.
 */
package ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import rx.Subscription;
import rx.internal.util.SubscriptionList;

public abstract class BaseFragment {

    private View view;

    private SubscriptionList subscriptions;

    /**
     * 创建 view，仅在 view 还没有父容器时才添加到 container 中
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public final void attachView(LayoutInflater inflater, ViewGroup container) {
        onBeforeCreateView();
        view = createView(inflater, container);
        // createView may already attach the view to container; adding it again would throw,
        // because a view can have only one parent.
        if (view.getParent() == null) {
            container.addView(view);
        }
    }

    protected void onBeforeCreateView() {
    }

    @NonNull
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected void onDestroyView() {

    }

    public final void destroyView() {
        // Null when no subscription was added since the last release, so there is nothing to release.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        onDestroyView();
    }

    protected abstract void onRefresh();

    public final void refresh() {
        // onRefresh is skipped only before the first attachView; destroyView does not clear view.
        if (view == null) {
            return;
        }
        onRefresh();
    }

    protected final synchronized void addSubscription(@NonNull Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new SubscriptionList();
        }
        subscriptions.add(subscription);
    }

}
