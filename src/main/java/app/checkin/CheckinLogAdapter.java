/*
 * Backs a list of check-in log rows. setLogs swaps in a new list and asks the view to redraw,
 * while getCount and getItem read that list and treat a null list as empty. getView inflates a row
 * layout only when no recycled view is given, caches its child views in a ViewHolder stored as the
 * view's tag, and then fills the date, the day title, the note and the audit label for the
 * position. The editable flag is fixed at construction and decides whether the edit icon and the
 * audit label can appear.
 */
package app.checkin;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.checkin.ids.BizColorIds;
import app.checkin.ids.LayoutIds;
import app.checkin.ids.ViewIds;

import com.solvilix.api.checkinv3.model.CheckinLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CheckinLogAdapter extends BaseAdapter {
    /**
     * Both formatters are shared by every adapter and are used only through formatDate, which
     * turns yyyy-MM-dd text into yyyy/MM/dd.
     */
    private static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
    private static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy/MM/dd", java.util.Locale.US);

    private List<CheckinLog> logs;
    private LayoutInflater inflater;
    /**
     * Unboxed in getView, so it is read as a plain true or false there.
     */
    private Boolean editable;

    public CheckinLogAdapter(Context context, Boolean editable) {
        inflater = LayoutInflater.from(context);
        this.editable = editable;
    }

    public static final class ViewHolder {
        public TextView dateText;
        public TextView infoText;
        public TextView noteText;
        public ImageView editIcon;
        public TextView auditText;
    }

    /**
     * Html.fromHtml is applied to the whole title, so any markup in result, such as the colour
     * built by toMsg, shows as styled text. For checkinDay 3 the text starts with "第 3 天打卡/",
     * followed by result.
     */
    private CharSequence formatDayTitle(int checkinDay, String result) {
        String title = "第 " + checkinDay + " 天打卡/" + result;
        return Html.fromHtml(title);
    }

    /**
     * On a parse failure the stack trace is printed and the input is returned unchanged, so a row
     * still shows the raw text.
     */
    private String formatDate(String date) {
        String result = date;
        try {
            Date d = isoDateFormat.parse(date);
            result = displayDateFormat.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public CheckinLog getItem(int position) {
        // Before setLogs is called this returns null, and getCount returns 0 in the same case.
        if (logs == null) {
            return null;
        }
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            ViewHolder viewHolder = new ViewHolder();
            // Inflating with a null parent means layout attributes on the layout's root element
            // are not applied.
            View rootView = inflater.inflate(LayoutIds.biz_checkin_item_checkin, null);
            viewHolder.dateText = (TextView) rootView.findViewById(ViewIds.date);
            viewHolder.infoText = (TextView) rootView.findViewById(ViewIds.info);
            viewHolder.noteText = (TextView) rootView.findViewById(ViewIds.note);
            viewHolder.editIcon = (ImageView) rootView.findViewById(ViewIds.checkin_list_edit);
            viewHolder.auditText = (TextView) rootView.findViewById(ViewIds.tv_audit);
            rootView.setTag(viewHolder);
            view = rootView;
        }
        // The tag is a ViewHolder whether the view was just inflated or recycled, because every
        // inflated row gets one.
        ViewHolder holder = (ViewHolder) view.getTag();

        CheckinLog log = getItem(position);

        String date = log.date;
        if (date != null) {
            holder.dateText.setText(formatDate(date));
        }

        // 不需要编辑的情况下隐藏图标
        if (!editable) {
            // Hiding is enough here because editable never changes, so a recycled row never needs
            // the icon shown again.
            holder.editIcon.setVisibility(View.GONE);
        }

        holder.infoText.setVisibility(View.VISIBLE);
        holder.infoText.setText(formatDayTitle(log.checkinDaysIndex, log.toMsg(parent.getContext(), BizColorIds.biz_checkin_color_298_green_186_green)));

        String note = log.note;
        // A note made only of whitespace counts as no note and hides the field.
        if (note != null && note.trim().length() > 0) {
            holder.noteText.setText(log.note);
            holder.noteText.setVisibility(View.VISIBLE);
        } else {
            holder.noteText.setVisibility(View.GONE);
        }

        // 编辑状态且审核中才显示
        if (editable && log.isInAudit) {
            holder.auditText.setVisibility(View.VISIBLE);
        } else {
            holder.auditText.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * The list is stored by reference, and notifyDataSetChanged makes the list view call getCount
     * and getView again.
     */
    public void setLogs(List<CheckinLog> logs) {
        this.logs = logs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (logs == null) {
            return 0;
        }
        return logs.size();
    }
}
