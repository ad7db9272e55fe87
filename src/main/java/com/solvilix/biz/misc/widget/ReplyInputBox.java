/*
 * Builds a reply bar inside a given container and relays its send and add-picture taps to one
 * callback; the page reads the typed text back through getContent. The bar starts hidden, and show
 * brings it up with focus in the text field. The page calls refreshPictures after picking
 * pictures, to show how many are cached, and reset after a send.
 */
package com.solvilix.biz.misc.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.biz.common.utils.PictureFileUtils;
import com.solvilix.listen.R;

/**
 * 回复输入框: 放进页面给的容器里, 一行输入 + 加图片 + 发送, 下面是已选图片的张数.
 * 按钮交给 Callback: 发送是 onSendClicked(), 加图片是 onAddPictureClicked().
 */
public class ReplyInputBox {

    public interface Callback {
        /** 发送按钮 */
        void onSendClicked();

        /** 加图片按钮 */
        void onAddPictureClicked();
    }

    private final View mRoot;
    private final EditText mContent;
    private final TextView mPictures;
    private Callback mCallback;

    public ReplyInputBox(Activity activity, ViewGroup container) {
        // The view is inflated without attaching and then added explicitly, so the container's
        // layout params apply and the root is kept as mRoot.
        mRoot = LayoutInflater.from(activity).inflate(R.layout.biz_misc_layout_reply_input_box, container, false);
        container.addView(mRoot);
        mContent = mRoot.findViewById(R.id.reply_content);
        mPictures = mRoot.findViewById(R.id.reply_pictures);
        mRoot.findViewById(R.id.reply_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before setCallback are dropped.
                if (mCallback != null) {
                    mCallback.onSendClicked();
                }
            }
        });
        mRoot.findViewById(R.id.reply_add_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onAddPictureClicked();
                }
            }
        });
        // Hidden from the start, so the page must call show to reveal it.
        hide();
    }

    public void setHint(String hint) {
        mContent.setHint(hint);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void show() {
        mRoot.setVisibility(View.VISIBLE);
        mContent.requestFocus();
    }

    public void hide() {
        mRoot.setVisibility(View.GONE);
    }

    public String getContent() {
        return mContent.getText().toString();
    }

    /**
     * 选图页面回来后: 显示已选的张数
     */
    public void refreshPictures() {
        // The count comes from the shared picture cache, not from this view: three cached pictures
        // put the number 3 into the formatted text and show it, while zero hides the line.
        int count = PictureFileUtils.getCachedPictures().size();
        mPictures.setText(mRoot.getContext().getString(R.string.biz_misc_reply_pictures, count));
        mPictures.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 发送成功后: 输入清空, 图片张数不再显示
     */
    public void reset() {
        // Only the views change here; the cached pictures themselves are not touched.
        mContent.setText("");
        mPictures.setVisibility(View.GONE);
    }
}
