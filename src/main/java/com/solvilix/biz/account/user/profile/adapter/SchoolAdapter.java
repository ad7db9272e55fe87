/*
 * Drop-down list for the school input that shows the names setSchoolNames last supplied, replacing
 * the whole list each time.
 */
package com.solvilix.biz.account.user.profile.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

/**
 * 学校输入框的联想列表: 显示最近一次搜索返回的学校名, 不在本地再过滤
 */
public class SchoolAdapter extends ArrayAdapter<String> {

    public SchoolAdapter(Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line);
    }

    public void setSchoolNames(List<String> schoolNames) {
        clear();
        addAll(schoolNames);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Nothing is filtered: the count is the current size, so every stored name stays
                // visible whatever has been typed.
                results.count = getCount();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only refreshes the list, since setSchoolNames has already replaced the items.
                notifyDataSetChanged();
            }
        };
    }
}
