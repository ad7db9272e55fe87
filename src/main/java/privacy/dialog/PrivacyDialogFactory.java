/*
 * Prepares PrivacyDialogBuilder instances for two cases: the first-run consent prompt and the
 * notice after a policy update. Each builder is filled with a title, body text, refusal-panel text
 * and a link line. The link line is built with SpanTextBuilder, which colours each policy title
 * and attaches a ClickableSpan that opens the matching page in a web activity through
 * WebIntentBuilder. The builders are returned unbuilt, so callers call build and attach a dialog
 * listener themselves.
 */
package privacy.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.privacy.web.PrivacyWebViewListener;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.listen.R;

import app.web.AgreementUrls;
import hf.UrlProvider;
import privacy.dialog.PrivacyDialog.PrivacyDialogBuilder;

public class PrivacyDialogFactory {

    /**
     * 首次弹出隐私政策弹窗
     *
     * @param activity 当前上下文
     * @return 隐私政策弹窗构造器
     */
    public static PrivacyDialogBuilder createPrivacyDialog(Activity activity) {
        // One colour is used for every link title in this dialog.
        int linkColor = ContextCompat.getColor(activity, R.color.biz_law_color_28bea0_28bea0);

        String privacyPolicyTitle = "《隐私政策》";
        String userAgreementTitle = "《服务使用协议》";
        String conjunction = "和";
        String linkTail = "条款，请点击“同意”";

        ClickableSpan privacyPolicySpan = privacyPolicySpan(activity);
        ClickableSpan userAgreementSpan = userAgreementSpan(activity);
        // setColor and applySpan act on the piece most recently appended, so each follows its own
        // title in the chain. The result reads: lead text, privacy title, conjunction, agreement
        // title, tail. Only the two titles are coloured and clickable.
        SpannableStringBuilder privacyLinkText = new SpanTextBuilder("如果您已阅读并同意")
                .append(privacyPolicyTitle).setColor(linkColor).applySpan(privacyPolicySpan)
                .append(conjunction)
                .append(userAgreementTitle).setColor(linkColor).applySpan(userAgreementSpan)
                .append(linkTail).build();
        String privacyDialogTitle = "温馨提示";
        String privacyDialogContent = "欢迎您使用云舟产品!\n\n" +
                "我们非常重视您的个人信息和隐私保护，" +
                "为了更好地保障您的个人权益，请您在使用我们的产品前，" +
                "认真阅读并充分理解《隐私政策》和《服务使用协议》，以便我们更好的为您提供服务。";
        String dialog2Content = "请同意并接受《隐私政策》和《服务使用协议》全部条款后，再开始使用我们的服务。";
        return new PrivacyDialogBuilder(activity)
                .setTitle(privacyDialogTitle)
                .setContent(privacyDialogContent)
                .setLinkText(privacyLinkText)
                .setStep2Content(dialog2Content);
    }

    /**
     * 更新隐私政策弹窗
     *
     * @param activity 当前上下文
     * @return 隐私政策弹窗构造器
     */
    public static PrivacyDialogBuilder createUpdateDialog(Activity activity) {
        int linkColor = ContextCompat.getColor(activity, R.color.biz_law_color_28bea0_28bea0);
        String privacyPolicyTitle = "《隐私政策》";
        String linkTail = "条款。";
        ClickableSpan privacyPolicySpan = privacyPolicySpan(activity);
        // Only the privacy policy link appears here. It is bold as well as coloured, and there is
        // no user agreement span.
        SpannableStringBuilder privacyLinkText = new SpanTextBuilder("您点击“同意”，即表示您已阅读并同意更新后的")
                .append(privacyPolicyTitle).setStyle(Typeface.BOLD).setColor(linkColor).applySpan(privacyPolicySpan)
                .append(linkTail).build();
        String privacyDialogTitle = "云舟隐私政策更新";
        String privacyDialogContent = "为了更好地维护您的权益，我们对《隐私政策》进行了更新，" +
                "特向您推送本更新提示，请仔细阅读并充分理解相关条款。";
        String dialog2Content = "请同意并接受《隐私政策》全部条款后，再开始使用我们的服务。";
        return new PrivacyDialogBuilder(activity)
                .setTitle(privacyDialogTitle)
                .setContent(privacyDialogContent)
                .setLinkText(privacyLinkText)
                .setStep2Content(dialog2Content);
    }


    /**
     * Each call makes a new span bound to the given activity. The privacy URL is looked up when
     * the span is clicked, not when it is created.
     */
    private static ClickableSpan privacyPolicySpan(Activity activity) {
        return new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                Intent intent = new WebIntentBuilder(activity)
                        .url(UrlProvider.getPrivacyUrl(activity))
                        .listener(PrivacyWebViewListener.class)
                        .build();
                activity.startActivity(intent);
                // The click is reported to analytics after the page has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            // Overriding without calling super skips ClickableSpan's default link colour and
            // underline. The colour then comes only from the ForegroundColorSpan added by
            // SpanTextBuilder.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * Works like privacyPolicySpan but opens the services agreement URL, whose lookup takes no
     * context.
     */
    private static ClickableSpan userAgreementSpan(Activity activity) {
        return new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                Intent intent = new WebIntentBuilder(activity)
                        .url(AgreementUrls.getServicesAgreementUrl())
                        .listener(PrivacyWebViewListener.class)
                        .build();
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
    }
}
