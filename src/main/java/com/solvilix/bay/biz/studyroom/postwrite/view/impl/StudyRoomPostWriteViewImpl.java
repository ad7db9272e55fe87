/*
 * Android view for writing a study-room post. The constructor binds the activity's widgets and
 * connects the add-tag button, the add-picture button and the rich text editor's change listener
 * to the presenter. The presenter then calls back into this class to fill the editor, show a
 * repost preview, render tags or open the picker screens. Pictures chosen in the picker come back
 * through onActivityResult and are inserted into the editor. Back presses in write type 1 with
 * unsaved content offer to save a draft. The inner TagsView and OriginalPostView helpers manage
 * the tag row and the original-post preview.
 */
package com.solvilix.bay.biz.studyroom.postwrite.view.impl;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.AppContextProvider;
import com.solvilix.bay.biz.studyroom.R;
import app.ui.util.KeyboardUtils;
import com.solvilix.bay.biz.studyroom.common.utils.TagViewUtils;
import com.solvilix.bay.biz.studyroom.postwrite.presenter.StudyRoomPostWritePresenter;
import com.solvilix.bay.biz.studyroom.postwrite.view.StudyRoomPostWriteView;
import com.solvilix.bay.biz.studyroom.postwrite.widget.ImageItem;
import com.solvilix.bay.biz.studyroom.postwrite.widget.PostContentUtils;
import com.solvilix.bay.biz.studyroom.postwrite.widget.RichTextEditor;
import com.solvilix.bay.biz.studyroom.tagcreate.activity.StudyRoomTagCreateActivity;
import com.solvilix.biz.common.cview.CenteredImageSpan;
import com.solvilix.biz.common.image.ImageLoader2;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.FileUtils;
import com.solvilix.biz.common.utils.MenuUtils;
import com.solvilix.biz.common.utils.PictureFileUtils;
import com.solvilix.biz.misc.activity.PictureListActivity;
import com.solvilix.biz.studyroom.sdk.StudyRoomPost;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostImageUrl;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;

import java.util.Collections;
import java.util.List;

public class StudyRoomPostWriteViewImpl extends SBMvpView<StudyRoomPostWritePresenter> implements StudyRoomPostWriteView {

    private Activity activity;
    /**
     * Bound to the activity through Glide.with, and used by OriginalPostView to load the preview
     * image.
     */
    private RequestManager glideManager;
    private ImageView addLabelButton;
    private ImageView addPicButton;
    private TagsView tagsView;
    private OriginalPostView originalPostView;
    private RichTextEditor editor;

    public StudyRoomPostWriteViewImpl(Activity activity) {
        super(activity);
        this.activity = activity;
        this.glideManager = Glide.with(this.activity);
        this.addLabelButton = (ImageView) activity.findViewById(R.id.iv_studyroom_add_label);
        // The listener reads the editor field only when clicked, so it does not matter that the
        // field is assigned further down in this constructor.
        addLabelButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The editor is made unfocusable and the soft keyboard is hidden before the
                // presenter handles the tag click.
                editor.setFocusable(false);
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(editor.getWindowToken(), 0);
                ((StudyRoomPostWritePresenter) getPresenter()).onAddTagClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.addPicButton = (ImageView) activity.findViewById(R.id.iv_studyroom_add_pic);
        addPicButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                ((StudyRoomPostWritePresenter) getPresenter()).onAddPictureClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The tag row starts visible, while the original-post preview stays hidden until
        // showRepost fills it.
        tagsView = new TagsView();
        tagsView.show();
        originalPostView = new OriginalPostView();
        originalPostView.hide();
        this.editor = (RichTextEditor) activity.findViewById(R.id.view_studyroom_rich_text_editor);
        editor.setHint(this.activity.getResources().getString(R.string.biz_studyroom_text_studyroom_editor_hint_new_post),
            this.activity.getResources().getColor(R.color.color_base_text4));
        editor.setOnContentChangedListener(new RichTextEditor.OnContentChangedListener() {
            @Override
            public void onContentChanged() {
                // Guards against content changes reported while no presenter is attached; the
                // presenter only learns whether the editor holds anything.
                if (getPresenter() != null) {
                    ((StudyRoomPostWritePresenter) getPresenter()).onContentChanged(!editor.isEmpty());
                }
            }
        });
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.indicator_wrapper;
    }

