/*
 * Presenter for an insurance claim. loadPlan shows the plan's headline data and decides whether
 * the claim can still be edited. It then fetches the claim form fields. Picked pictures are kept
 * by field name until submit. onSubmit checks every field, builds multipart parts off the main
 * thread, and sends them. A successful submit locks the form and moves the progress to review. All
 * network answers are observed on the main thread, and the retry on the failure view reloads the
 * form.
 */
package com.solvilix.community.insurance.compensation.presenter.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.api.client.InsuranceApi;
import com.solvilix.biz.common.model.InsuranceCompensation;
import com.solvilix.biz.common.model.UserInsurance;
import com.solvilix.community.insurance.compensation.InsuranceCompensationProgressCView;
import com.solvilix.community.insurance.compensation.presenter.CompensationPresenter;
import com.solvilix.community.insurance.compensation.view.CompensationView;
import com.solvilix.community.insurance.compensation.view.impl.CompensationDecorBinder;
import com.solvilix.community.insurance.compensation.view.impl.CompensationToolbarPresenter;
import com.solvilix.community.insurance.view.impl.InsuranceIndicatorPresenter;
import com.solvilix.community.insurance.view.impl.InsuranceNavigator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import indicator.FailureListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 理赔: 读出一份保险的理赔表单 (GET .../compensation/), 未申请或被拒时可填写并提交 (multipart PUT 同一路径)
 */
public class CompensationPresenterImpl implements CompensationPresenter, CompensationView.Listener {

    private final CompensationView view;
    private final InsuranceNavigator navigator;
    private final InsuranceIndicatorPresenter indicatorPresenter;
    private final CompensationDecorBinder decorBinder;
    private final CompensationToolbarPresenter toolbarPresenter;

    /**
     * Set by loadPlan; every request uses its id, so loadForm and onSubmit need it set first.
     */
    private UserInsurance.UserInsurancePlan plan;
    /**
     * True only while the claim has no application yet or was rejected.
     */
    private boolean editable;
    /**
     * Pictures picked in this session, keyed by field name; a later pick for the same field
     * replaces the earlier one.
     */
    private final Map<String, Uri> pictures = new HashMap<>();

