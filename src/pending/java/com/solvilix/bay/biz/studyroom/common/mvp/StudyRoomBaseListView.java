/*
 * Builds a list screen from one inflated layout: a loading list view plus an empty-state panel
 * wrapped by ListBackground. Subclasses supply the list adapter through setupAdapter, which the
 * constructor calls once the layout and its child views are ready, and callers place getRootView()
 * into their own view hierarchy.
 */
package com.solvilix.bay.biz.studyroom.common.mvp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.tools.mvp.MvpPresenter;

public abstract class StudyRoomBaseListView<T extends MvpPresenter> extends SBMvpView<T> {

    protected Activity activity;

    protected LoadingRecyclerView recyclerView;

    protected View rootView;

    protected ListBackground background;

    public StudyRoomBaseListView(Activity activity) {
        super(activity);
        this.activity = activity;

        // Inflated with no parent, so nothing attaches it here; the owner adds rootView itself.
        rootView = LayoutInflater.from(activity).inflate(R.layout.biz_studyroom_layout_studyroom_list, null);
        recyclerView = (LoadingRecyclerView) rootView.findViewById(R.id.list);
        // Must follow the inflation, since ListBackground looks up its views inside rootView.
        background = new ListBackground();

        // Runs inside this constructor, before any subclass field initializers, so an override can
        // rely on activity and recyclerView but not on its own initialized fields.
        setupAdapter();
    }

    public View getRootView() {
        return rootView;
    }

    public void addHeaderView(View view) {
        recyclerView.addHeaderView(view);
    }

    public void setListVisible(boolean flag) {
        // GONE rather than INVISIBLE, so the hidden list takes no layout space.
        rootView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }


    public abstract void setupAdapter();


    public class ListBackground {
        private View backgroundView;
        private ImageView image;
        private TextView title;
        private TextView content;

        ListBackground() {
            backgroundView = rootView.findViewById(R.id.list_background);
            image  = (ImageView) rootView.findViewById(R.id.list_background_image);
            title = (TextView) rootView.findViewById(R.id.list_background_title);
            content = (TextView) rootView.findViewById(R.id.list_background_content);
        }

        public void show(EmptyState emptyState) {
            show(emptyState.imageRes, emptyState.title, emptyState.content);
        }

        /**
         * Shows the panel and overwrites all three parts on every call; the EmptyState overload
         * just unpacks its image resource, title and content into this one.
         */
        public void show(int icon, String titleText, String contentText) {
            backgroundView.setVisibility(View.VISIBLE);
            image.setImageResource(icon);
            title.setText(titleText);
            content.setText(contentText);
        }

        public void hide() {
            backgroundView.setVisibility(View.GONE);
        }
    }
}
