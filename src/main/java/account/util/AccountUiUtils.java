/*
 * Helpers for account screens: a clear button for an EditText, a login-agreement line with two
 * clickable links that open web pages, and checks for whether fixed app packages are installed.
 * The two span classes hold their Activity only through a WeakReference. Before colouring text or
 * starting a web activity they check that the activity still exists and is not destroyed, so a
 * span that outlives its screen only records the click. setAgreementText passes a default colour
 * to setAgreementTextWithColor, which applies the built text in a Runnable posted to the TextView.
 */
package account.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.privacy.web.PrivacyWebViewListener;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import java.lang.ref.WeakReference;

import com.solvilix.listen.R;

import hf.UrlProvider;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AccountUiUtils {
    @SuppressLint("ClickableViewAccessibility")
    public static void bindClearButton(final EditText editText, final Drawable clearDrawable) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Slots 0 to 3 are left, top, right and bottom, and the other three are passed
                // back unchanged so only the right one changes. For example, typing "a" puts
                // clearDrawable in slot 2; deleting back to empty sets slot 2 to null, which also
                // turns the touch handler off.
                Drawable[] drawables = editText.getCompoundDrawables();
                if (editable.length() > 0) {
                    editText.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], clearDrawable, drawables[3]);
                } else {
                    editText.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
                }
            }
        });

        // 点击Drawable，清除内容.
        editText.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                Drawable []drawables = editText.getCompoundDrawables();
                // A null right slot, as the watcher leaves it for empty text, means there is no
                // clear target.
                if (drawables[2] == null)
                {
                    return false;
                }

                // Only the initial press acts; move and up events pass through.
                if (event.getAction() != MotionEvent.ACTION_DOWN)
                {
                    return false;
                }

                // The press counts as a hit when its raw x is at or beyond the view's right edge
                // minus the drawable width. For example, right = 1000 and width = 48 clears on
                // rawX >= 952.
                if (event.getRawX() >= (editText.getRight() - drawables[2].getBounds().width()))
                {
                    editText.setText("");
                }

                // Returning false leaves the event unconsumed, so the EditText still handles it
                // for focus and cursor placement.
                return false;
            }
        });
    }

    /**
     * Link span for the user agreement: it opens the URL supplied by the registered
     * UserAccountService in a web activity with DefaultWebViewListener.
     */
    private static class UserAgreementSpan extends ClickableSpan {

        // 当前的 Activity 会作为参数传递其中
        private final WeakReference<Activity> activityRef;

        private final int colorRes;
        public UserAgreementSpan(Activity activity, int colorRes){
            this.activityRef = new WeakReference<>(activity);
            this.colorRes = colorRes;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            Activity activity = activityRef.get();
            // A cleared reference or a destroyed activity skips navigation, but the click is
            // tracked in both branches.
            if (activity != null && !activity.isDestroyed()) {
                UserAccountService accountService = ServiceRegistry.getInstance().getService(UserAccountService.class);
                Intent intent = new WebIntentBuilder(widget.getContext())
                        .url(accountService.getUserAgreementUrl(widget.getContext()))
                        .webViewListener(DefaultWebViewListener.class)
                        .build();
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
            else{
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }

        /**
         * super is not called, so the default link colour and underline are not applied. The text
         * takes colorRes only while the activity is alive; otherwise the paint is left unchanged.
         */
        @Override
        public void updateDrawState(TextPaint paint) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isDestroyed()) {
                paint.setColor(activity.getResources().getColor(colorRes));
            }
        }


    }

    /**
     * Same lifecycle checks as UserAgreementSpan, but it opens UrlProvider's privacy URL with
     * PrivacyWebViewListener and builds the intent from the activity rather than from the clicked
     * view.
     */
    private static class PrivacySpan extends ClickableSpan {
        private final int colorRes;
        // 当前的 Activity 会作为参数传递其中
        private final WeakReference<Activity> activityRef;


        public PrivacySpan(Activity activity, int colorRes){
            this.colorRes = colorRes;
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isDestroyed()) {
                Intent intent = new WebIntentBuilder(activity)
                        .url(UrlProvider.getPrivacyUrl(activity))
                        .webViewListener(PrivacyWebViewListener.class)
                        .build();
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
            else{
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

        }

        @Override
        public void updateDrawState(TextPaint paint) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isDestroyed()) {
                paint.setColor(activity.getResources().getColor(colorRes));
            }

        }
    }

    /**
     * 设置登录页面底部协议文案，并将 TextView#setMovementMethod(LinkMovementMethod.getInstance());
     * @param activity 用来跳转网页
     */
    public static void setAgreementText(final Activity activity, final TextView tv){
        setAgreementTextWithColor(activity, tv, R.color.color_2ba_green_186_green);
    }

    public static void setAgreementTextWithColor(final Activity activity,  final TextView tv, final @ColorRes int colorRes){
        final SpannableStringBuilder builder = new SpannableStringBuilder("登录注册代表同意");
        SpannableString spannableString = new SpannableString(" 用户使用协议 ");
        // The span covers the whole padded string (8 characters here), so the surrounding spaces
        // are tappable too. INCLUSIVE_EXCLUSIVE means text inserted at the span's start joins the
        // link, while text inserted at its end does not.
        spannableString.setSpan(new UserAgreementSpan(activity, colorRes), 0, " 用户使用协议 ".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);

        builder.append("和");

        spannableString = new SpannableString(" 隐私政策");
        spannableString.setSpan(new PrivacySpan(activity, colorRes), 0, " 隐私政策".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);

        // Posting defers the work to the view's message queue, after the caller returns.
        // LinkMovementMethod is what lets the spans receive clicks.
        tv.post(new Runnable() {
            @Override
            public void run() {
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                // A zero-alpha highlight hides the pressed-link background.
                tv.setHighlightColor(Color.parseColor("#00ffffff"));
                tv.setText(builder);
            }
        });

    }

    /**
     * 判断手机是否安装微信客户端
     */
    public static boolean isWeChatInstalled(Context context) {
        // Returns true only when the lookup succeeds. For an absent package, NameNotFoundException
        // leaves packageInfo null and its trace is printed.
        PackageInfo packageInfo = null;
        try {
            context = context.getApplicationContext();
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 判断手机是否安装QQ
     */
    public static boolean isQqInstalled(Context context) {
        // Same lookup as the method above, with a different package name.
        PackageInfo packageInfo = null;
        try {
            context = context.getApplicationContext();
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 判断手机是否安装TIM
     */
    public static boolean isTimInstalled(Context context) {
        // Same lookup again, with a third package name.
        PackageInfo packageInfo = null;
        try {
            context = context.getApplicationContext();
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.tim", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }
}
