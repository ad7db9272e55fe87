/*
 * Shows a cancelable privacy-notice dialog built from an inflated layout with four tap targets.
 * Two of them open the user-agreement and privacy-policy pages while leaving the dialog up. The
 * other two dismiss the dialog and then call onDisagree or onAgree. A back press or a touch
 * outside dismisses without calling either listener method, so callers may get no choice at all.
 */
package account.util;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.privacy.web.PrivacyWebViewListener;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import com.solvilix.listen.R;

import hf.UrlProvider;

public class PrivacyNoticeDialog {

    /**
     * Receives the user's explicit choice, called after the dialog has already been dismissed.
     */
    public interface PrivacyChoiceListener{
        void onAgree();
        void onDisagree();
    }

    public static void showPrivacyNotice(BizActivity activity, final PrivacyChoiceListener listener){
        final View view = activity.getLayoutInflater().inflate(R.layout.biz_account_user_notify_protocal, null);
        // A theme id of 0 makes the builder use the activity's default alert-dialog theme.
        final AlertDialog alertDialog = new AlertDialog.Builder(activity, 0).setView(view).setCancelable(true).create();
        final BizActivity bizActivity = activity;

        view.findViewById(R.id.tv_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The agreement URL comes from the registered UserAccountService, looked up anew
                // on each click.
                UserAccountService accountService = ServiceRegistry.getInstance().getService(UserAccountService.class);

                Intent intent = new WebIntentBuilder(view.getContext())
                        .url(accountService.getUserAgreementUrl(view.getContext()))
                        .webViewListener(DefaultWebViewListener.class)
                        .build();
                bizActivity.startActivity(intent);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The privacy page uses PrivacyWebViewListener instead of the default listener,
                // and the dialog stays open behind it.
                Intent intent = new WebIntentBuilder(bizActivity)
                        .url(UrlProvider.getPrivacyUrl(bizActivity))
                        .webViewListener(PrivacyWebViewListener.class)
                        .build();
                bizActivity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        view.findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismissing before the callback means the listener runs with the dialog already
                // closed.
                alertDialog.dismiss();
                listener.onDisagree();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                alertDialog.dismiss();
                listener.onAgree();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //弹出框可以点击其他取消
        alertDialog.setCanceledOnTouchOutside(true);
        // The window may be null, so it is checked before its default background is replaced with
        // transparent, leaving only the inflated view drawn.
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertDialog.show();
    }
}
