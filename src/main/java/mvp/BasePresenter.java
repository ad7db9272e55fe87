package mvp;

import java.util.ArrayList;
import java.util.List;

import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.exception.SBRespException;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the news screens: the activity attaches its views, calls init() (onBind finds the
 * views it needs by type) and release() when it goes (requests are dropped, then onUnbind).
 */
public abstract class BasePresenter<M> {

    private final List<Object> views = new ArrayList<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private M model;

    public void attachView(Object view) {
        views.add(view);
    }

    public void init() {
        model = createModel();
        onBind();
    }

    public void release() {
        subscriptions.clear();
        onUnbind();
        views.clear();
    }

    protected abstract M createModel();

    protected abstract void onBind();

    protected abstract void onUnbind();

    protected M getModel() {
        return model;
    }

    protected <T> T findView(Class<T> type) {
        for (Object view : views) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /** A refusal the server explains in its answer (a status code in the body). */
    protected boolean isDataError(RespException e) {
        return e instanceof SBRespException;
    }
}
