package com.solvilix.biz.account;

import android.graphics.Typeface;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * 账号页面输入框的设置
 */
public class AccountInputUtils {

    /**
     * 密码框: 隐藏输入, 用系统默认字体而不是等宽字体.
     *
     * @param index 在同页密码框中的序号 (0 起)
     * @param last  1 表示页面最后一个输入框, 输入法显示"完成", 否则显示"下一项"
     */
    public static void configureInput(EditText input, int index, int last) {
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setTypeface(Typeface.DEFAULT);
        input.setImeOptions(last == 1 ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);
    }
}
