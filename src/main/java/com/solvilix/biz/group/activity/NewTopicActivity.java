/*
 * Lets the user write a forum topic with a title, a body and optional pictures, then publish it.
 * The target forum comes from the launching Intent. The value -2 means "use my group's forum",
 * which is filled in once the current member's team has loaded. That member load also builds the
 * toolbar spinner, which holds at most that one option. Pictures are held in PictureFileUtils'
 * shared cache and survive recreation through onSaveInstanceState. On publish, pictures are
 * uploaded first, their URLs are added to the body as Markdown images, and the topic is created. A
 * TopicCreatedEvent is then posted and the screen closes.
 */
package com.solvilix.biz.group.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.BitmapUtils;
import com.solvilix.biz.common.utils.PictureFileUtils;
import com.solvilix.biz.forum.event.TopicCreatedEvent;
import com.solvilix.biz.forum.http.ForumApi;
import com.solvilix.biz.group.http.GroupApi;
import com.solvilix.biz.common.model.TopicThread;
import com.solvilix.biz.group.sdk.group.Member;
import com.solvilix.biz.misc.adapter.ToolbarSpinnerAdapter;
import com.solvilix.biz.misc.activity.PictureListActivity;
import com.solvilix.biz.misc.cview.CancelableImageView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 发表话题
 */
public class NewTopicActivity extends BizActivity implements PictureFileUtils.UploadCallback {

    /**
     * 点击进来的forum id
     */
    private long initialForumId;
    /**
     * 当前选中的forum id
     */
    private long forumId;
    private EditText titleEdit;
    private EditText contentEdit;
    private LinearLayout imagesContainer;
    private LinearLayout additionContainer;
    private RelativeLayout uploadButton;
    private ImageView addImageButton;

    /**
     * 初始化图片大小
     */
    private int imageWidth = 0;
    private int imageHeight = 0;

    /**
     * 是否已经存储实例状态
     */
    private boolean stateSaved = false;

    /**
     * forum名称
     */
    private List<String> forumNames = new ArrayList<>();

    /**
     * forumId和名称
     */
    private List<ForumOption> forumOptions = new ArrayList<ForumOption>();

