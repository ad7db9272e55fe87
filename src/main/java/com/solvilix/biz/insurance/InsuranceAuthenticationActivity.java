/*
 * Lets the user submit a name and an ID picture for verification, and shows the progress of an
 * earlier submission. The caller passes an IdentityStatus as JSON. If the due date has passed,
 * onCreate shows an overdue notice; otherwise it maps the record's status onto one of four view
 * states through setFormEditable and updateViewsForStatus. The picture comes from
 * PictureListActivity through the shared PictureFileUtils cache, which this page empties on a
 * fresh start and on finishing; loadPickedImage shows the first cached picture. Submitting
 * validates the form, then runs the bitmap through PapersBitmapFunc and IdentitySubmitFunc off the
 * main thread and hands the result to IdentitySubmitSubscriber.
 */
package com.solvilix.biz.insurance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.model.IdentityStatus;
import com.solvilix.biz.common.utils.PictureFileUtils;
import com.solvilix.biz.misc.activity.PictureListActivity;
import com.solvilix.res.R;
import com.trello.rxlifecycle.ActivityEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

import app.util2.DateUtils2;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提交身份证页面
 */
public class InsuranceAuthenticationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key under which createIntent stores the status as JSON and onCreate reads it back.
     */
    private static final String INTENT_DATA = "identity_status";

    /**
     * Exactly one of these two layouts is left visible once onCreate gets past the null check.
     */
    private View normalLayout;
    private View overdueLayout;
    private EditText nameEdit;
    private FrameLayout papersContainer;
    private ImageView papersImage;
    private Button submitButton;
    private TextView topText;
    private TextView bottomText;
    private TextView timeText;
    private TextView waitText;
    private TextView modifyText;
    private TextView successText;
    private TextView nameHint;
    private TextView overdueText;
    private LinearLayout papersHintContainer;

    /**
     * Parsed from the intent in onCreate; submitAuthentication writes the trimmed name back into
     * it before sending.
     */
    IdentityStatus identityStatus;
    /**
     * Set only by the Glide target in loadPickedImage once the picked picture is decoded; a
     * picture loaded from idImgUrl leaves it unchanged.
     */
    Bitmap papersBitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_authentication);

        normalLayout = findViewById(R.id.insurance_authentication_normal_layout);
        overdueLayout = findViewById(R.id.insurance_authentication_overdue_layout);
        nameEdit = (EditText) findViewById(R.id.insurance_authentication_name);
        papersImage = (ImageView) findViewById(R.id.insurance_authentication_papers_img);
        submitButton = (Button) findViewById(R.id.insurance_authentication_submit);
        topText = (TextView) findViewById(R.id.insurance_authentication_top_text);
        bottomText = (TextView) findViewById(R.id.insurance_authentication_bottom_text);
        timeText = (TextView) findViewById(R.id.insurance_authentication_time);
        waitText = (TextView) findViewById(R.id.insurance_authentication_wait_text);
        modifyText = (TextView) findViewById(R.id.insurance_authentication_modify);
        successText = (TextView) findViewById(R.id.insurance_authentication_success_text);
        nameHint = (TextView) findViewById(R.id.insurance_authentication_name_hint);
        overdueText = (TextView) findViewById(R.id.insurance_authentication_overdue_text);
        papersHintContainer = (LinearLayout) findViewById(R.id.insurance_authentication_papers_hint_container);
        papersContainer = (FrameLayout) findViewById(R.id.insurance_authentication_papers_container);

        papersContainer.setOnClickListener(this);
        modifyText.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Only a fresh launch empties the cache; a recreated page keeps the earlier pick, so
        // setFormEditable can show it again.
        if (savedInstanceState == null) {
            PictureFileUtils.clearCachedPictures();
        }

        identityStatus = Model.fromJson(getIntent().getStringExtra(INTENT_DATA), IdentityStatus.class);
        // A null status leaves nothing to show, so the page leaves at once through onBackPressed
        // and returns before any status-dependent view is touched.
        if (identityStatus == null) {
            onBackPressed();
            return;
        }
        // The overdue check wins over the status: an overdue record shows the notice instead of
        // the form, whatever its status.
        if (isOverdue()) {
            normalLayout.setVisibility(View.GONE);
            overdueLayout.setVisibility(View.VISIBLE);
            showOverdueNotice();
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            overdueLayout.setVisibility(View.GONE);
            // Status codes 0 to 3 map to the initial, waiting, success and retry views. Any other
            // value leaves the form's editability and visibility as inflated from the layout.
            switch (identityStatus.status) {
                case 0:
                    showInitialState();
                    break;
                case 1:
                    showWaitingState();
                    break;
                case 2:
                    showSuccessState();
                    break;
                case 3:
                    showRetryState();
                    break;
                default: //do nothing
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, InsuranceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared picked-image store that this page reset in onCreate, once the page
        // is leaving for good: a page destroyed to be recreated keeps the picked image.
        if (isFinishing()) {
            PictureFileUtils.clearCachedPictures();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == papersContainer) {
            // Request code 32 is matched in onActivityResult together with result code 34, so the
            // picker must answer with 34 for the picked picture to show.
            startActivityForResult(PictureListActivity.newIntent(this, PictureListActivity.EXTRA_MODE_GET_SINGLE_PICTURE), 32);
        } else if (v == modifyText) {
            // From the waiting view, this lets the user edit and resubmit by switching back to the
            // editable initial view.
            showInitialState();
        } else if (v == submitButton) {
            submitAuthentication(StringUtils.trim(nameEdit.getText().toString()), papersBitmap);
        }
    }

    /**
     * The date is parsed as midnight of that day in the device's time zone. A record is therefore
     * overdue for the whole of its due date: on that day, now minus midnight is already positive.
     * A blank or unparsable date counts as not overdue.
     */
    private boolean isOverdue() {
        boolean overdue = false;
        if (StringUtils.isNotBlank(identityStatus.dueDate)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                long time = format.parse(identityStatus.dueDate).getTime();
                if (System.currentTimeMillis() - time > 0) {
                    overdue = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return overdue;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32 && resultCode == 34) {
            loadPickedImage();
        }
    }

    /**
     * Initial and retry are editable; waiting and success lock the name field and the picture
     * area.
     */
    private void showInitialState() {
        setFormEditable(true);
        updateViewsForStatus(33);
    }

    final void showWaitingState() {
        setFormEditable(false);
        updateViewsForStatus(34);
    }

    private void showSuccessState() {
        setFormEditable(false);
        updateViewsForStatus(35);
    }

    private void showRetryState() {
        setFormEditable(true);
        updateViewsForStatus(36);
    }

    /**
     * Formats the overdue string resource with the reformatted due date in parentheses and renders
     * the result as HTML; a blank date leaves the text as in the layout.
     */
    private void showOverdueNotice() {
        if (StringUtils.isNotBlank(identityStatus.dueDate)) {
            String dueDateStr = DateUtils2.convert(DateUtils2.getDateFormat(), DateUtils2.getChineseDateFormat(), identityStatus.dueDate);
            overdueText.setText(Html.fromHtml(String.format(getResources().getString(
                    R.string.biz_text_insurance_authentication_overdue), "(" + dueDateStr + ")")));
        }
    }

    /**
     * Besides toggling editing, this refills the form. It sets the stored name if it is not blank,
     * then the picture, where a picked picture from the cache takes precedence over idImgUrl, then
     * the due-date line.
     */
    private void setFormEditable(boolean editable) {
        nameEdit.setFocusable(editable);
        nameEdit.setFocusableInTouchMode(editable);
        // Unclickable, the picture area no longer opens the picker in the locked states.
        papersContainer.setClickable(editable);
        if (identityStatus != null) {
            if (StringUtils.isNotBlank(identityStatus.name)) {
                nameEdit.setText(identityStatus.name);
            }
            boolean isPickedImageShown = loadPickedImage();
            if (!isPickedImageShown && StringUtils.isNotBlank(identityStatus.idImgUrl)) {
                Glide.with(this)
                        .asBitmap()
                        .load(identityStatus.idImgUrl)
                        .placeholder(new ColorDrawable(getResources().getColor(R.color.color_base_img_bg1)))
                        .into(papersImage);
                papersImage.setVisibility(View.VISIBLE);
            }

            int greenColor = getResources().getColor(R.color.color_298_green_186_green);
            String preText = "截止日期：";
            SpannableStringBuilder builder = new SpannableStringBuilder(preText);
            if (StringUtils.isNotBlank(identityStatus.dueDate)) {
                builder.append(DateUtils2.convert(DateUtils2.getDateFormat(), DateUtils2.getChineseDateFormat(), identityStatus.dueDate));
            }
            // Colours everything after the prefix green. The prefix is 5 characters, so a
            // converted date of length n gets a span from 5 to 5 + n; with a blank date the span
            // covers nothing.
            builder.setSpan(new ForegroundColorSpan(greenColor), preText.length(), builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            timeText.setText(builder);
        }
    }

    // 33: initial, 34: waiting, 35: success, 36: retry
    private void updateViewsForStatus(int status) {
        // Initial and retry share one look: the hints, due date and submit button are visible and
        // the status texts hidden. Waiting shows the waiting and modify texts instead, and success
        // hides everything but its own text.
        switch (status) {
            case 33:
            case 36:
                topText.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                nameHint.setVisibility(View.VISIBLE);
                papersHintContainer.setVisibility(View.VISIBLE);
                bottomText.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                waitText.setVisibility(View.GONE);
                modifyText.setVisibility(View.GONE);
                successText.setVisibility(View.GONE);
                break;
            case 34:
                topText.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                waitText.setVisibility(View.VISIBLE);
                modifyText.setVisibility(View.VISIBLE);
                successText.setVisibility(View.GONE);

                nameHint.setVisibility(View.GONE);
                papersHintContainer.setVisibility(View.GONE);
                bottomText.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                break;
            case 35:
                successText.setVisibility(View.VISIBLE);

                topText.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
                waitText.setVisibility(View.GONE);
                modifyText.setVisibility(View.GONE);

                nameHint.setVisibility(View.GONE);
                papersHintContainer.setVisibility(View.GONE);
                bottomText.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Uses only the first cached picture. It returns true and makes the view visible as soon as a
     * load starts, before the bitmap arrives; that visibility is what submitAuthentication checks.
     */
    private boolean loadPickedImage() {
        boolean hasPaper = false;
        if (!PictureFileUtils.getCachedPictures().isEmpty()) {
            Uri uri = PictureFileUtils.getCachedPictures().get(0);
            if (uri != null) {
                hasPaper = true;
                Glide.with(this)
                        .asBitmap()
                        .load(uri)
                        .placeholder(new ColorDrawable(getResources().getColor(R.color.color_base_img_bg1)))
                        .into(new BitmapImageViewTarget(papersImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                                papersBitmap = resource;
                            }
                        });
                papersImage.setVisibility(View.VISIBLE);
            }
        }
        return hasPaper;
    }

    private void submitAuthentication(String name, Bitmap bitmap) {
        // Checks run in the order name, picture, status. The picture check looks only at
        // papersImage visibility, so a picture shown from idImgUrl also passes.
        if (StringUtils.isBlank(name)) {
            showToast("请输入姓名");
            return;
        }
        if (papersImage.getVisibility() == View.GONE) {
            showToast("请上传证件");
            return;
        }
        if (identityStatus == null) {
            showToast("数据错误");
            return;
        }
        identityStatus.name = name;
        showProgressDialog("正在提交...");
        // The bitmap conversion and the submission both run on the IO scheduler, the result comes
        // back on the main thread, and the subscription is dropped when the activity is destroyed.
        Observable.just(bitmap)
                .map(new PapersBitmapFunc())
                .flatMap(new IdentitySubmitFunc(this, name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new IdentitySubmitSubscriber(this));
    }

    public static Intent createIntent(Context context, IdentityStatus identityStatus) {
        Intent intent = new Intent(context, InsuranceAuthenticationActivity.class);
        intent.putExtra(INTENT_DATA, Model.toJson(identityStatus));
        return intent;
    }
}
