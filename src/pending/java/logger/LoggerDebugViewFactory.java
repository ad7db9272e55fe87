/*
 * Builds a debug view whose upload button sends the collected logs through LoggerUploader and
 * records the action. The view is inflated with no parent, so its root layout parameters are not
 * applied until the caller adds it to a container.
 */
package logger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import loggerlib.BaseLayouts;
import loggerlib.ResourceIds;

import upload.LoggerUploader;

import tracking.EventTracker;

public class LoggerDebugViewFactory {
    public static View createDebugView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(BaseLayouts.tools_logger_lib_logger_debug_view,
                null, false);
        contentView.findViewById(ResourceIds.upload).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LoggerUploader.getInstance(context).upload();
                EventTracker.trackUpload();
                // Reports the click to the auto-track helper after the upload and tracking calls.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return contentView;
    }
}
