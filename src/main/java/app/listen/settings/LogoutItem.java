/*
 * Settings row that asks for confirmation and then logs the user out. On confirm it shows the
 * host's progress dialog when the host is a BizActivity, asks the extensive review service to
 * stop, and sends the logout request through the user account service. Success restarts the app
 * through AppRestarter; a failure goes to the activity's own handler, to a toast on the activity,
 * or to a plain Toast for other contexts. The request's subscription is kept and exposed by
 * getLogoutSubscription.
 */
package app.listen.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.account.user.sdk.UserAccountService;

import restart.AppRestarter;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import settingitem.SettingItem;

public class LogoutItem extends SettingItem {

    /**
     * Holds the latest logout request and is replaced on each confirm.
     */
    private Subscription logoutSubscription;

    public LogoutItem(@NonNull Activity activity) {
        super(activity);
        setItemInfo(new ItemInfo("退出账号"));
        setClickListener(new ClickListener() {
            @Override
            public void onClick() {
                showLogoutDialog();
            }
        });
    }

    @SensorsDataInstrumented
    private void onLogoutConfirmed(DialogInterface dialogInterface, int i) {
        // Dismissed first so the confirm dialog is gone before the progress dialog appears.
        dialogInterface.dismiss();
        logout();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    private void logout() {
        // Only a BizActivity host has showProgressDialog, so other contexts log out without one.
        if (context instanceof BizActivity) {
            BizActivity.class.cast(context).showProgressDialog();
        }
        // Playback is asked to stop before the request is sent, whether or not the logout later
        // succeeds.
        ExtensiveReviewService.requestStop(context);
        //上报退出会话
        logoutSubscription = ServiceRegistry.getInstance().getService(UserAccountService.class).logout(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        AppRestarter.restart(context);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (context instanceof BizActivity) {
                            BizActivity activity = BizActivity.class.cast(context);
                            // The raw message is toasted only when the activity's own handler
                            // returns false.
                            if (!activity.handleRespException(error)) {
                                activity.showToast(error.getMessage());
                            }
                        } else {
                            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onAuthenticationFailure() {
                        // A 401 (the session already ended) comes here instead of onFailure, so the
                        // progress dialog is closed here too.
                        if (context instanceof BizActivity) {
                            BizActivity.class.cast(context).dismissProgressDialog();
                        }
                    }
                });
    }

    private void showLogoutDialog() {
        // Skips the dialog for a finishing activity, where adding a new window can fail; any other
        // context goes on.
        if (context instanceof Activity && Activity.class.cast(context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("\n 确定要退出吗?\n")
                .setPositiveButton("退出", (dialog, which) -> onLogoutConfirmed(dialog, which))
                .setNegativeButton("取消", null)
                .show();
    }


    public Subscription getLogoutSubscription() {
        return logoutSubscription;
    }
}
