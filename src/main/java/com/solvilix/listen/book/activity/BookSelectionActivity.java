/*
 * Hosts two tabs, the user's books and all book categories, in a pager that TabPagerHelper builds
 * inside the container layout, with the first tab selected at start.
 */
package com.solvilix.listen.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solvilix.listen.R;

import com.solvilix.listen.common.ListenActivity;

import app.ui.widget.TabPagerHelper;

import book.fragment.BookCategoryFragment;
import book.fragment.MyBookFragment;

/**
 * 课程选择页：我的课程 / 全部课程
 */
public class BookSelectionActivity extends ListenActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, BookSelectionActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_selection);

        BookSelectionPagerAdapter selectionPagerAdapter = new BookSelectionPagerAdapter(getSupportFragmentManager());

        LinearLayout layout = (LinearLayout) findViewById(R.id.activity_book_selection_container);
        TabPagerHelper helper = new TabPagerHelper(this, layout, selectionPagerAdapter, 1);
        helper.selectPage(0);
    }

    /**
     * Titles order matches getItem: 0 gives MyBookFragment, 1 gives BookCategoryFragment and any
     * other position null. Each call builds a new fragment, and FragmentPagerAdapter asks for one
     * only when it has none stored for that position.
     */
    private class BookSelectionPagerAdapter extends FragmentPagerAdapter {

        private String[] titles = {"我的课程", "全部课程"};

        public BookSelectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return new MyBookFragment();
                case 1:
                    return new BookCategoryFragment();
            }
            return null;
        }
    }
}