    public CompensationPresenterImpl(CompensationView view, InsuranceNavigator navigator,
                                     InsuranceIndicatorPresenter indicatorPresenter,
                                     CompensationDecorBinder decorBinder,
                                     CompensationToolbarPresenter toolbarPresenter) {
        this.view = view;
        this.navigator = navigator;
        this.indicatorPresenter = indicatorPresenter;
        this.decorBinder = decorBinder;
        this.toolbarPresenter = toolbarPresenter;
        // The presenter registers itself as the view's listener, so submit taps arrive in
        // onSubmit.
        view.setListener(this);
        // The retry calls loadForm, which reads plan.id, so it relies on loadPlan having run.
        indicatorPresenter.setRetryListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadForm();
            }
        });
    }

    @Override
    public void loadPlan(UserInsurance.UserInsurancePlan plan) {
        // A null plan is ignored and leaves the earlier state as it was.
        if (plan == null) {
            return;
        }
        this.plan = plan;
        // The plan carries no exam name: the exam's date names it.
        String examDate = plan.exam != null && plan.exam.date != null ? plan.exam.date.replace("-", ".") : "";
        view.showInsuranceName(examDate);
        // A dashed joined date is shown dotted after a fixed label; a missing date shows empty
        // text.
        view.showDate(plan.dateJoined != null ? "投保日期 " + plan.dateJoined.replace("-", ".") : "");
        int compensationStatus = plan.compensationStatus;
        // For example, a REJECT status makes the form editable again, while SUBMITED, PASS, PAID
        // and DISALLOW keep it read-only.
        editable = compensationStatus == UserInsurance.COMPENSATION_STATUS_NULL
                || compensationStatus == UserInsurance.COMPENSATION_STATUS_REJECT;
        // An editable claim, or one with no status text, is titled as a new application. Otherwise
        // the server's status text is the title.
        toolbarPresenter.setTitle(editable || TextUtils.isEmpty(plan.compensationStatusDisplay)
                ? "申请理赔" : plan.compensationStatusDisplay);
        decorBinder.showStep(stepOf(compensationStatus));
        view.setSubmitVisible(editable);
        loadForm();
    }

    /**
     * Maps a claim status to a progress step: SUBMITED is review, PASS approved, PAID paid,
     * DISALLOW finished. Any other status, including none and reject, is the submit step.
     */
    private static int stepOf(int compensationStatus) {
        switch (compensationStatus) {
            case UserInsurance.COMPENSATION_STATUS_SUBMITED:
                return InsuranceCompensationProgressCView.STEP_REVIEW;
            case UserInsurance.COMPENSATION_STATUS_PASS:
                return InsuranceCompensationProgressCView.STEP_APPROVED;
            case UserInsurance.COMPENSATION_STATUS_PAID:
                return InsuranceCompensationProgressCView.STEP_PAID;
            case UserInsurance.COMPENSATION_STATUS_DISALLOW:
                return InsuranceCompensationProgressCView.STEP_FINISHED;
            default:
                return InsuranceCompensationProgressCView.STEP_SUBMIT;
        }
    }

    private void loadForm() {
        indicatorPresenter.showLoading();
        // The form is fetched on the io scheduler and delivered on the main thread, where the
        // views are touched.
        InsuranceApi.getInstance(navigator.getContext()).fetchCompensation(plan.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<List<InsuranceCompensation>>() {
                    @Override
                    public void onSuccess(List<InsuranceCompensation> fields) {
                        // Fields are bound as editable or read-only by the current flag. A picture
                        // request from a field asks the view to pick a picture and passes through
                        // its repeat flag.
                        decorBinder.bindFields(fields, editable, new CompensationDecorBinder.PictureRequestListener() {
                            @Override
                            public void onPictureRequested(boolean repeatFlag) {
                                view.pickPicture(repeatFlag);
                            }
                        });
                        // Content is shown only after binding, so a half-built form is never
                        // visible.
                        indicatorPresenter.showContent();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // The failure view's retry runs loadForm again through the listener set in
                        // the constructor.
                        indicatorPresenter.showFailure();
                    }
                });
    }

    @Override
    public void onPictureSelected(boolean repeatFlag, Uri uri) {
        // The binder names the field that asked for a picture; without a name or a uri, nothing is
        // stored.
        String name = decorBinder.getPictureField(repeatFlag);
        if (name != null && uri != null) {
            pictures.put(name, uri);
            decorBinder.showPicture(name, uri);
        }
    }

    /**
     * Every text or option field must hold something, every picture field a picture (picked now or
     * already on the server); otherwise nothing is sent.
     */
    @Override
    public void onSubmit() {
        // Nothing is sent before a plan is loaded or once the claim is read-only.
        if (plan == null || !editable) {
            return;
        }
        final Map<String, String> texts = new HashMap<>();
        final Map<String, Uri> files = new HashMap<>();
        for (InsuranceCompensation field : decorBinder.getFields()) {
            // The value the server already holds for this field, if any.
            String current = field.value == null ? null : field.value.value;
            if (CompensationDecorBinder.TYPE_IMAGE.equals(field.type)) {
                Uri picked = pictures.get(field.name);
                // A new pick is uploaded. Without one, a picture already on the server is enough
                // and nothing is sent for that field.
                if (picked != null) {
                    files.put(field.name, picked);
                } else if (TextUtils.isEmpty(current)) {
                    view.showToast("请上传" + field.translation);
                    return;
                }
            } else {
                // Non-picture fields take what the user entered now, read through the binder. The
                // first empty one stops the submit with a toast naming it.
                String value = decorBinder.getValue(field);
                if (TextUtils.isEmpty(value)) {
                    view.showToast("请填写" + field.translation);
                    return;
                }
                texts.put(field.name, value);
            }
        }
        // The application context is captured so the background work does not hold the activity.
        final Context context = navigator.getContext().getApplicationContext();
        // The submit button is hidden while the request runs, which stops a second tap from
        // sending twice.
        view.setSubmitVisible(false);
        // Building the parts reads picture bytes. The subscribeOn below runs this callable on the
        // io scheduler, off the main thread.
        Observable.fromCallable(new Callable<Map<String, RequestBody>>() {
            @Override
            public Map<String, RequestBody> call() throws Exception {
                return buildParts(context, texts, files);
            }
        }).flatMap(new Func1<Map<String, RequestBody>, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> call(Map<String, RequestBody> parts) {
                return InsuranceApi.getInstance(context).submitCompensation(plan.id, parts);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement result) {
                        // Local state is moved to submitted so a further onSubmit returns early
                        // and the form stays read-only.
                        editable = false;
                        plan.compensationStatus = UserInsurance.COMPENSATION_STATUS_SUBMITED;
                        decorBinder.setEditable(false);
                        decorBinder.showStep(InsuranceCompensationProgressCView.STEP_REVIEW);
                        view.showToast("提交成功，请等待审核");
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // On failure the button comes back and the error message is shown, so the
                        // user can send again.
                        view.setSubmitVisible(true);
                        view.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Text parts under the field's name; a picture part's name carries its file name, as the
     * fixed-parameter submitCompensation writes it.
     */
    static Map<String, RequestBody> buildParts(Context context, Map<String, String> texts, Map<String, Uri> files) throws IOException {
        // Text and file parts share one map, keyed by part name.
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, String> text : texts.entrySet()) {
            parts.put(text.getKey(), RequestBody.create(MediaType.parse("text/plain"), text.getValue()));
        }
        for (Map.Entry<String, Uri> file : files.entrySet()) {
            String name = file.getKey();
            // For field photo, the key becomes photo"; filename="photo_img. Written inside
            // name="..." it closes the name and adds a filename, so the part is sent as a file
            // upload.
            parts.put(name + "\"; filename=\"" + name + "_img",
                    RequestBody.create(MediaType.parse("image/*"), readBytes(context, file.getValue())));
        }
        return parts;
    }

    private static byte[] readBytes(Context context, Uri uri) throws IOException {
        // openInputStream can return null for some providers, which is turned into an IOException.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Reads in 8 KB chunks until read returns -1, so files of any size are copied whole.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed even when reading fails.
            in.close();
        }
    }
}
