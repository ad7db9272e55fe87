/*
 * Shows an identity check form driven by an IdentityStatus passed as JSON in the starting intent.
 * A passed due date shows only the overdue layout; otherwise the status code picks one of four
 * states, each setting editability and which texts and buttons show. The ID picture chosen in
 * PictureListActivity comes back through the shared PictureHolder, reset on a fresh start and
 * released on destroy. On submit a newly picked picture is compressed off the main thread and sent
 * with the name through the api; when only the stored image is shown, the name is sent alone.
 */
package com.solvilix.community.insurance;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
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

import com.solvilix.community.CommunityApi;
import com.solvilix.res.R;
import com.solvilix.community.activity.BaseActivity;
import com.solvilix.community.activity.PictureListActivity;
import com.solvilix.community.model.IdentityStatus;
import com.solvilix.community.util.DateFormatter;
import com.solvilix.community.util.ImageLoader;
import com.solvilix.community.util.PictureHolder;
import com.solvilix.http.ApiCallback;
import com.solvilix.model.Model;
import com.solvilix.util.ColorResolver;
import com.solvilix.util.ImageHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/*
 * "实名认证"页
 */

public class InsuranceAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_PICTURE = 32; // 选择证件图片请求码
    /**
     * These four state values are only read by showState; they are separate from the 0-3 status
     * codes mapped in onCreate.
     */
    private static final int STATE_EDIT = 33; // 可编辑状态
    private static final int STATE_WAITING = 34; // 审核中状态
    private static final int STATE_SUCCESS = 35; // 成功状态
    private static final int STATE_RESUBMIT = 36; // 可编辑,重新提交状态

    /**
     * Key under which createIntent stores the status JSON and onCreate reads it back.
     */
    private static final String EXTRA_IDENTITY_STATUS = "identity_status";

    /**
     * Parsed once in onCreate; submit overwrites its name with the submitted one.
     */
    IdentityStatus identityStatus;
    /**
     * One callback instance, built with this activity, serves every submission.
     */
    private ApiCallback uploadCallback = new UploadResultCallback(this);

    private View normalLayout;
    private View overdueLayout;

    private TextView waitText;
    private TextView modifyText;
    private TextView successText;
    private TextView nameHint;
    private TextView overdueText;
    private LinearLayout papersHintContainer;
    private FrameLayout papersContainer;

    // 姓名输入框
    private EditText nameInput;
    // 证件上传图片
    private ImageView papersImage;
    // 提交按钮
    private Button submitButton;
    private TextView topText;
    private TextView bottomText;
    private TextView timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_authentication);
        normalLayout = findViewById(R.id.insurance_authentication_normal_layout);
        overdueLayout = findViewById(R.id.insurance_authentication_overdue_layout);
        nameInput = (EditText) findViewById(R.id.insurance_authentication_name);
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
        // Only a fresh start clears the picked picture; after recreation it stays in PictureHolder
        // so setEditable can show it again.
        if (savedInstanceState == null) {
            PictureHolder.reset();
        }
        String identityStatusJson = getIntent().getStringExtra(EXTRA_IDENTITY_STATUS);
        identityStatus = Model.fromJson(identityStatusJson, IdentityStatus.class);
        // When no status comes out of the parse, the screen leaves at once through onBackPressed,
        // before any state is shown.
        if (identityStatus == null) {
            onBackPressed();
            return;
        }

        // An overdue date takes precedence over every status code.
        if (isOverdue()) {
            normalLayout.setVisibility(View.GONE);
            overdueLayout.setVisibility(View.VISIBLE);
            showOverdueText();
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            overdueLayout.setVisibility(View.GONE);
            // Status 0 is editable, 1 waiting for review, 2 success and 3 resubmit; any other code
            // leaves the normal layout as inflated.
            switch (identityStatus.status) {
                case 0:
                    showEditable();
                    break;
                case 1:
                    showWaiting();
                    break;
                case 2:
                    showSuccess();
                    break;
                case 3:
                    showResubmit();
                    break;
                default:
                    break;
            }
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back, including the home button handled above, opens the insurance list with clear-top
        // and finishes this screen.
        Intent intent = new Intent(this, InsuranceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared picture store on every destroy, while onCreate only resets it on a
        // fresh start.
        PictureHolder.release();
    }

    @Override
    public void onClick(View v) {
        if (v == papersContainer) {
            startActivityForResult(PictureListActivity.createIntent(this, 2), REQUEST_PICTURE);
        } else if (v == modifyText) {
            // From the waiting state this makes the form editable again.
            showEditable();
        } else if (v == submitButton) {
            // Checks run in order: a non-blank trimmed name, then a visible picture; the picture
            // view stays GONE until either a picked or a stored image has been loaded into it.
            String name = StringUtils.trim(nameInput.getText().toString());
            if (StringUtils.isBlank(name)) {
                showToast("请输入姓名");
            } else if (papersImage.getVisibility() == View.GONE) {
                showToast("请上传证件");
            } else if (!PictureHolder.isEmpty()) {
                // A newly picked picture takes precedence: the first entry's URI is turned into a
                // file path and compressed before submitting.
                String imagePath = getRealPathFromUri(this, (Uri) PictureHolder.getPictures().get(0));
                new CompressImageTask(name, imagePath).execute();

            } else if (identityStatus != null) {
                // Reached when the visible picture came from the stored image URL, so the name
                // goes without image bytes.
                submit(name, null);
            }
        }
    }

    private boolean isOverdue() {
        // Parses the due date as midnight in the device time zone; the status is overdue once the
        // current time is past that instant, so it counts as overdue for the whole of the due day.
        // A blank or unparseable date is treated as not overdue.
        if (!StringUtils.isBlank(identityStatus.dueDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                long dueTimeMills = sdf.parse(identityStatus.dueDate).getTime();
                long currentTimeMills = System.currentTimeMillis();
                if (currentTimeMills - dueTimeMills > 0) {
                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 34: 图片已选择
        if (requestCode == REQUEST_PICTURE && resultCode == 34) {
            loadPapersImage();
        }
    }

    // 可编辑状态
    private void showEditable() {
        // Editable form with the submit button; also reached by tapping modify in the waiting
        // state.
        setEditable(true);
        showState(STATE_EDIT);
    }

    // 审核中状态
    final void showWaiting() {
        // Form locked, with the modify link shown so the user can return to editing.
        setEditable(false);
        showState(STATE_WAITING);
    }

    // 成功状态
    private void showSuccess() {
        // Form locked, and among the state views only the success text is shown.
        setEditable(false);
        showState(STATE_SUCCESS);
    }

    // 可编辑,重新提交状态
    private void showResubmit() {
        // Looks the same as the edit state, since showState handles both in one branch.
        setEditable(true);
        showState(STATE_RESUBMIT);
    }

    private void showOverdueText() {
        // The formatted date is wrapped in parentheses, put into the overdue string resource with
        // String.format and rendered as HTML.
        if (StringUtils.isNotBlank(identityStatus.dueDate)) {
            String result = DateFormatter.formatDate(identityStatus.dueDate);
            overdueText.setText(Html.fromHtml(
                    String.format(getResources().getString(
                            R.string.biz_text_insurance_authentication_overdue),
                            "(" + result + ")")));

        }
    }

    private void setEditable(boolean editable) {
        // Focus and tap flags decide whether the name and picture can be changed; the form is then
        // filled from identityStatus whether or not it is editable.
        nameInput.setFocusable(editable);
        nameInput.setFocusableInTouchMode(editable);
        papersContainer.setClickable(editable);

        if (identityStatus != null) {
            if (StringUtils.isNotBlank(identityStatus.name)) {
                nameInput.setText(identityStatus.name);
            }
            // A picture picked in this session wins; the stored image URL is loaded only when
            // PictureHolder has none to show.
            if (!loadPapersImage() && StringUtils.isNotBlank(identityStatus.idImgUrl)) {
                ImageLoader.loadImage(this, papersImage, identityStatus.idImgUrl,
                        ColorResolver.getColor(this, R.color.biz_img_bg));
                papersImage.setVisibility(View.VISIBLE);
            }
            int textColorGreen = ColorResolver.getColor(this, R.color.base_green);
            SpannableStringBuilder ssb = new SpannableStringBuilder("截止日期：");
            if (StringUtils.isNotBlank(identityStatus.dueDate)) {
                ssb.append(DateFormatter.formatDate(identityStatus.dueDate));
            }
            // Only the date after the label is coloured; with a blank due date the span covers an
            // empty range.
            ssb.setSpan(
                    new ForegroundColorSpan(textColorGreen), "截止日期：".length(), ssb.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            timeText.setText(ssb);
        }
    }

    private void showState(int state) {

        // Each state branch sets all nine state views, so moving between states leaves none of
        // them stale; an unknown state changes nothing.
        switch (state) {
            case STATE_EDIT:
            case STATE_RESUBMIT:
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
            case STATE_WAITING:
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
            case STATE_SUCCESS:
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

    private boolean loadPapersImage() {
        // Returns true only when a first picture URI is present and has been loaded into the
        // picture view, which is then shown.
        if (PictureHolder.isEmpty()) {
            return false;
        }
        Uri uri = (Uri) PictureHolder.getPictures().get(0);
        if (uri != null) {
            com.bumptech.glide.m.a(this).a(uri).g().a(papersImage);
            papersImage.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    private String getRealPathFromUri(Context context, Uri contentUri) {
        // Looks up the file path in the media store's DATA column; returns an empty string when no
        // cursor or no row comes back, and the cursor is closed on every path.
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return "";
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (!cursor.moveToFirst()) {
                return "";
            }
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void submit(String name, byte[] compressData) {
        // The name is written into identityStatus before the request; compressData is null when no
        // new picture is sent, and the outcome goes to uploadCallback.
        showProgressDialog("正在提交...");
        identityStatus.name = name;
        ((CommunityApi) api).submitIdentity(getApplicationContext(), name, compressData, uploadCallback);
    }

    /**
     * Captures the name and path at tap time; compression runs in doInBackground, and
     * onPostExecute, on the main thread, either submits or shows a toast.
     */
    private class CompressImageTask extends AsyncTask<String, Void, byte[]> {
        private String name;
        private String imagePath;

        public CompressImageTask(String name, String imagePath) {
            this.name = name;
            this.imagePath = imagePath;
        }

        protected byte[] compressImage(String... uris) {
            // The varargs are ignored: the path given to the constructor is used, with 200 passed
            // on to ImageHelper.compress.
            return ImageHelper.compress(imagePath, 200);
        }

        protected void onImageCompressed(byte[] body) {
            // Null or empty output counts as a failed compression, and nothing is submitted.
            if (body == null || body.length <= 0) {
                showToast("压缩图片失败！");
            } else {
                submit(name, body);
            }
        }

        @Override
        protected byte[] doInBackground(String... uris) {
            return compressImage(uris);
        }

        @Override
        protected void onPostExecute(byte[] body) {
            onImageCompressed(body);
        }
    }

    public static Intent createIntent(Context context, IdentityStatus status) {
        // The status travels as JSON under EXTRA_IDENTITY_STATUS, which onCreate parses back.
        Intent intent = new Intent(context, InsuranceAuthenticationActivity.class);
        intent.putExtra(EXTRA_IDENTITY_STATUS, Model.toJson(status));
        return intent;
    }
}
