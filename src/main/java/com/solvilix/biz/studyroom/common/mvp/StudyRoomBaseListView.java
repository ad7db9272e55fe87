/*
 * Base list screen that inflates one shared layout holding a LoadingRecyclerView and an
 * empty-state panel, and hands subclasses the activity, root view and list. The constructor
 * inflates the layout, finds the list, builds the Background helper, and only then calls the
 * abstract initList hook, so a subclass can attach its adapter there with activity, rootView and
 * recyclerView already assigned. Background finds its four views in rootView once and afterwards
 * only switches the panel on or off and fills it in.
 */
package com.solvilix.biz.studyroom.common.mvp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.studyroom.R;
import com.solvilix.tools.mvp.MvpEventListener;

public abstract class StudyRoomBaseListView<T extends MvpEventListener> extends SBMvpView<T>{

    protected Activity activity;

    protected View rootView;
    protected LoadingRecyclerView recyclerView;
    protected StudyRoomBaseListView.Background background;

    public StudyRoomBaseListView(Activity context) {
        super(context);
        activity = context;
        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied
        // until whoever calls getRootView attaches the view.
        rootView = LayoutInflater.from(activity).inflate(R.layout.biz_studyroom_layout_studyroom_list, null);
        recyclerView = (LoadingRecyclerView) rootView.findViewById(R.id.list);
        // Must follow the inflate, because the Background constructor reads its views out of
        // rootView.
        background = new StudyRoomBaseListView.Background();
        // Runs last so the hook sees every base field set, including background.
        initList();
    }

    // Called from the constructor, before subclass field initializers run.
    public abstract void initList();

    public View getRootView() {
        return rootView;
    }

    public void addHeaderView(View view){
        recyclerView.addHeaderView(view);
    }

    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Non-static inner class, so it reads the enclosing view's rootView; its constructor is
     * package-private and it is only built in the base constructor.
     */
    public class Background {

        private View container;
        private ImageView image;
        private TextView title;
        private TextView content;

        Background() {
            container = rootView.findViewById(R.id.list_background);
            image = (ImageView) rootView.findViewById(R.id.list_background_image);
            title = (TextView) rootView.findViewById(R.id.list_background_title);
            content = (TextView) rootView.findViewById(R.id.list_background_content);
        }

        /**
         * Unpacks the empty-state object into image resource, title and content.
         */
        public void show(StudyRoomEmptyState state){
             showContent(state.imageRes, state.title, state.content);
        }

        /**
         * Makes the panel visible and sets all three views on every call; it does not touch the
         * list's own visibility.
         */
        public void showContent(int imageRes, String titleStr, String contentStr) {
            container.setVisibility(View.VISIBLE);
            image.setImageResource(imageRes);
            title.setText(titleStr);
            content.setText(contentStr);
        }

        public void hide() {
            container.setVisibility(View.GONE);
        }
    }
}
