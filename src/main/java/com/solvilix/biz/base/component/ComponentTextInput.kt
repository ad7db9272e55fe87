/*
 * Builds a bottom text input bar from a Builder. build inflates the layout, adds it to the parent
 * and applies the Builder's hint, colours, text size, focus mode and send icon. The Builder's
 * listener receives send clicks, focus changes, every text change and changes in whether sending
 * is allowed. Callers switch sending on and off with enableSend and disableSend, and control the
 * keyboard with showKeyboard and hideKeyboard.
 */
package com.solvilix.biz.base.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import com.solvilix.biz.R

/**
 * 底部输入框: 输入、发送按钮; 能否发送变化时告诉页面
 */
class ComponentTextInput private constructor(private val builder: Builder, parent: ViewGroup) {

    /**
     * onFocusableChanged fires only when the send state actually flips. onFocusChanged reports the
     * EditText's own focus.
     */
    interface TextInputListener {
        fun onFocusableChanged(isFocusable: Boolean)
        fun onSend(widget: ComponentTextInput, content: String)
        fun onFocusChanged(isFocusable: Boolean)
        fun onTextChanged(textInputWidget: ComponentTextInput, content: String)
    }

    /**
     * Collects the settings. Every field has a default, so build works even if nothing is set. A
     * null listener means events are dropped.
     */
    class Builder(internal val context: Context) {
        internal var placeHolder = ""
        internal var placeHolderColor = 0
        internal var textColor = 0
        internal var textSize = 0f
        internal var sendIcon: Drawable? = null
        internal var sendDisableIcon: Drawable? = null
        internal var autoFocusable = false
        internal var listener: TextInputListener? = null

        fun setPlaceHolder(placeHolder: String) = apply { this.placeHolder = placeHolder }
        /**
         * The value is applied with setHintTextColor as is, so the default 0 gives a fully
         * transparent hint.
         */
        fun setPlaceHolderColorRes(color: Int) = apply { placeHolderColor = color }
        fun setTextColorRes(color: Int) = apply { textColor = color }

        /**
         * 0 留用输入框自己的字号
         */
        fun setTextSize(size: Float) = apply { textSize = size }
        fun setSendIconRes(icon: Drawable?) = apply { sendIcon = icon }
        fun setSendDisableRes(icon: Drawable?) = apply { sendDisableIcon = icon }
        fun setAutoFocusable(autoFocusable: Boolean) = apply { this.autoFocusable = autoFocusable }
        fun setTextInputListener(listener: TextInputListener) = apply { this.listener = listener }

        fun build(parent: ViewGroup): ComponentTextInput = ComponentTextInput(this, parent)
    }

    /**
     * Inflated without attaching so that init can add it to the parent itself. The parent is still
     * passed so the root gets the parent's layout params.
     */
    private val root = LayoutInflater.from(builder.context).inflate(R.layout.biz_base_component_text_input, parent, false)
    private val input: EditText = root.findViewById(R.id.text_input_et)
    private val send: ImageView = root.findViewById(R.id.text_input_send)
    /**
     * Starts as true, matching the icon set in init. So the first enableSend does not notify the
     * listener, and the first disableSend does.
     */
    private var sendEnabled = true

    init {
        parent.addView(root)
        input.hint = builder.placeHolder
        input.setHintTextColor(builder.placeHolderColor)
        input.setTextColor(builder.textColor)
        // A value of 0 or below keeps the EditText's own size. A positive value is read as sp,
        // e.g. 15f gives 15sp.
        if (builder.textSize > 0) {
            input.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize)
        }
        // Without focusable-in-touch-mode, tapping the field does not focus it, and showKeyboard's
        // requestFocus also fails in touch mode.
        input.isFocusableInTouchMode = builder.autoFocusable
        send.setImageDrawable(builder.sendIcon)
        send.setOnClickListener { builder.listener?.onSend(this, input.text.toString()) }
        input.setOnFocusChangeListener { _, hasFocus -> builder.listener?.onFocusChanged(hasFocus) }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                builder.listener?.onTextChanged(this@ComponentTextInput, s.toString())
            }
        })
    }

    fun enableSend() = changeSend(true)

    fun disableSend() = changeSend(false)

    /**
     * The icon and enabled flag are applied on every call, but the listener hears only a real
     * change, e.g. two disableSend calls notify it once.
     */
    private fun changeSend(enabled: Boolean) {
        send.setImageDrawable(if (enabled) builder.sendIcon else builder.sendDisableIcon)
        send.isEnabled = enabled
        if (sendEnabled != enabled) {
            sendEnabled = enabled
            builder.listener?.onFocusableChanged(enabled)
        }
    }

    fun setInputEnable(enabled: Boolean) {
        input.isEnabled = enabled
    }

    fun setMockText(text: String) {
        input.hint = text
    }

    fun clearInput() {
        input.setText("")
    }

    fun showKeyboard() {
        input.requestFocus()
        imm().showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        imm().hideSoftInputFromWindow(input.windowToken, 0)
    }

    private fun imm() = builder.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
