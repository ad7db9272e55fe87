/*
 * Bottom sheet that lets the user report a problem with one practice item, identified by lesson
 * id, sequence and mode. The list of reasons is requested from the server as soon as the dialog is
 * constructed, and it is turned into radio buttons once both the response and the bound view
 * exist. Picking a reason enables the commit button. A reason that needs typed input instead
 * closes the sheet and opens a feedback activity. Any other reason is posted directly and, on
 * success, the sheet swaps its report panel for a completed panel.
 */
package listen.practice.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.arialyy.aria.R;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.learning.extensive.practice.activity.ListenPracticeFeedbackActivity;
import com.solvilix.listen.misc.cview.BaseBottomDialog;
import com.trello.rxlifecycle.FragmentEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackDialog extends BaseBottomDialog {

    /**
     * These three identify the item and are copied unchanged into the feedback request and into
     * the input activity's intent.
     */
    private final String lessonId;
    private final int sequence;
    private final int mode;

    /**
     * Id of the chosen reason; it stays null until a radio button is checked, and the commit
     * button is not clickable before then.
     */
    private String reasonId;

    private View reportContainer;
    private View completedContainer;
    private RadioGroup reasonGroup;

    /**
     * Null until the reasons request succeeds; the check listener indexes into its list, and
     * buttons are only created once it is set, so it is never null when a button gets checked.
     */
    private ListenV3Api.ReportReasons reportReasons;

    /**
     * Reasons are requested at construction, before any view exists; a response arriving before
     * bindViews is rendered there once reasonGroup is set.
     */
    public FeedbackDialog(String lessonId, int sequence, int mode) {
        this.lessonId = lessonId;
        this.sequence = sequence;
        this.mode = mode;
        loadReportReasons();
    }

    @Override
    protected int getWindowAnimations() {
        return com.arialyy.aria.R.style.Animation_Design_BottomSheetDialog;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return com.solvilix.listen.R.layout.dialog_listen_practice_feedback;
    }

    @Override
    protected void bindViews(@NonNull View v) {
        reportContainer = v.findViewById(com.solvilix.listen.R.id.container_report);
        completedContainer = v.findViewById(com.solvilix.listen.R.id.container_completed);
        final TextView commit = (TextView) v.findViewById(com.solvilix.listen.R.id.tv_commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                submitFeedback();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Disabled until a reason is picked; the check listener re-enables it and swaps in the
        // highlighted background.
        commit.setClickable(false);
        reasonGroup = (RadioGroup) v.findViewById(R.id.radio_group);
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                commit.setBackgroundResource(com.solvilix.listen.R.drawable.bg_rectangle_28bea0_corner_10dp);
                commit.setClickable(true);
                // button ids are the reasons' list positions
                ListenV3Api.ReportReason reportReason = reportReasons.objects.get(checkedId);
                reasonId = reportReason.id;
                if (reportReason.needInput) {
                    // A reason that needs free text skips the direct submit: the sheet closes and
                    // the activity is started with the reason id instead.
                    dismissAllowingStateLoss();
                    startActivity(ListenPracticeFeedbackActivity.createIntent(getContext(), lessonId, sequence, mode, reasonId));
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }

        });
        // Covers the case where the reasons arrived before the view was bound; if they have not
        // arrived yet, the request's onSuccess renders them later.
        renderReasons();
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private void submitFeedback() {
        ListenV3Api.ListenFeedbackReqV2 listenFeedbackReq = new ListenV3Api.ListenFeedbackReqV2();
        listenFeedbackReq.lessonId = lessonId;
        listenFeedbackReq.sequence = sequence;
        listenFeedbackReq.mode = mode;
        listenFeedbackReq.reasonId = reasonId;
        // Reasons sent from this sheet never carry typed text, because needInput reasons leave the
        // sheet before commit can be tapped.
        listenFeedbackReq.inputContent = "";
        // dismissDialog is called in both callbacks below, pairing with this showLoading.
        showLoading();
        ListenService2.getInstance(getContext())
                .postListenFeedbackV2(listenFeedbackReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(SBRespController.create(getContext(), new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        dismissDialog();
                        // INVISIBLE rather than GONE keeps the report panel occupying its space in
                        // the layout while the completed panel shows.
                        reportContainer.setVisibility(View.INVISIBLE);
                        completedContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissDialog();
                        // A failure without a throwable shows no toast.
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                    }
                }));
    }

    private void loadReportReasons() {
        ListenService2.getInstance(getContext())
                .getFeedbackReasons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new com.solvilix.base.http.SBRespHandler<ListenV3Api.ReportReasons>() {
                    @Override
                    public void onSuccess(ListenV3Api.ReportReasons reportReasons) {
                        FeedbackDialog.this.reportReasons = reportReasons;
                        renderReasons();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // Only the base handler's failure behaviour applies; reportReasons stays
                        // null, so no reason buttons are ever rendered.
                        super.onFailure(e);
                    }
                });
    }

    private void renderReasons() {
        // Called from both bindViews and the reasons callback: if the view is not bound yet this
        // returns, and if the reasons are missing it renders nothing, so whichever call comes
        // second does the rendering.
        if (reasonGroup == null) {
            return;
        }
        // Clearing first keeps a second call from adding a duplicate set of buttons.
        reasonGroup.removeAllViews();
        if (reportReasons != null) {
            for (int i = 0; i < reportReasons.objects.size(); i++) {
                ListenV3Api.ReportReason reason = reportReasons.objects.get(i);
                RadioButton radioButton = new RadioButton(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin4);
                radioButton.setLayoutParams(lp);
                radioButton.setBackgroundColor(Color.TRANSPARENT);
                // The default radio circle is removed and replaced by a left compound drawable
                // taken from the selector.
                radioButton.setButtonDrawable(null);
                radioButton.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(getContext(), com.solvilix.listen.R.drawable.selector_listen_practice_radio),
                        null, null, null);
                radioButton.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.padding4));
                radioButton.setText(reason.text);
                radioButton.setTextColor(ContextCompat.getColor(getContext(), com.solvilix.listen.R.color.color_222222));
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.textsize14));
                radioButton.setTypeface(null,Typeface.BOLD);
                // Ids are list positions. For example, with three reasons the buttons get ids 0, 1
                // and 2, and checking the second yields checkedId 1, which is read back as
                // objects.get(1).
                radioButton.setId(i);
                reasonGroup.addView(radioButton);
            }
        }
    }


}
