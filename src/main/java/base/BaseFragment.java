/*
 * A fragment base class that feeds each lifecycle step into a BehaviorSubject, so bindUntilEvent
 * can end a stream at a chosen event. It also owns the progress dialog shown while a share image
 * is being made. CREATE, START and RESUME are sent after super; PAUSE through DESTROY are sent
 * before it, so bound streams end while the fragment is still intact.
 */
package base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle.FragmentEvent;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * 页面片段基类: 生命周期事件经 BehaviorSubject 发出, 请求可用 bindUntilEvent 绑定; 分享截图时显示进度
 */
public class BaseFragment extends Fragment {

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    private ProgressDialog sharingProgress;

    /**
     * 片段到 event 时结束订阅
     */
    @NonNull
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull final FragmentEvent event) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // The subject replays its latest event, so binding to the event that is already
                // current ends the stream at once. takeFirst passes only the first matching event
                // on to takeUntil.
                return source.takeUntil(lifecycleSubject.takeFirst(new Func1<FragmentEvent, Boolean>() {
                    @Override
                    public Boolean call(FragmentEvent lifecycleEvent) {
                        return lifecycleEvent == event;
                    }
                }));
            }
        };
    }

    public void showToast(String msg) {
        // Skips the toast once the fragment is detached and has no activity.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 页面还在时才弹出评价对话框
     */
    protected boolean canShowRateDialog() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * 截图分享前显示进度, 截图结束后由 hideSharingProgress 关掉
     */
    protected void prepareShareView() {
        if (getActivity() == null) {
            return;
        }
        if (sharingProgress == null) {
            // Built once and reused. The user cannot cancel it, so hideSharingProgress has to
            // close it.
            sharingProgress = new ProgressDialog(getActivity());
            sharingProgress.setCancelable(false);
            sharingProgress.setMessage("正在生成分享图片...");
        }
        sharingProgress.show();
    }

    protected void hideSharingProgress() {
        // Does nothing if the dialog was never built or is already hidden.
        if (sharingProgress != null && sharingProgress.isShowing()) {
            sharingProgress.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Closed before the destroy event, so the dialog does not outlive the fragment.
        hideSharingProgress();
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }
}
