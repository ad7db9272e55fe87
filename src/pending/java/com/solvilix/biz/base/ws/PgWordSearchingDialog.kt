/*
 * Wraps a PgWsDialog so callers can run word or sentence lookups and receive the dialog's cancel,
 * submit, accept and toggle events. The dialog is built in init, and its callbacks are bound once
 * to forward into whichever SearchListeners object setListener last installed, so listeners can be
 * set or replaced after construction. Both search methods pack their arguments into a PgWsCommon.
 * Its flag is true for sentence searches and false for word searches.
 */
package com.solvilix.biz.base.ws

import android.app.Activity
import com.solvilix.biz.base.ws.api.pg.model.PgWsCommon
import com.solvilix.biz.base.ws.api.pg.model.PgWsParam

class PgWordSearchingDialog(activity: Activity) {

    private lateinit var mWSDialog: PgWsDialog

    private lateinit var mListener: SearchListeners

    init {
        initDialog(activity)
    }

    private fun initDialog(activity: Activity) {
        val dialog = PgWsDialog(activity)
        // Each forwarder reads mListener when the event fires rather than capturing it, so a later
        // setListener takes effect without rebinding the dialog. The isInitialized checks keep
        // events that arrive before any setListener from throwing.
        dialog.setListener {
            setOnCancel {
                if (::mListener.isInitialized) {
                    mListener.onCancel?.invoke()
                }
            }
            setOnSubmit {
                if (::mListener.isInitialized) {
                    mListener.onSubmit?.invoke()
                }
            }
            setOnAccept {
                if (::mListener.isInitialized) {
                    mListener.onAccept?.invoke()
                }
            }
            setOnToggle {
                if (::mListener.isInitialized) {
                    mListener.onToggle?.invoke(it)
                }
            }
        }
        mWSDialog = dialog
    }

    fun dismiss() {
        if (::mWSDialog.isInitialized) {
            mWSDialog.dismiss()
        }
    }

    fun isShowing() = mWSDialog.isShowing()

    /**
     * @param position 英文句子中的当前索引. 如果不需要考虑索引，可以默认传 -1
     */
    fun searchWord(
        resourceId: String,
        position: Int,
        wordContent: String,
        sentence: String
    ) {
        if (::mWSDialog.isInitialized) {
            mWSDialog.search(
                PgWsCommon(
                    false,
                    PgWsParam("", "", wordContent, resourceId, position, sentence)
                )
            )
        }
    }

    /**
     * Works like searchWord, but sets the sentence flag to true and also passes the sentence id
     * and timestamp.
     */
    fun searchSentence(
        resourceId: String,
        position: Int,
        wordContent: String,
        sentence: String,
        sentenceId: String,
        timestamp: Long
    ) {
        if (::mWSDialog.isInitialized) {
            mWSDialog.search(
                PgWsCommon(
                    true,
                    PgWsParam("", "", wordContent, resourceId, position, sentence, sentenceId, timestamp)
                )
            )
        }
    }

    /**
     * A fresh SearchListeners replaces the old one, so any callback this builder does not set
     * becomes null, even if an earlier call set it.
     */
    fun setListener(listenerBuilder: (SearchListeners) -> Unit) {
        val listener = SearchListeners()
        listenerBuilder.invoke(listener)
        mListener = listener
    }

    /**
     * Each callback has a setter here; any callback not set stays null.
     */
    inner class SearchListeners {
        var onSubmit: (() -> Unit)? = null
            private set
        var onCancel: (() -> Unit)? = null
            private set
        var onAccept: (() -> Unit)? = null
            private set
        var onToggle: ((Boolean) -> Unit)? = null
            private set

        fun onSubmit(action: () -> Unit) {
            onSubmit = action
        }

        fun onCancel(action: () -> Unit) {
            onCancel = action
        }

        fun onAccept(action: () -> Unit) {
            onAccept = action
        }

        fun onToggle(action: (Boolean) -> Unit) {
            onToggle = action
        }
    }
}