    @Override
    public boolean inflateMenu(Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.biz_studyroom_actionbar_post_write, menu);
        MenuUtils.setupMenuItem(menu, R.id.send);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        int i = menuItem.getItemId();
        if (i == R.id.send) {
            ((StudyRoomPostWritePresenter) getPresenter()).sendPost(editor.getData());
            return true;
        }
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // openPictureList and openTagCreate both start their screens with request code 1001, but
        // only result code 34 is handled here. The pictures are read from the PictureFileUtils
        // cache, not from the result intent.
        if (requestCode == 1001 && resultCode == 34) {
            List<Uri> selected = PictureFileUtils.getCachedPictures();
            // Reverses the cached list in place, so cached [a, b, c] is inserted as c, b, a.
            Collections.reverse(selected);
            for (Uri uri : selected) {
                editor.insertImage(getFilePath(uri));
            }
            // Clearing the cache after inserting keeps a later result from inserting the same
            // pictures again.
            PictureFileUtils.clearCachedPictures();
            return true;
        }
        return false;
    }

    @Override
    public void onDetach() {

    }

    @Override
    public boolean handleBack() {
        // Only write type 1 gets draft handling. Other types return false at once, without calling
        // onExit, so default back handling runs.
        if (getPresenter().getWriteType() != 1) {
            return false;
        }
        if (editor.hasUnsavedContent()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            SpannableString spannableString = new SpannableString(activity.getResources().getString(R.string.biz_studyroom_text_studyroom_write_save_post));
            // The add icon replaces characters 14 to 17 of the localized message, so that string
            // must be at least 17 characters long or setSpan throws.
            spannableString.setSpan(new CenteredImageSpan(activity, R.drawable.biz_studyroom_icon_studyroom_add_white), 14, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            dialogBuilder.setMessage(spannableString);
            dialogBuilder.setPositiveButton(R.string.biz_studyroom_text_studyroom_write_save_post_ok, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    ((StudyRoomPostWritePresenter) getPresenter()).saveDraft(PostContentUtils.toContentString(editor.getData()), editor.getTitle());
                    activity.finish();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            dialogBuilder.setNegativeButton(R.string.biz_studyroom_text_studyroom_write_save_post_cancel, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            dialogBuilder.create().show();
            // Returning true consumes the back press while the dialog decides how to leave.
            return true;
        } else {
            // With nothing unsaved, the presenter is told about the exit and false lets the normal
            // back handling close the screen.
            getPresenter().onExit();
            return false;
        }
    }

    @Override
    public void showContent(final List<ImageItem> imageItemList) {
        // Posting to the editor delays setData and the keyboard request until the editor's queued
        // work has run. The keyboard then opens on the editor's last focused input.
        editor.post(new Runnable() {
            @Override
            public void run() {
                editor.setData(imageItemList);
                KeyboardUtils.showSoftInput(
                    getActivity(),
                    editor.getLastFocusEdit());
            }
        });
    }

    @Override
    public void restoreContent(final List<ImageItem> imageItemList) {
        // Same steps as showContent: the given items replace the editor data, then the keyboard
        // opens.
        editor.post(new Runnable() {
            @Override
            public void run() {
                editor.setData(imageItemList);
                KeyboardUtils.showSoftInput(
                    getActivity(),
                    editor.getLastFocusEdit());
            }
        });
    }

    @Override
    public void showRepost(StudyRoomPost repost) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The hint is a space, then the placeholder "Image" with its five characters covered by
        // the edit icon span, then the localized repost hint text.
        spannableStringBuilder.append(" ");
        CenteredImageSpan icon = new CenteredImageSpan(activity, R.drawable.biz_studyroom_icon_studyroom_default_edit);
        //重点就在这一句，需要一个占位的符号
        SpannableString spannableString = new SpannableString("Image");
        spannableString.setSpan(icon, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString);
        spannableStringBuilder.append(activity.getResources().getString(R.string.biz_studyroom_text_studyroom_editor_hint_repost));
        editor.setHint(spannableStringBuilder, activity.getResources().getColor(R.color.color_base_text4));

        List<StudyRoomPostImageUrl> imageUrlList;
        String body;
        // When the post being reposted is itself a repost, the preview shows the inner original's
        // images and digest, but the nickname still comes from repost.user.
        if (repost.originalPost != null) {
            imageUrlList = repost.originalPost.imagesUrls;
            body = repost.originalPost.digest;
        } else {
            imageUrlList = repost.imagesUrls;
            body = repost.digest;
        }
        if (body != null) {
            body = body.trim();
        }
        List<String> urls;
        if (imageUrlList != null && !imageUrlList.isEmpty()) {
            // Only the first image entry's url list is passed to the preview.
            urls = imageUrlList.get(0).urls;
            originalPostView.setOriginalPost(
                urls, body, repost.user.nickname);
        } else {
            originalPostView.setOriginalPost(
                null, body, repost.user.nickname);
        }
        // Repost mode hides the add-picture button, so no pictures can be attached.
        addPicButton.setVisibility(View.GONE);
        editor.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(
                    getActivity(),
                    editor.getLastFocusEdit());
            }
        });
    }

    @Override
    public void setTitle(String title) {
        editor.setTitle(title);
    }

    @Override
    public void setTitleVisible(boolean visible) {
        editor.setTitleVisibility(visible);
    }

    @Override
    public String getTitle() {
        return editor.getTitle();
    }

    @Override
    public void openPictureList() {
        // Clears stale cached pictures before opening the picker, so the result holds only this
        // session's picks.
        PictureFileUtils.clearCachedPictures();
        Intent intent = PictureListActivity.newIntent(getActivity(), 3);
        getActivity().startActivityForResult(intent, 1001);
    }

    @Override
    public void close() {
        activity.finish();
    }

    @Override
    public void renderTags() {
        tagsView.renderTags();
    }

    @Override
    public void openTagCreate(List<StudyRoomTag> tags) {
        Intent intent = StudyRoomTagCreateActivity.createIntent(activity, tags);
        // Uses the same request code as the picture picker, so onActivityResult tells the two
        // apart only by result code 34.
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public String getContent() {
        return PostContentUtils.toContentString(editor.getData());
    }

    @Override
    public void showToast(String toastText) {
        // Uses the application context rather than the activity, with the toast centred on screen.
        Toast toast = Toast.makeText(AppContextProvider.getContext(), toastText, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Shows the post being reposted above the editor, together with a character counter. It stays
     * hidden until setOriginalPost is called.
     */
    private class OriginalPostView {

        private View originalPostLayout;
        private ImageView originalPostImage;
        private TextView originalPostText;
        private TextView textLimit;

        OriginalPostView() {
            originalPostLayout = activity.findViewById(R.id.layout_studyroom_post_write_original_post);
            originalPostImage = (ImageView) activity.findViewById(R.id.iv_studyroom_post_write_original_post);
            originalPostText = (TextView) activity.findViewById(R.id.tv_studyroom_post_write_original_post);
            textLimit = (TextView) activity.findViewById(R.id.tv_studyroom_post_text_limit);
        }

        void setOriginalPost(List<String> imageUrls, String text, String user) {
            originalPostLayout.setVisibility(View.VISIBLE);
            textLimit.setVisibility(View.VISIBLE);
            // Builds "nickname: text" and colours the nickname and its colon green. For example,
            // user "Ann" and text "hi" give "Ann: hi", with the span covering offsets 0 to 4.
            SpannableString colorSpannableNick = new SpannableString(user + ": " + text);
            ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.biz_studyroom_color_298_green));
            colorSpannableNick.setSpan(span, 0, user.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // A null url list hides the image view; any other list is loaded into it through
            // ImageLoader2.
            if (imageUrls == null) {
                originalPostImage.setVisibility(View.GONE);
            } else {
                originalPostImage.setVisibility(View.VISIBLE);
                ImageLoader2.with(glideManager).into(originalPostImage).urls(imageUrls).start();
            }
            originalPostText.setText(colorSpannableNick);

            // The watcher is registered in a posted runnable so that it is added after the
            // editor's queued work.
            editor.post(new Runnable() {
                @Override
                public void run() {
                    editor.addTextWatcher(new TextWatcher() {
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Updates the counter to the current text length over 80, the same
                            // value handed to addTextWatcher.
                            textLimit.setText(s.length() + "/80字");
                        }

                        public void afterTextChanged(Editable s) {
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                    }, 80);
                }
            });
        }

        /**
         * Hides both the preview block and the character counter.
         */
        void hide() {
            originalPostLayout.setVisibility(View.GONE);
            textLimit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate() {
    }

    /**
     * Holds the row of tag views below the editor, which is rebuilt from the presenter's tag list.
     */
    private class TagsView {

        private LinearLayout tagsLayout;

        TagsView() {
            tagsLayout = (LinearLayout) activity.findViewById(R.id.layout_studyroom_post_write_tags);
        }

        void show() {
            tagsLayout.setVisibility(View.VISIBLE);
        }

        void renderTags() {
            // Removes all existing tag views first, so repeated calls rebuild the row without
            // duplicates.
            tagsLayout.removeAllViews();
            for (StudyRoomTag tag : ((StudyRoomPostWritePresenter) getPresenter()).getTags()) {
                // Each tag is added through TagViewUtils with false and two nulls as the remaining
                // arguments.
                TagViewUtils.addTagView(activity, tagsLayout, tag, false, null, null);
            }
        }
    }

    /**
     * Turns a picker Uri into a file path for insertImage. A null Uri, or a scheme other than file
     * or content, yields null.
     */
    private String getFilePath(Uri uri) {
        if (uri == null) {
            return null;
        }

        String path = null;
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated like a file Uri, and its path is used directly.
        if (scheme == null)
            path = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Queries the image's data column and display name, and only the first row is read.
            Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // If the data column is missing, the path is looked up by display name through
                    // FileUtils.findImagePathByName instead.
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    } else {
                        String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                        path = FileUtils.findImagePathByName(getActivity(), displayName);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }

        return path;
    }

}
