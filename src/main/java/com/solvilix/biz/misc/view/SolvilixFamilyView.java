/*
 * Binds the family page layout, fills an adapter with family rows and moves the loading indicator
 * between its loading, empty and content states. The presenter calls showLoading, then
 * showFamilies with the rows, then hideLoading, which reads the adapter to choose empty or
 * content. A row tap looks up the row at that position and passes its identifier to the click
 * listener, if one is set.
 */
package com.solvilix.biz.misc.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvilix.biz.R;
import com.solvilix.biz.core.databinding.BizActivitySolvilixFamilyBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The product family page's view: the family's apps in a list (icon, name, slogan) under the
 * loading indicator; a tap on an app hands its identifier to the click listener.
 */
public class SolvilixFamilyView implements ISolvilixFamilyView {

    private final BizActivitySolvilixFamilyBinding binding;
    private final FamilyAdapter adapter = new FamilyAdapter();
    private FamilyClickListener familyClickListener;

    /** root: the window's decor view; the layout's own root is the indicator's parent. */
    public SolvilixFamilyView(View root) {
        // The binding is made from the indicator's parent, so the root passed in must contain a
        // view with the indicator_wrapper id, or findViewById returns null and this fails.
        binding = BizActivitySolvilixFamilyBinding.bind((View) root.findViewById(R.id.indicator_wrapper).getParent());
        binding.recommendApp.setAdapter(adapter);
        binding.recommendApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (familyClickListener != null) {
                    // The position indexes the adapter's current list, so it matches the rows last
                    // given to showFamilies.
                    familyClickListener.onFamilyClick(adapter.getItem(position).identifier);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        binding.indicatorWrapper.showLoading();
    }

    @Override
    public void setFamilyClickListener(FamilyClickListener familyClickListener) {
        this.familyClickListener = familyClickListener;
    }

    @Override
    public void showFamilies(List<FamilyData> families) {
        // The old rows are dropped first; a null list leaves the adapter empty, and hideLoading
        // then shows the empty state.
        adapter.families.clear();
        if (families != null) {
            adapter.families.addAll(families);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        // The list is empty when the last showFamilies call had no rows or when showFamilies was
        // never called.
        if (adapter.families.isEmpty()) {
            binding.indicatorWrapper.showEmpty();
        } else {
            binding.indicatorWrapper.showContent();
        }
    }

    private static class FamilyAdapter extends BaseAdapter {

        /**
         * The outer view shares this list and fills it directly before it calls
         * notifyDataSetChanged.
         */
        final List<FamilyData> families = new ArrayList<>();

        @Override
        public int getCount() {
            return families.size();
        }

        @Override
        public FamilyData getItem(int position) {
            return families.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the rows carry no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is refilled in full below, so nothing from its earlier app stays
            // visible.
            View item = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_item_solvilix_family, parent, false);
            FamilyData family = getItem(position);
            ((TextView) item.findViewById(R.id.family_title)).setText(family.title);
            TextView description = item.findViewById(R.id.family_description);
            description.setText(family.description);
            // An empty description hides the line rather than leaving a blank gap.
            description.setVisibility(TextUtils.isEmpty(family.description) ? View.GONE : View.VISIBLE);
            ImageView icon = item.findViewById(R.id.family_icon);
            if (!TextUtils.isEmpty(family.imageUrl)) {
                Glide.with(parent.getContext()).load(family.imageUrl).into(icon);
            } else {
                // Loading null through Glide replaces any request still bound to a recycled icon,
                // so the icon does not show the previous app's image.
                Glide.with(parent.getContext()).load((String) null).into(icon);
            }
            return item;
        }
    }
}