    /**
     * Shared by the upload area and the add-image button. The picker's result comes back to
     * onActivityResult with request code 32.
     */
    private View.OnClickListener pictureClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            Intent intent = PictureListActivity.newIntent(NewTopicActivity.this, PictureListActivity.EXTRA_MODE_GET_PICTURE);
            startActivityForResult(intent, 32);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public static Intent createIntentForForum(Context context, long forumId) {
        Intent intent = new Intent(context, NewTopicActivity.class);
        intent.putExtra("forum_id", forumId);
        return intent;
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, NewTopicActivity.class);
        // -2 marks "no forum chosen yet". The member load then replaces forumId with the user's
        // group forum.
        intent.putExtra("forum_id", -2l);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_group_activity_new_topic);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Both fields start from the extra, and -1 is used when the extra is absent.
        forumId = initialForumId = getIntent().getLongExtra("forum_id", -1l);
        titleEdit = (EditText) findViewById(R.id.topic_title);
        contentEdit = (EditText) findViewById(R.id.topic_content);
        imagesContainer = (LinearLayout) findViewById(R.id.images_container);
        additionContainer = (LinearLayout) findViewById(R.id.addition_container);
        uploadButton = (RelativeLayout) findViewById(R.id.upload_pictures);
        uploadButton.setOnClickListener(pictureClickListener);
        addImageButton = (ImageView) findViewById(R.id.add_images);
        addImageButton.setOnClickListener(pictureClickListener);

        if (savedInstanceState != null) {
            // 从存储实例中恢复数据
            imageWidth = savedInstanceState.getInt("image_default_width", 0);
            imageHeight = savedInstanceState.getInt("image_default_height", 0);
            String content = savedInstanceState.getString("content");
            if (StringUtils.isNotBlank(content)) {
                contentEdit.setText(content);
            }
            String title = savedInstanceState.getString("title");
            if (StringUtils.isNotBlank(title)) {
                titleEdit.setText(title);
            }
            // Rebuilds the thumbnails from the shared picture cache using the restored size,
            // because the layout listener has not run yet.
            showSelectedImages();
        } else {
            // A fresh screen starts with no pictures left over from an earlier one.
            PictureFileUtils.clearCachedPictures();
        }

        // 计算图片默认大小
        additionContainer.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on its first call, so the size is measured once.
                        additionContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        Drawable delete = getResources().getDrawable(R.drawable.biz_group_icon_delete);
                        LinearLayout.LayoutParams layoutParams =
                                (LinearLayout.LayoutParams) addImageButton.getLayoutParams();
                        // Fits three thumbnails across the container, less half the delete icon
                        // that overlaps each one. For example, a 900px container and a 48px icon
                        // give 300 − 24 = 276px.
                        layoutParams.width = additionContainer.getWidth() / 3 - delete.getIntrinsicWidth() / 2;
                        layoutParams.height = additionContainer.getWidth() / 3 - delete.getIntrinsicHeight() / 2;
                        addImageButton.setLayoutParams(layoutParams);

                        imageWidth = layoutParams.width;
                        imageHeight = layoutParams.height;
                    }
                });

        loadForums();
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_group_actionbar_new_topic, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The publish item is handled here and consumed; every other item goes to the superclass.
        // Both branches record the tap.
        if (item.getItemId() == R.id.publish) {
            publish();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        } else {
            boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return onOptionsItemSelected;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If state was saved, the activity may be recreated, and it then expects the cached
        // pictures to still be there.
        if (!stateSaved) {
            // 未存储实例状态时才清理已选图片
            PictureFileUtils.clearCachedPictures();
        }
    }

    private void loadForums() {
        GroupApi.getInstance(this)
                .fetchMember(AccountHelper.getUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Member>() {
                    @Override
                    public void onSuccess(Member data) {
                        // The member's team forum becomes the only option. Its position matches
                        // the name added to forumNames just below.
                        ForumOption forumOption = new ForumOption();
                        forumOption.title = "我的小组";
                        forumOption.forumId = data.team.forum.id;
                        forumOptions.add(forumOption);
                        forumNames.add("我的小组");
                        // Only the -2 launch adopts the group forum. A launch with an explicit
                        // forum keeps that ID even though it may not be in the spinner.
                        if (initialForumId == -2l) {
                            forumId = data.team.forum.id;
                        }
                        setupForumSpinner();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // A 404 is treated as "not in a group": the spinner is still built, but
                        // with no options, so forumId keeps its launch value.
                        if (isDataError404(error)) {
                            setupForumSpinner();
                            return;
                        }
                        if (!NewTopicActivity.this.handleError(error)) {
                            NewTopicActivity.this.showMessage(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Expects forumOptions and forumNames to be filled already, because the adapter and the
     * initial selection read them once here.
     */
    private void setupForumSpinner() {
        Toolbar toolbar = getToolbar();
        final ToolbarSpinnerAdapter adapter = new ToolbarSpinnerAdapter(this);
        adapter.setItems(forumNames);

        View view = LayoutInflater.from(this).
                inflate(R.layout.biz_group_toolbar_spinner, toolbar, false);

        // Adds a new spinner view to the toolbar on every call.
        toolbar.addView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT));

        Spinner spinner = (Spinner) view.findViewById(R.id.toolbar_spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // -1 until the first selection arrives. That first selection is the initial one, so it
            // leaves forumId alone and later user choices overwrite it.
            int lastPosition = -1;

            @Override
            @SensorsDataInstrumented
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions outside forumOptions, for example when the spinner has no
                // options after a 404.
                if (position >= 0 && position < forumOptions.size()) {
                    if (lastPosition != -1) {
                        forumId = forumOptions.get(position).forumId;
                    }
                    adapter.deselect(lastPosition);
                    adapter.select(position);
                    lastPosition = position;
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // select initial forum
        for (int i = 0; i < forumOptions.size(); i++) {
            if (forumOptions.get(i).forumId == forumId) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    public void publish() {
        // Publishing is silently blocked when no forum is known.
        if (forumId < 0) {
            return;
        }
        String title = titleEdit.getText().toString();
        if (StringUtils.isBlank(title)) {
            showMessage(getString(R.string.biz_group_text_topic_title_empty));
            return;
        }
        String content = contentEdit.getText().toString();
        if (StringUtils.isBlank(content)) {
            showMessage(getString(R.string.biz_group_text_topic_content_empty));
            return;
        }

        // Without pictures, the topic is created at once. With pictures, the upload runs first and
        // onUploadFinished or onUploadFailure continues the flow.
        if (PictureFileUtils.getCachedPictures().isEmpty()) {
            submitTopic(null);
        } else {
            showProgressDialog();
            PictureFileUtils.upload(this);
        }
    }

    private void submitTopic(List<String> urls) {
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();

        // 补充图片内容
        if (urls != null) {
            StringBuilder builder = new StringBuilder(content);
            for (String url : urls) {
                builder.append("\n\n![" + System.currentTimeMillis() + "](" + url + ")");
            }
            content = builder.toString();
        }

        // Called on both paths. On the picture path the dialog is already showing from publish.
        showProgressDialog();
        ForumApi.getInstance(this)
                .createTopic(forumId, title, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<TopicThread>() {
                    @Override
                    public void onSuccess(TopicThread data) {
                        dismissProgressDialog();
                        showMessage(getString(R.string.biz_group_text_publish_success));
                        // Sends the forum ID that was used, so listeners can tell which forum
                        // gained the topic.
                        EventBusUtils.post(new TopicCreatedEvent(forumId, data));
                        finish();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // handleError closes the progress dialog, so the user can retry.
                        if (!NewTopicActivity.this.handleError(error)) {
                            NewTopicActivity.this.showMessage(error.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the thumbnails only when the picker finished with result code 34 for the
        // request made by pictureClickListener.
        if (requestCode == 32 && resultCode == 34) {
            showSelectedImages();
        }
    }

    private void showSelectedImages() {
        // Clears and rebuilds all thumbnails from the cache; a picture whose bitmap fails to
        // decode is skipped.
        imagesContainer.removeAllViews();
        // Iterates over a copy, so the loop does not read the shared cache directly.
        for (Uri uri : new java.util.ArrayList<>(PictureFileUtils.getCachedPictures())) {
            CancelableImageView imageView = new CancelableImageView(this);
            Bitmap bitmap = BitmapUtils.decodeUri(this, uri);
            if (bitmap != null) {
                // The Uri is kept as the view's tag so the cancel callback knows which cached
                // picture to drop.
                imageView.setTag(uri);
                imageView.setImage(bitmap, imageWidth, imageHeight);
                imageView.setOnCancelClickListener(new CancelableImageView.OnCancelClickListener() {
                    @Override
                    public void onCancel(CancelableImageView self) {
                        Uri uri = (Uri) self.getTag();
                        if (uri != null) {
                            PictureFileUtils.removeCachedPicture(uri);
                        }
                    }
                });
                imagesContainer.addView(imageView);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The measured size is saved so restored thumbnails can be drawn before layout runs again.
        // Blank title or content is not saved, and restore only sets text that is not blank.
        outState.putInt("image_default_width", imageWidth);
        outState.putInt("image_default_height", imageHeight);
        String title = titleEdit.getText().toString();
        if (StringUtils.isNotBlank(title)) {
            outState.putString("title", title);
        }
        String content = contentEdit.getText().toString();
        if (StringUtils.isNotBlank(content)) {
            outState.putString("content", content);
        }
        // Marks that the activity may be recreated, so onDestroy keeps the cached pictures.
        stateSaved = true;
    }

    @Override
    public void onUploadFinished(List<String> urls) {
        // Called after every cached picture has uploaded, with their URLs.
        submitTopic(urls);
    }

    @Override
    public void onUploadFailure() {
        dismissProgressDialog();
        showMessage("上传图片失败");
    }

    /**
     * One spinner choice: a display title and the forum ID that publishing uses.
     */
    class ForumOption {
        public String title;
        public long forumId;
    }
}
