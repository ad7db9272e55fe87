/*
 * Feeds a list widget from the categories list kept on InsuranceCategoryActivity, showing only
 * each category's name. It reads that list live on every call instead of holding a copy. Whoever
 * changes the list must then call notifyDataSetChanged, as ExamCategorySubscriber does.
 */
package com.solvilix.biz.insurance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilix.biz.common.model.ExamCategory;
import com.solvilix.res.R;

/**
 * The exam categories of the category page, one cell each.
 */
class ExamCategoryAdapter extends BaseAdapter {

    private final InsuranceCategoryActivity activity;

    ExamCategoryAdapter(InsuranceCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Count and items come straight from the activity's list, so they follow any change to it
        // at once.
        return activity.categories.size();
    }

    @Override
    public ExamCategory getItem(int position) {
        return activity.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled one. Either way the name text is
        // reset for this position.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.biz_item_insurance_category, parent, false);
        ((TextView) view.findViewById(R.id.insurance_category_name)).setText(getItem(position).name);
        return view;
    }
}
