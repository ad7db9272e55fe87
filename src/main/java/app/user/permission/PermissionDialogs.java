/*
 * Dialogs that gate a user action. checkPermissionWithUgc checks a forbidden UGC state first, then
 * the result code, then the user permission flags. It shows at most one dialog and returns true
 * when the action must stop. Simple dialogs are built through ThemedDialogFactory, while the
 * update reminder and the forbidden notice are CommonDialog fragments shown on the activity's
 * fragment manager. The forbidden notice finishes the host activity when it is dismissed.
 */
package app.user.permission;

import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.UGCPermission;
import com.solvilix.listen.common.model.UserPermission;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.misc.cview.CommonDialog;

import app.web.AgreementUrls;

import ui.ThemedDialogFactory;

import app.util2.DateUtils2;

public class PermissionDialogs {
  /**
   * Runs the same checks without a UGC permission, so only the code and the permission flags
   * apply.
   */
  public static boolean checkPermission(final FragmentActivity activity, final UserPermission permission, int code, String message) {
    return checkPermissionWithUgc(activity, permission, code, message, null,false);
  }

  /**
   * Returns true when a dialog was shown and the caller should stop, and false when every check
   * passed; the first matching check wins. Example: code 2, a non-null ugcPermission that is not
   * forbidden, permission.ugcPermission true and boundPhone false pass the first three checks and
   * show the bind-phone dialog with permission.msg.
   */
  public static boolean checkPermissionWithUgc(final FragmentActivity activity, final UserPermission permission, int code, String message,
                                               final UGCPermission ugcPermission, boolean isG) {
    if (ugcPermission != null && ugcPermission.isWForbidden()) {
      showForbiddenDialog(activity, ugcPermission,isG);
      return true;
    }
    // Codes 0 and 1 show the update reminder with the caller's message, whatever the permission
    // object holds, including null.
    if (code == 1 || code == 0) {
      showUpdateRemindDialog(activity, message);
      return true;
    } else if (permission != null && !permission.ugcPermission) {
      showUpdateRemindDialog(activity, permission.msg);
      return true;
    } else if (permission != null && !permission.boundPhone) {
      showBindPhoneDialog(activity, permission.msg);
      return true;
    }
    return false;
  }

