package com.solvilix.bay.biz.studyroom.common.cview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solvilix.bay.biz.studyroom.R;

/**
 * The study room's one-line reply editor: an input and a send button; send hands the text to the
 * listener, which decides when the editor goes away.
 */
public class StudyRoomEditor {

    public interface OnEditorSendListener {
        void onSend(CharSequence content);
    }

    private final View view;
    private final EditText editText;
    private OnEditorSendListener listener;

    public StudyRoomEditor(Activity activity, ViewGroup root) {
        view = LayoutInflater.from(activity).inflate(R.layout.biz_studyroom_layout_studyroom_editor, root, false);
        editText = (EditText) view.findViewById(R.id.et_studyroom_editor);
        view.findViewById(R.id.tv_studyroom_editor_send).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSend(editText.getText());
            }
        });
    }

    public View getView() {
        return view;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    public void setOnSendListener(OnEditorSendListener listener) {
        this.listener = listener;
    }
}
