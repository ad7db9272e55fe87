/*
 * Text input layout that keeps a reference to one ExtensiveAnswerView; that view reads this
 * layout's hint setting and sets its hint text to show or hide the expected word.
 */
package com.solvilix.listen.common.content;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

public class AnswerInputLayout extends TextInputLayout {

    /**
     * Stays null until setContent is called.
     */
    private ExtensiveAnswerView extensiveAnswerView;

    public AnswerInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtensiveAnswerView getExtensiveAnswerView() {
        return extensiveAnswerView;
    }

    public void setContent(ExtensiveAnswerView extensiveAnswerView) {
        this.extensiveAnswerView = extensiveAnswerView;
    }
}
