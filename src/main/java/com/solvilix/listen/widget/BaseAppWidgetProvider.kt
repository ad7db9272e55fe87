package com.solvilix.listen.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import logging.Logger

/**
 * Base for providers that refresh themselves on a custom broadcast; T is the data a provider
 * renders.
 */
abstract class BaseAppWidgetProvider<T> : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        Logger.log(TAG, "onReceive: ${intent.action}")
        val action: String? = intent.action
        val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
        // Only the custom update action is handled here; every other action, including the system
        // widget broadcasts, goes to the framework dispatcher so onUpdate, onDeleted and the rest
        // still fire.
        if (action != ACTION_UPDATE) {
            super.onReceive(context, intent)
        } else {
            // Ids are looked up for the concrete subclass, so each provider refreshes only its own
            // instances.
            val ids: IntArray = appWidgetManager
                .getAppWidgetIds(ComponentName(context, javaClass))
            // With no placed widgets there is nothing to draw, so neither callback runs for an
            // empty id array.
            if (ids.isEmpty()) {
                return
            }
            // When the sender marks the user as unauthorized, the widget is redrawn directly
            // instead of going through onUpdate, which the subclass may use for a network fetch.
            val unauthorized = intent.getBooleanExtra("user_unauthorized", false)
            if (unauthorized) {
                updateWidget(context, appWidgetManager, ids)
            } else {
                onUpdate(context, appWidgetManager, ids)
            }
        }
        // This is also logged for actions other than ACTION_UPDATE.
        Logger.log(TAG, "onReceive: ACTION_UPDATE")
    }

    /**
     * 更新widget
     */
    abstract fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    )

    /** Draws the widget with nothing to show. */
    open fun renderEmpty(context: Context?, manager: AppWidgetManager?, appWidgetIds: IntArray?) {}

    /** Draws the widget for a user who is not signed in. */
    open fun renderUnauthorized(context: Context?, manager: AppWidgetManager?, appWidgetIds: IntArray?) {}

    /** Draws the widget with its data. */
    open fun renderData(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, data: T) {}

    /**
     * This is called to update the App Widget at intervals defined by the updatePeriodMillis
     * attribute in the AppWidgetProviderInfo.
     * This method is also called when the user adds the App Widget.
     * However,
     * if you have declared a configuration Activity, this method
     * is not called when the user adds the App Widget,
     * but is called for the subsequent updates.
     */
    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        Logger.log(TAG, "onUpdate: ")
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /**
     *  This is called in response to the ACTION_APPWIDGET_DELETED broadcast. This is called each time an App Widget is deleted from the App Widget host.
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        Logger.log(TAG, "onDeleted: ")
    }

    /**
     * This is called in response to the ACTION_APPWIDGET_OPTIONS_CHANGED broadcast
     * when this widget has been laid out at a new size.
     * If your widget was not previously laid out,
     * then this callback is called
     * just prior to the first call to onUpdate().
     */
    override fun onAppWidgetOptionsChanged(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?) {
        // super is not called here, so the framework's default handling is skipped.
        Logger.log(TAG, "onAppWidgetOptionsChanged: ")
    }

    /**
     * This is called when an instance the App Widget is restored to a different host.
     *
     * @param context context of widget
     * @param oldWidgetIds old (previous) ids of the widget that has been restored
     * @param newWidgetIds new ids of the widget that has been restored
     */
    override fun onRestored(
        context: Context?,
        oldWidgetIds: IntArray?,
        newWidgetIds: IntArray?
    ) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        Logger.log(TAG, "onRestored: ")
    }

    // 第一组widget创建
    override fun onEnabled(context: Context?) {
        Logger.log(TAG, "onEnabled: ")
        super.onEnabled(context)
    }

    // 最后一组widget删除
    override fun onDisabled(context: Context?) {
        Logger.log(TAG, "onDisabled: ")
        super.onDisabled(context)
    }

    companion object {
        private const val ACTION_UPDATE = "com.solvilix.listen.widget.action.update"
        private const val TAG = "BaseAppWidgetProvider"
    }
}
