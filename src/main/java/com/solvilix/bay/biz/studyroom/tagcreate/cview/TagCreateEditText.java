/*
 * Edit text that turns typing into tag events. After every edit, text holding a newline reports
 * the part before the first newline, trimmed, as a new tag name. Any other text is reported whole
 * as changed text. The watcher is added in the constructor and checks the listener on each edit,
 * so a listener set later still gets events.
 */
package com.solvilix.bay.biz.studyroom.tagcreate.cview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 标签输入框: 输入换行即建一个标签 (换行之前的文字), 其他输入报告当前文字
 */
public class TagCreateEditText extends AppCompatEditText {

    public interface OnTagCreateListener {
        void onTagCreated(String tagName);

        void onTextChanged(String text);
    }

    private OnTagCreateListener listener;

    public TagCreateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                String text = s.toString();
                // Only the first newline counts: "ab\ncd\n" reports "ab". The field's text is left
                // as it is here.
                int newline = text.indexOf('\n');
                if (newline >= 0) {
                    // Trimming can give an empty name, e.g. " \n" reports "".
                    listener.onTagCreated(text.substring(0, newline).trim());
                } else {
                    listener.onTextChanged(text);
                }
            }
        });
    }

    public void setOnTagCreateListener(OnTagCreateListener listener) {
        this.listener = listener;
    }
}
