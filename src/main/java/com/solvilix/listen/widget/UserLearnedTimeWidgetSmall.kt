/*
 * Refreshes a small home-screen widget that shows learned time. onUpdate loads the data on an IO
 * coroutine through safeApiCall, then switches to the main thread to pick one of three renderers.
 * When the error callback sees HTTP 401 it sets a flag, so a null result draws the unauthorized
 * state and any other null result draws the empty state. renderData builds one RemoteViews from
 * the widget layout and pushes it to every given widget id.
 */
package com.solvilix.listen.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log
import android.widget.RemoteViews
import com.solvilix.listen.R
import com.solvilix.listen.learning.paragraph.api.safeApiCall
import model.LearnedTimeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection

class UserLearnedTimeWidgetSmall : BaseAppWidgetProvider<LearnedTimeInfo>() {

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * updateWidget skips loading and goes straight to the unauthorized renderer.
     */
    override fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        renderUnauthorized(context, appWidgetManager, appWidgetIds)
    }

    // Returns fixed sample data
    private suspend fun loadLearnedTime() = run {
        LearnedTimeInfo("10000", "59")
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        scope.launch {
            // The error callback writes this flag before safeApiCall returns, and the main-thread
            // block reads it afterwards.
            var isUnauthorized = false
            val widgetData = safeApiCall({ code, _ -> when (code) { HttpURLConnection.HTTP_UNAUTHORIZED -> isUnauthorized = true } }) { loadLearnedTime() }
            withContext(Dispatchers.Main) {
                // A null result and the flag together choose between the unauthorized and empty
                // renderers.
                if (widgetData == null) {
                    if (isUnauthorized) renderUnauthorized(context, appWidgetManager, appWidgetIds)
                    else renderEmpty(context, appWidgetManager, appWidgetIds)
                }
                else renderData(context, appWidgetManager, appWidgetIds, widgetData)
            }
        }
    }

    override fun renderEmpty(context: Context?, manager: AppWidgetManager?, appWidgetIds: IntArray?) {
        Log.d("BaseAppWidgetProvider", "renderEmpty: ")
    }

    override fun renderUnauthorized(context: Context?, manager: AppWidgetManager?, appWidgetIds: IntArray?) {
        Log.d("BaseAppWidgetProvider", "renderUnauthorized: ")
    }

    override fun renderData(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, data: LearnedTimeInfo) {
        val rv = RemoteViews(context?.packageName, R.layout.widget_user_learned_time_small).apply {
            setTextViewText(R.id.tv_listen_learned_time, data.hour)
        }
        // Each id gets the same RemoteViews instance, and both the ids and the manager are
        // asserted non-null here.
        appWidgetIds!!.forEach { appWidgetManager!!.updateAppWidget(it, rv) }
    }
}
