/*
 * A vertical layout with a single-line title field above a body whose children are text fields and
 * ImageViews. Each ImageView carries its ImageItem as its tag, so getData() reads the body back in
 * order as items. Edits to body fields, image inserts and setData each notify the one content
 * listener; title edits do not. setData records the serialised content as the baseline that
 * hasUnsavedContent compares against, and it leaves a text field as the last body child.
 */
package com.solvilix.bay.biz.studyroom.postwrite.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文编辑器: 标题一栏, 下面是文字段与图片段交替; 图片插在最后获得焦点的文字段之后
 */
public class RichTextEditor extends LinearLayout {

    public interface OnContentChangedListener {
        void onContentChanged();
    }

    private final EditText titleEdit;
    private final LinearLayout body;
    /**
     * The insertion point for images. It changes when a field gains focus, and insertImage and
     * setData set it to the newest field.
     */
    private EditText lastFocusEdit;
    private OnContentChangedListener listener;
    /**
     * Empty until the first setData, so until then any non-empty content counts as unsaved.
     */
    private String savedContent = "";

    /**
     * Shared by every body field; the title field has no watcher.
     */
    private final TextWatcher changeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            notifyChanged();
        }
    };

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleEdit = new EditText(context);
        titleEdit.setHint("标题");
        titleEdit.setSingleLine();
        addView(titleEdit, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The body starts with one empty text field, which is also the first insertion point.
        lastFocusEdit = addEdit(0, "");
    }

    private EditText addEdit(int index, String text) {
        final EditText edit = new EditText(getContext());
        edit.setBackground(null);
        edit.setText(text);
        // Added after setText, so filling the field here does not notify the listener.
        edit.addTextChangedListener(changeWatcher);
        edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusEdit = edit;
                }
            }
        });
        body.addView(edit, index, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    private void addImage(int index, String path, Point size) {
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        // The tag is the item getData() returns for this image, with its path and measured size.
        image.setTag(ImageItem.image(path, size));
        Glide.with(getContext()).load(path).into(image);
        body.addView(image, index, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onContentChanged();
        }
    }

    public void setOnContentChangedListener(OnContentChangedListener listener) {
        this.listener = listener;
    }

    public void setHint(CharSequence hint, int color) {
        // Requires body child 0 to be a text field, as it is after construction.
        EditText first = (EditText) body.getChildAt(0);
        first.setHint(hint);
        first.setHintTextColor(color);
        titleEdit.setHintTextColor(color);
    }

    /**
     * 在最后获得焦点的文字段之后插入图片, 图片之后接一个新的文字段
     */
    public void insertImage(String path) {
        if (path == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, not the pixels. If decoding fails, the bounds read -1, and
        // max turns them into 0.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: with the body [text, image, text] and focus in the first field, the image goes
        // to 1 and a new empty field to 2, pushing the old image to 3.
        int index = body.indexOfChild(lastFocusEdit) + 1;
        addImage(index, path, new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)));
        // The new field becomes the insertion point, so repeated inserts without refocusing land
        // in order.
        lastFocusEdit = addEdit(index + 1, "");
        notifyChanged();
    }

    public List<ImageItem> getData() {
        List<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < body.getChildCount(); i++) {
            View child = body.getChildAt(i);
            if (child instanceof EditText) {
                // Every text field yields an item, blank ones included; toContentString drops the
                // blanks later.
                items.add(ImageItem.text(((EditText) child).getText().toString()));
            } else {
                items.add((ImageItem) child.getTag());
            }
        }
        return items;
    }

    public void setData(List<ImageItem> items) {
        // The first field's hint is read before removeAllViews so it can be put back after the
        // rebuild.
        View firstChild = body.getChildAt(0);
        CharSequence hint = firstChild instanceof EditText ? ((EditText) firstChild).getHint() : null;
        body.removeAllViews();
        for (ImageItem item : items) {
            if (item.type == 2) {
                addImage(body.getChildCount(), item.path, item.size);
            } else {
                lastFocusEdit = addEdit(body.getChildCount(), item.text);
            }
        }
        // Ensures a trailing text field so there is somewhere to type after the last image; an
        // empty item list still gets one field.
        if (body.getChildCount() == 0 || !(body.getChildAt(body.getChildCount() - 1) instanceof EditText)) {
            lastFocusEdit = addEdit(body.getChildCount(), "");
        }
        // If the new first child is an image, the hint is dropped.
        if (body.getChildAt(0) instanceof EditText) {
            ((EditText) body.getChildAt(0)).setHint(hint);
        }
        // The rebuilt content becomes the baseline, so freshly loaded drafts or posts do not count
        // as unsaved.
        savedContent = PostContentUtils.toContentString(getData());
        // A single notification after the rebuild. The fields themselves do not fire, because each
        // is filled before its watcher is added.
        notifyChanged();
    }

    public boolean isEmpty() {
        return PostContentUtils.toContentString(getData()).isEmpty();
    }

    /**
     * 有内容, 且与最近一次 setData 放进来的内容不同
     */
    public boolean hasUnsavedContent() {
        // Empty content never counts as unsaved, even after deleting everything setData loaded.
        return !isEmpty() && !PostContentUtils.toContentString(getData()).equals(savedContent);
    }

    public String getTitle() {
        return titleEdit.getText().toString();
    }

    public void setTitle(String title) {
        titleEdit.setText(title);
    }

    public void setTitleVisibility(boolean visible) {
        titleEdit.setVisibility(visible ? VISIBLE : GONE);
    }

    public EditText getLastFocusEdit() {
        return lastFocusEdit;
    }

    /**
     * 转发时只有一个文字段: 监听它, 并限制字数
     */
    public void addTextWatcher(TextWatcher watcher, int limit) {
        // Requires body child 0 to be a text field; setFilters replaces any filters the field
        // already had.
        EditText first = (EditText) body.getChildAt(0);
        first.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        first.addTextChangedListener(watcher);
    }
}
