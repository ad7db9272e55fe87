/*
 * Shows the user's total listening time as hours and minutes in a home-screen widget. onUpdate
 * starts a summary request on an IO coroutine and switches to the main thread to render the
 * result. A failed request shows a zeroed layout, and a 401 marks the user unauthorized, which
 * draws that same zeroed layout. Each render builds one RemoteViews whose click opens the homepage
 * deep link, then pushes it to every given widget id.
 */
package com.solvilix.listen.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.solvilix.listen.R
import com.solvilix.listen.common.api.service.KtListenApiService
import com.solvilix.listen.learning.paragraph.api.safeApiCall
import model.LearnedTimeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 用户学习时长widget
 */
class UserLearnedTimeWidgetBig : BaseAppWidgetProvider<LearnedTimeInfo>() {

    /**
     * Requests run on the IO dispatcher. Rendering is switched to Main in onUpdate.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private fun createClickIntent(context: Context): PendingIntent {
        val clickIntent = Intent(Intent.ACTION_VIEW, Uri.parse("solvilix.native.app://listen/homepage?tab=1"))
        // Both analytics hooks wrap the real getActivity call. Request code 0 with
        // FLAG_UPDATE_CURRENT means every render reuses and refreshes the same PendingIntent.
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        val pend = PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        PushAutoTrackHelper.hookPendingIntentGetActivity(pend, context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        return pend
    }

    private suspend fun fetchUserSummary(): LearnedTimeInfo {
        // A null summary throws here, inside responseBlock. totalUsedTime is split as seconds:
        // 7385 gives hour "2" and minute "3", since 7385 % 3600 = 185 and 185 / 60 = 3.
        val summary = KtListenApiService.getInstance().fetchUserSummary()!!
        return LearnedTimeInfo(
            "${summary.totalUsedTime / 3600}",
            "${(summary.totalUsedTime % 3600) / 60}"
        )
    }

    override fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Reached from the base class's update broadcast when it carries the unauthorized flag, so
        // no request is made.
        showUnauthorizedWidget(context, appWidgetManager, appWidgetIds)
    }

    fun showDefaultWidget(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        val remoteView = RemoteViews(
            context?.packageName,
            R.layout.widget_user_learned_time_big
        )
        // context must not be null. The packageName read above tolerates null, but this line
        // throws.
        remoteView.setOnClickPendingIntent(android.R.id.background, createClickIntent(context!!))
        remoteView.setTextViewText(R.id.tv_listen_learned_time_hour, "0")
        remoteView.setTextViewText(R.id.tv_listen_learned_time_minute, "0")
        for (appWidgetId in appWidgetIds!!) {
            appWidgetManager!!.updateAppWidget(appWidgetId, remoteView)
        }
    }

    fun showUnauthorizedWidget(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // Delegates completely, so a signed-out user sees the same zeros as a failed load.
        showDefaultWidget(context, appWidgetManager, appWidgetIds)
    }

    fun showSummary(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?,
        data: LearnedTimeInfo
    ) {
        val remoteView = RemoteViews(
            context?.packageName,
            R.layout.widget_user_learned_time_big
        )
        remoteView.setOnClickPendingIntent(android.R.id.background, createClickIntent(context!!))
        remoteView.setTextViewText(R.id.tv_listen_learned_time_hour, data.hour)
        remoteView.setTextViewText(R.id.tv_listen_learned_time_minute, data.minute)
        for (appWidgetId in appWidgetIds!!) {
            appWidgetManager!!.updateAppWidget(appWidgetId, remoteView)
        }
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        scope.launch {
            // Set inside the error callback and read only after safeApiCall returns. Only a 401
            // code flips it.
            var unauthorized = false
            val apiResult = safeApiCall(
                errorBlock = { code, _ ->
                    if (code == 401) {
                        unauthorized = true
                    }
                },
                responseBlock = {
                    fetchUserSummary()
                }
            )

            withContext(Dispatchers.Main) {
                // With no result, the layout is chosen by whether a 401 was seen. Any non-null
                // summary goes to showSummary.
                if (apiResult == null) {
                    if (unauthorized) {
                        showUnauthorizedWidget(context, appWidgetManager, appWidgetIds)
                    } else {
                        showDefaultWidget(context, appWidgetManager, appWidgetIds)
                    }
                    return@withContext
                }
                showSummary(context, appWidgetManager, appWidgetIds, apiResult)
            }
        }
    }
}
