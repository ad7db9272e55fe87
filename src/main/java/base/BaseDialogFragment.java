/*
 * Lifecycle events go into a BehaviorSubject, and bindUntilEvent ends a stream when the chosen
 * event arrives. Only DESTROY_VIEW and DESTROY are ever emitted, so binding to any other event
 * never ends the stream.
 */
package base;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.trello.rxlifecycle.FragmentEvent;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * 对话框 Fragment 的基类: 请求可用 bindUntilEvent 绑定到它的生命周期
 */
public class BaseDialogFragment extends DialogFragment {

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * 对话框到 event 时结束订阅
     */
    @NonNull
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull final FragmentEvent event) {
        return source -> source.takeUntil(lifecycleSubject.takeFirst(e -> e == event));
    }

    @Override
    public void onDestroyView() {
        // Sent before super, so bound streams stop while the view still exists.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }
}
