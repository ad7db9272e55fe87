/*
 * Base fragment that publishes each lifecycle callback as a FragmentEvent on a BehaviorSubject, so
 * bindUntilEvent can end an Rx stream at a chosen event. Toasts, the progress dialog and common
 * error handling go to the host Activity when it is a BizActivity and are skipped otherwise. The
 * show overrides mark the fragment as a dialog before the transaction runs, and onCreate turns
 * dialog mode off for fragments added any other way.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.FragmentEvent;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * 页面 Fragment 的基类: 生命周期事件经 BehaviorSubject 发出, 请求可用 bindUntilEvent 绑定到它;
 * 提示、进度对话框与通用错误处理交给宿主 BizActivity; 也可作对话框弹出 (show)
 */
public class BasicFragment extends DialogFragment {

    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so bindUntilEvent sees
     * where the fragment already is.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    private boolean shownAsDialog;

    /**
     * Fragment 到 event 时结束订阅
     */
    @NonNull
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull final FragmentEvent event) {
        // If the latest event already equals event, takeFirst matches at once and the stream ends
        // immediately, so binding to PAUSE while paused yields nothing. Otherwise the source runs
        // until the fragment next reaches event.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(lifecycleSubject.takeFirst(new Func1<FragmentEvent, Boolean>() {
                    @Override
                    public Boolean call(FragmentEvent lifecycleEvent) {
                        return lifecycleEvent == event;
                    }
                }));
            }
        };
    }

    @Nullable
    private BizActivity getBizActivity() {
        // Null when the fragment is detached or the host is not a BizActivity; the callers then do
        // nothing or return false.
        return getActivity() instanceof BizActivity ? (BizActivity) getActivity() : null;
    }

    public void showToast(String msg) {
        // getContext is null once the fragment is detached, so the toast is skipped.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int resId) {
        // getString needs an attached fragment, hence the check before it.
        if (getContext() != null) {
            showToast(getString(resId));
        }
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showProgressDialog() {
        BizActivity activity = getBizActivity();
        if (activity != null) {
            activity.showProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        BizActivity activity = getBizActivity();
        if (activity != null) {
            activity.dismissProgressDialog();
        }
    }

    /**
     * 网络错误与服务器错误由宿主页面提示
     *
     * @return 异常是否已被处理
     */
    public boolean handleCommonException(RespException e) {
        BizActivity activity = getBizActivity();
        // Returns false when there is no BizActivity host, so the caller keeps handling the error.
        return activity != null && activity.handleCommonException(e);
    }

    @Override
    @CallSuper
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 只有 show 弹出的才是对话框; 没有容器加入的页面 (ViewPager2 的 FragmentStateAdapter) 不是
        // 重建时由 DialogFragment 从保存的状态恢复是否为对话框
        if (!shownAsDialog && savedInstanceState == null) {
            setShowsDialog(false);
        }
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        shownAsDialog = true;
        super.show(manager, tag);
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        shownAsDialog = true;
        return super.show(transaction, tag);
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        shownAsDialog = true;
        super.showNow(manager, tag);
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onPause() {
        // Setup events are emitted after super and teardown events, from onPause on, before it, so
        // bound streams end while the fragment is still in the state being left.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
