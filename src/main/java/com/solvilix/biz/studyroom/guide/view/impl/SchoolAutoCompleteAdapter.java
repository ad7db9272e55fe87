package com.solvilix.biz.studyroom.guide.view.impl;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * The school input's suggestions: the names the server's search gave for the text typed, shown as
 * they are (the server has already matched them, so the list is not filtered again).
 */
public class SchoolAutoCompleteAdapter extends ArrayAdapter<String> {

    private final List<String> schools = new ArrayList<>();

    public SchoolAutoCompleteAdapter(Activity activity) {
        super(activity, android.R.layout.simple_dropdown_item_1line);
    }

    public void setData(List<String> schools) {
        this.schools.clear();
        this.schools.addAll(schools);
        clear();
        addAll(schools);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = new ArrayList<>(schools);
                results.count = schools.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
