/*
 * Inflates a translation input panel into this FrameLayout and wires its cancel, send and text
 * controls. The send button is enabled only while the field is non-empty. Sending hides the panel
 * and keyboard first, then passes the current text to the registered callback. A keyboard
 * visibility listener also hides the panel whenever the soft keyboard closes.
 */
package com.talvobex.speaking.biz.chat.view

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talvobex.speaking.databinding.ViewTranslateInputBinding
import com.solvilix.biz.common.utils.ViewUtils
import keyboard.KeyboardVisibilityListener

/**
 * @Description:  翻译输入框
 */
class TranslateInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the field's text on send; if none is set, sending only hides the panel.
     */
    private var onSendCallback: ((input: String) -> Unit)? = null

    private var binding: ViewTranslateInputBinding
    init {
        binding = ViewTranslateInputBinding.inflate(LayoutInflater.from(context), this, true)
        // The cast requires this view to be created with an Activity context and throws
        // ClassCastException otherwise.
        KeyboardVisibilityListener((getContext() as Activity), binding.root)
            .addListener(object : KeyboardVisibilityListener.KeyboardListener {
                override fun onKeyboardHidden() {
                    // Closing the keyboard by any route, such as the back key, hides the panel as
                    // well.
                    binding.root.visibility = GONE
                }

                override fun onKeyboardShown(keyboardHeight: Int) {
                }
            })
        binding.tvCancel.setOnClickListener {
            hide()
        }
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Only emptiness is checked, so a single space enables sending.
                binding.tvSend.isEnabled = s.toString().isNotEmpty()
            }

        })
        binding.tvSend.setOnClickListener {
            // The field is not cleared here, so the same text remains when the panel is shown
            // again.
            hide()
            onSendCallback?.invoke(binding.etInput.text.toString())
        }
    }

    fun hide() {
        // The keyboard is hidden through the input field before the panel disappears.
        ViewUtils.hideKeyboard(binding.etInput)
        binding.root.visibility = GONE
    }

    fun setOnSendCallBack(onSendCallBack: (input: String) -> Unit) {
        onSendCallback = onSendCallBack
    }
}
