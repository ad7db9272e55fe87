/*
 * Adapts make-up check-in logs into list rows that show a month-and-day date, an info message from
 * the log, and a button. Each button's tag carries that row's raw date string, and the adapter
 * itself is the click listener. onClick forwards the tagged date to the OnMakeUpClickListener
 * given at construction. setLogs swaps in a new list and redraws.
 */
package com.solvilix.biz.checkin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.api.checkinv3.model.CheckinMakeupLogs;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.checkin.ids.LayoutIds;
import app.checkin.ids.ViewIds;

public class CheckinMakeUpAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Holds the caller's list reference; it stays null until setLogs, and getCount returns 0 in
     * that state.
     */
    private List<CheckinMakeupLogs.Log> logs;

    private LayoutInflater inflater;

    private OnMakeUpClickListener listener;

    /**
     * Static formatters shared by every instance; SimpleDateFormat is not thread-safe, and here it
     * is used only from getView on the UI thread.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat displayFormat = new SimpleDateFormat("MM月dd日", Locale.US);

    public CheckinMakeUpAdapter(Context context, OnMakeUpClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Parses the yyyy-MM-dd input and formats it as month and day; if parsing fails, the input
     * string is returned unchanged.
     */
    private String formatDate(String date) {
        try {
            return displayFormat.format(dateFormat.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
    }

    @Override
    public int getCount() {
        return logs == null ? 0 : logs.size();
    }

    @Override
    public CheckinMakeupLogs.Log getItem(int position) {
        // Returns null only when no list has been set, and getCount is 0 then, so getView never
        // sees it.
        return logs == null ? null : logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated once per row and cached in a ViewHolder in the view's tag, so
        // recycled rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(LayoutIds.biz_checkin_item_checkin_make_up, null);
            holder.dateView = (TextView) convertView.findViewById(ViewIds.date);
            holder.infoView = (TextView) convertView.findViewById(ViewIds.info);
            holder.noteView = (TextView) convertView.findViewById(ViewIds.note);
            holder.goButton = (Button) convertView.findViewById(ViewIds.go_checkin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CheckinMakeupLogs.Log log = getItem(position);
        // Without a date, the row's date text and button tag are cleared so the button sends no click.
        if (log.date != null) {
            holder.dateView.setText(formatDate(log.date));
            // The tag holds the raw yyyy-MM-dd date, not the display text, so the listener
            // receives a parseable date.
            holder.goButton.setTag(log.date);
            holder.goButton.setOnClickListener(this);
        } else {
            holder.dateView.setText("");
            // The click listener from a recycled row stays attached here; onClick's null-tag check
            // is what stops the callback.
            holder.goButton.setTag(null);
        }

        holder.infoView.setText(log.toMsg());

        return convertView;
    }

    /**
     * Stores the given list and redraws; the list isn't copied, so later changes to it appear on
     * the next redraw.
     */
    public void setLogs(List<CheckinMakeupLogs.Log> logs) {
        this.logs = logs;
        notifyDataSetChanged();
    }

    public static final class ViewHolder {
        public TextView dateView;
        public TextView infoView;
        public TextView noteView;
        public Button goButton;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Null tags belong to rows without a date; the analytics call below still runs for every
        // click.
        if (v.getTag() != null) {
            String date = v.getTag().toString();
            listener.onMakeUpClick(date);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnMakeUpClickListener {
        /**
         * 补救打卡按钮的点击事件
         * @param date yyyy-MM-dd 格式的补救日期
         */
        void onMakeUpClick(String date);
    }

}