  private static void showBindPhoneDialog(final FragmentActivity activity, String message) {
    // Returns without showing anything once the activity is finishing.
    if (activity.isFinishing()) {
      return;
    }
    ThemedDialogFactory.createBuilder(activity)
            .setMessage(message)
            .setPositiveButton("绑定手机", new DialogInterface.OnClickListener() {
              @SensorsDataInstrumented
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // The phone-binding page is opened through UrlRouter; this listener itself does
                // not dismiss the dialog.
                UrlRouter.openUrl(activity, "https://web.learning.example/account/settings/phone-bind?close_on_next=true");
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
              }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
              @SensorsDataInstrumented
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
              }
            })
            .show();
  }

  /**
   * 服务器拒绝时，显示它给的错误信息
   */
  public static void showErrorDialog(FragmentActivity activity, String message) {
    // Shows the server's message with a single confirm button and no click listener of its own.
    ThemedDialogFactory.createBuilder(activity)
            .setMessage(message)
            .setPositiveButton("确定", null)
            .show();
  }

  /**
   * 听力权限不足时，显示的-权限更新提醒
   */
  public static void showUpdateRemindDialog(FragmentActivity activity, String message) {
    // The dialog is centered, has a fixed width taken from the width135 dimension, and is not
    // closed by a touch outside; the confirm button dismisses it.
    new CommonDialog.DialogBuilder()
            .setLayoutId(R.layout.dialog_comment_update_remind)
            .setGravity(Gravity.CENTER)
            .setWidth((int) activity.getResources().getDimension(com.arialyy.aria.R.dimen.width135))
            .setCanceledOnTouchOutside(false)
            .setViewInitListener(new CommonDialog.OnViewInitListener() {
              @Override
              public void onViewInit(View itemView, CommonDialog fragment) {
                TextView tvContent = itemView.findViewById(R.id.tv_content);
                // message is captured from the method argument and passed to setText as is.
                tvContent.setText(message);
              }
            })
            .addClickListener(R.id.tv_confirm, new CommonDialog.OnViewClickListener() {
              @Override
              public void onViewClick(View view, CommonDialog fragment) {
                // dismissAllowingStateLoss lets the dialog close even after the activity has saved
                // its state.
                fragment.dismissAllowingStateLoss();
              }
            })
            .build()
            .show(activity.getSupportFragmentManager(), null);
  }

  /**
   * 听力禁评时，显示的-禁言提醒弹窗
   */
  public static void showForbiddenDialog(final FragmentActivity activity, UGCPermission ugcPermission,boolean isG) {
    // Shows why and for how long the user is forbidden, with a clickable link to the services
    // agreement. Closing it also finishes the activity.
    new CommonDialog.DialogBuilder()
            .setLayoutId(R.layout.dialog_comment_reminder)
            .setGravity(Gravity.CENTER)
            .setWidth((int) activity.getResources().getDimension(com.arialyy.aria.R.dimen.width135))
            .setCanceledOnTouchOutside(false)
            .setViewInitListener(new CommonDialog.OnViewInitListener() {
              @Override
              public void onViewInit(View itemView, final CommonDialog fragment) {
                ImageView iv1 = itemView.findViewById(R.id.iv_bg_1);
                ImageView iv2 = itemView.findViewById(R.id.iv_bg_2);
                TextView tvTitle = itemView.findViewById(R.id.tv_title);
                TextView tvConfirm = itemView.findViewById(R.id.tv_confirm);
                // isG selects the theme. True uses the gold circle and bell images with the e3c191
                // confirm background; false uses the green set with the 28bea0 background.
                if (isG) {
                  iv1.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_gold_circle_01));
                  iv2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_gold_circle_02));
                  tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_gold_ring_bell, 0, 0);
                  tvConfirm.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_rectangle_solid_e3c191_corner_10dp));
                } else {
                  iv1.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_green_circle_01));
                  iv2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_green_circle_02));
                  tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_green_ring_bell, 0, 0);
                  tvConfirm.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_rectangle_28bea0_corner_10dp));
                }
                // forbiddenPeriod may be null, in which case the end time shown is an empty
                // string.
                final UGCPermission.ForbiddenPeriod cur = ugcPermission.forbiddenPeriod;
                TextView tvContent = itemView.findViewById(R.id.tv_content);
                // The end time is passed through DateUtils2.convert with the ISO and the Chinese
                // date-time formats.
                String endTime = cur == null ? "" : DateUtils2.convert(DateUtils2.getIsoDateTimeFormat(),
                        DateUtils2.getChineseDateTimeFormat(), cur.endTime);
                // A positive forbiddenDays picks the timed text with reason, days and end time;
                // zero or negative picks the text with only the reason. Example: forbiddenDays 7
                // formats the reason, 7 and the converted end time into the first string.
                tvContent.setText(ugcPermission.forbiddenDays > 0 ?
                        activity.getString(R.string.learning_lesson_comment_reminder_dialog_content,
                                ugcPermission.reason, ugcPermission.forbiddenDays, endTime) :
                        activity.getString(R.string.learning_lesson_comment_reminder_dialog_forever_content,
                                ugcPermission.reason));
                TextView privacy = itemView.findViewById(com.arialyy.aria.R.id.tv_protocol);
                SpannableString privacyText = new SpannableString(
                        activity.getString(R.string.learning_lesson_comment_reminder_dialog_protocol));
                // The link starts at character 6 of the protocol string, so its first six
                // characters stay plain text. A string shorter than six characters makes setSpan
                // throw.
                privacyText.setSpan(new ClickableSpan() {
                  @SensorsDataInstrumented
                  @Override
                  public void onClick(@NonNull View widget) {
                    UrlRouter.openUrl(activity, AgreementUrls.getServicesAgreementUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                  }

                  @Override
                  public void updateDrawState(@NonNull TextPaint ds) {
                    // After the superclass sets the default link style, the color is replaced with
                    // color_4a90e2 and the underline is removed.
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(activity, R.color.color_4a90e2));
                    ds.setUnderlineText(false);
                  }
                }, 6, privacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                privacy.setText(privacyText);
                // Without LinkMovementMethod the ClickableSpan would not react to taps.
                privacy.setMovementMethod(LinkMovementMethod.getInstance());
              }
            })
            .setOnDismissListener(new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialog) {
                // Closing the dialog in any way, including through the confirm button below, also
                // finishes the host activity.
                activity.finish();
              }
            })
            .addClickListener(R.id.tv_confirm, new CommonDialog.OnViewClickListener() {
              @Override
              public void onViewClick(View view, CommonDialog fragment) {
                fragment.dismissAllowingStateLoss();
              }
            })
            .build()
            .show(activity.getSupportFragmentManager(), null);
  }
}
