/*
 * Gates diary editing on a bound phone. handleEdit fetches the user detail on an IO thread, then
 * on the main thread either confirms at once or shows a dialog that offers to bind a phone. One
 * handler keeps at most one request and one dialog. release cancels both, and handleEdit calls it
 * first, so a repeat call replaces the earlier attempt. Failures go to the activity's common error
 * handling, and a toast with the message shows only when that handling declines.
 */
package com.solvilix.biz.checkin.diary;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserSocial;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 写打卡日记前的检查: 账号已绑定手机号才可继续, 否则提示去绑定
 */
public class DiaryHandler {

    /**
     * Receives the outcome: onConfirm when a phone is already bound, onCancel when the user
     * declines the bind dialog. Choosing to bind opens the bind screen and calls neither method.
     */
    public interface Callback {
        void onCancel();

        void onConfirm();
    }

    private final BizActivity activity;
    private Subscription subscription;
    private AlertDialog dialog;

    public DiaryHandler(BizActivity activity) {
        this.activity = activity;
    }

    public void handleEdit(final Callback callback) {
        release();
        final UserAccountService service = ServiceRegistry.getInstance().getService(UserAccountService.class);
        // bindUntilEvent(DESTROY) drops the result if the activity is destroyed first, so no
        // dialog is built after that.
        subscription = service.fetchUserDetail(activity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<UserDetail>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserDetail>() {
                    @Override
                    public void onSuccess(UserDetail userDetail) {
                        if (hasPhone(userDetail)) {
                            callback.onConfirm();
                            return;
                        }
                        dialog = new AlertDialog.Builder(activity)
                                .setMessage("写打卡日记前需要先绑定手机号")
                                .setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface d, int which) {
                                        activity.startActivity(service.createBindPhoneIntent(activity));
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface d, int which) {
                                        callback.onCancel();
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // The raw message shows only when the common handler declines, for example
                        // on an HTTP 500 rather than a network error or a 404.
                        if (!activity.handleCommonException(error)) {
                            activity.showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * True as soon as any social entry has the provider name phone; a null socials list counts as
     * no phone.
     */
    private static boolean hasPhone(UserDetail userDetail) {
        if (userDetail.socials == null) {
            return false;
        }
        for (UserSocial social : userDetail.socials) {
            if (TextUtils.equals(social.providerName, "phone")) {
                return true;
            }
        }
        return false;
    }

    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // Only a showing dialog is dismissed; the reference itself stays set.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
