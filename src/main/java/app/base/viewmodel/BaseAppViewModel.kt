/*
 * Gives subclasses an application context; `initContext` must run before `appContext` is read.
 */
package app.base.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel

open class BaseAppViewModel : ViewModel() {
    protected lateinit var appContext: Context

    fun initContext(context: Context) {
        appContext = context.applicationContext
    }
}
