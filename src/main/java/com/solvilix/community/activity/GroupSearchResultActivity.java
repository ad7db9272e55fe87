/*
 * Lists teams found by tag or by keyword, chosen by which extra the launching intent carries, and
 * uses a load-more footer. The first request goes out in onCreate with page 1. A scroll listener,
 * a footer and the handler classes bound to this activity drive later pages. Taps open the tapped
 * team by its id from the groups list.
 */
package com.solvilix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvilix.biz.group.GroupNavigator;
import com.solvilix.community.CommunityClient;
import com.solvilix.community.R;
import com.solvilix.community.adapter.GroupListAdapter;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.GroupList;
import com.solvilix.community.model.GroupSearchResult;
import com.solvilix.listener.LoadMoreScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 小组搜索结果页面
 */
public class GroupSearchResultActivity extends BaseCommunityActivity implements AdapterView.OnItemClickListener {

    /**
     * Each factory sets only one of the "tag" and "keyword" extras, which onCreate checks in that
     * order.
     */
    public static Intent createTagIntent(Context context, String tag) {
        Intent intent = new Intent();
        intent.setClass(context, GroupSearchResultActivity.class);
        intent.putExtra("tag", tag);
        return intent;
    }

    public static Intent createKeywordIntent(Context context, String keyword) {
        Intent intent = new Intent();
        intent.setClass(context, GroupSearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        return intent;
    }

    LinearLayout emptyContainer;
    GroupListAdapter adapter;
    LoadMoreScrollListener scrollListener;
    List<Group> groups = new ArrayList<Group>();
    /**
     * Pre-incremented before each search call, so the first request asks for page 1.
     */
    int page = 0;
    private ListView listView;
    private View footerView;
    long tagId = 0l;
    long keywordId = 0l;
    String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_group_search_result);
        emptyContainer = (LinearLayout) findViewById(R.id.group_empty_container);
        listView = (ListView) findViewById(R.id.list);

        scrollListener = new GroupSearchScrollListener(this);
        footerView = LayoutInflater.from(this).inflate(R.layout.common_item_load_more, null);
        adapter = new GroupListAdapter(this);
        // The footer is added before setAdapter so the ListView wraps the adapter with it.
        listView.addFooterView(footerView);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(scrollListener);
        listView.setAdapter(adapter);
        // A non-blank tag wins over a keyword; if both are blank, no request is sent and the list
        // stays empty.
        query = getIntent().getStringExtra("tag");
        if (StringUtils.isNotBlank(query)) {
            searchByTag(query, ++page);
        } else {
            query = getIntent().getStringExtra("keyword");
            if (StringUtils.isNotBlank(query)) {
                searchByKeyword(query, ++page);
            }
        }
    }

    private void searchByTag(String tag, int page) {
        if (!StringUtils.isBlank(tag)) {
            ((CommunityClient) client).searchGroupsByTag(this, tag, page, new TagSearchHandler(this, GroupList.class));
        }
    }
    private void searchByKeyword(String keyword, int page) {
        if (!StringUtils.isBlank(keyword)) {
            ((CommunityClient) client).searchGroupsByKeyword(this, keyword, page, new KeywordSearchHandler(this, GroupSearchResult.class));
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With 10 groups, tapping the footer gives position 10, which fails position < 10 and is
        // ignored; there is no header, so positions match groups indexes.
        if (position >= 0 && position < groups.size()) {
            Group group = groups.get(position);
            GroupNavigator.openGroup(this, group.id);
        }
    }

    public void showFooter() {
        // Adds the footer only when none is attached, so repeated calls never stack footers.
        if (listView != null && footerView != null && listView.getFooterViewsCount() < 1) {
            listView.addFooterView(footerView);
        }
    }

    public void hideFooter() {
        if (listView != null && footerView != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
    }
}
