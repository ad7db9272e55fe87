/*
 * A consent dialog that cannot be cancelled, with two panels in one layout. The normal panel holds
 * the title, body and a tappable link line. The refusal panel is shown after the user refuses.
 * Texts are copied from PrivacyDialogBuilder in the constructor and applied to the views in
 * onCreate, after the views are looked up. onClick handles each button: refuse and show-again swap
 * the panels, agree dismisses the dialog and calls onAgree, and quit calls onQuit and then exits
 * the app through AppRestarter. The link line uses HighlightLinkMovementMethod, and accessibility
 * order puts each refusing button after its positive one.
 */
package privacy.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;

import app.ids.ViewIds;
import restart.AppRestarter;

public class PrivacyDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept only for the exit call on quit; the same activity is the dialog's context.
     */
    private final Activity activity;

    private Button btnRefuse;
    private Button btnAgree;
    private TextView tvPrivacyLink;
    private TextView tvDialogTitle;
    private TextView tvDialogContent;
    //隐私声明的占位描述
    private View layoutNormal;
    //拒绝隐私声明后的二次弹窗占位描述
    private View layoutRefused;
    private TextView tvStep2Content;
    private Button btnShowAgain;
    private Button btnQuitApp;

    /**
     * Copied from the builder at construction, so setter calls made on the builder afterwards do
     * not reach this dialog.
     */
    private String title;
    private String content;
    private String step2Content;
    /**
     * The same Spannable object the builder holds; touches on the link add and remove highlight
     * spans on it.
     */
    private Spannable linkText;

    /**
     * Optional; each callback is skipped while this is null.
     */
    private PrivacyDialogListener listener;

    public PrivacyDialog(PrivacyDialogBuilder builder) {
        super(builder.activity, R.style.biz_law_PrivacyDialog);
        activity = builder.activity;
        this.title = builder.title;
        this.content = builder.content;
        this.linkText = builder.linkText;
        this.step2Content = builder.step2Content;
    }

    /**
     * Screen readers visit refuse after agree and quit after show-again, whatever the layout
     * order. The clickable spans in the link line are also exposed as accessible actions.
     */
    private void setupAccessibility() {
        ViewCompat.setAccessibilityDelegate(btnRefuse, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                info.setTraversalAfter(btnAgree);
                super.onInitializeAccessibilityNodeInfo(host, info);
            }
        });
        ViewCompat.setAccessibilityDelegate(btnQuitApp, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                info.setTraversalAfter(btnShowAgain);
                super.onInitializeAccessibilityNodeInfo(host, info);
            }
        });
        // Without this, accessibility services could not activate the links inside the text.
        ViewCompat.enableAccessibleClickableSpanSupport(tvPrivacyLink);
    }

    /**
     * The touch listener returns false, so HighlightLinkMovementMethod still receives each event
     * and can fire the link. On UP or CANCEL the listener first clears the highlight and sets the
     * text again.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupPrivacyLink(final Spannable linkText) {
        final HighlightLinkMovementMethod movementMethod = new HighlightLinkMovementMethod();
        tvPrivacyLink.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    movementMethod.clearHighlight(linkText);
                    tvPrivacyLink.setText(linkText);
                }

                return false;
            }
        });
        // Posted to the view's queue, so the movement method and text are applied after onCreate
        // has returned.
        tvPrivacyLink.post(new Runnable() {
            @Override
            public void run() {
                tvPrivacyLink.setMovementMethod(movementMethod);
                tvPrivacyLink.setText(linkText);
            }
        });
    }

    /**
     * Callbacks for the two final outcomes; refusing only swaps panels and calls neither.
     */
    public interface PrivacyDialogListener {
        void onQuit();

        void onAgree();
    }

    public void setListener(PrivacyDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Agree dismisses before notifying, so the listener runs with the dialog already closed, while
     * quit notifies before exiting. Every click, including an unmatched id, is reported to the
     * analytics helper at the end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        if (v.getId() == ViewIds.btn_refuse) {
            layoutRefused.setVisibility(View.VISIBLE);
            layoutNormal.setVisibility(View.GONE);
        } else if (v.getId() == ViewIds.btn_agree) {
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        } else if (v.getId() == ViewIds.btn_quit_app) {
            if (listener != null) {
                listener.onQuit();
            }
            // Exits even when no listener is set.
            AppRestarter.exitApp(activity);
        } else if (v.getId() == ViewIds.btn_show_again) {
            layoutRefused.setVisibility(View.GONE);
            layoutNormal.setVisibility(View.VISIBLE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_law_base_layout_pop_privacy);
        // With neither outside touches nor back able to close it, the dialog ends only through
        // agree or quit.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Each of these ids must exist in the layout, since the fields are used below without null
        // checks.
        btnRefuse = (Button) findViewById(ViewIds.btn_refuse);
        btnAgree = (Button) findViewById(ViewIds.btn_agree);
        tvPrivacyLink = (TextView) findViewById(ViewIds.tv_privacy_link);
        tvDialogTitle = (TextView) findViewById(ViewIds.tv_dialog_title);
        tvDialogContent = (TextView) findViewById(ViewIds.tv_dialog_content);
        layoutNormal = findViewById(ViewIds.layout_normal);
        layoutRefused = findViewById(ViewIds.layout_refused);
        tvStep2Content = (TextView) findViewById(ViewIds.tv_step2_content);
        btnShowAgain = (Button) findViewById(ViewIds.btn_show_again);
        btnQuitApp = (Button) findViewById(ViewIds.btn_quit_app);

        btnRefuse.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
        btnQuitApp.setOnClickListener(this);
        btnShowAgain.setOnClickListener(this);

        tvDialogTitle.setText(title);
        tvDialogContent.setText(content);
        tvStep2Content.setText(step2Content);
        // Runs after the lookups, because both setup methods use the bound view fields.
        setupPrivacyLink(linkText);
        setupAccessibility();
    }

    /**
     * Collects the texts; unset fields stay null. build passes the builder to the constructor,
     * which copies each field, so one builder can produce several dialogs that share only the
     * linkText object.
     */
    public static class PrivacyDialogBuilder {
        private final Activity activity;
        private String title;
        private String content;
        private Spannable linkText;
        private String step2Content;

        public PrivacyDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public PrivacyDialog build() {
            return new PrivacyDialog(this);
        }

        public PrivacyDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PrivacyDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public PrivacyDialogBuilder setLinkText(Spannable linkText) {
            this.linkText = linkText;
            return this;
        }

        public PrivacyDialogBuilder setStep2Content(String step2Content) {
            this.step2Content = step2Content;
            return this;
        }
    }
}
