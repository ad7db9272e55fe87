/*
 * Builds the home album list by mapping each integer view type to its own holder and layout. Type
 * 8 and type 9 holders each get a single shared RecycledViewPool, so every holder of one type uses
 * the same pool. The adapter keeps the most recently built banner holder and web renderer, so
 * refreshBanner can reach them later. refreshBanner therefore does nothing until the list has
 * created a type-0 row. After that, it reloads the web section only once a type-11 row exists.
 */
package com.solvilix.listen.home.main.album.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;
import com.solvilix.listen.common.model.ExtensiveCampaign;
import com.solvilix.listen.common.model.UserBundle;
import com.solvilix.listen.databinding.ItemHomeAlbumHorizonBinding;
import com.solvilix.listen.databinding.ItemHomeAlbumVerticalBinding;
import com.solvilix.listen.databinding.ItemHomeRecommendGrammyBinding;
import com.solvilix.listen.databinding.ItemHomeWebBinding;
import com.solvilix.listen.learning.extensive.model.Course;
import com.solvilix.listen.learning.extensive.model.Lesson;
import listen.list.BaseListAdapter;
import listen.list.TypedItem;
import listen.list.TypedListAdapter;
import listen.list.TypedViewHolder;

/**
 * The generic argument ties every holder built here to HomeAlbumCallback, which holders use to
 * report clicks and actions.
 */
public class HomeAlbumAdapter extends TypedListAdapter<HomeAlbumAdapter.HomeAlbumCallback> {

    /**
     * Each type-8 holder receives this same instance, and horizonPool is shared the same way by
     * type-9 holders.
     */
    private final RecyclerView.RecycledViewPool verticalPool = new RecyclerView.RecycledViewPool();
    private final RecyclerView.RecycledViewPool horizonPool = new RecyclerView.RecycledViewPool();
    /**
     * Reassigned every time a type-0 holder is built, so it refers to the latest one. It stays
     * null until the first type-0 row is created.
     */
    private ExtensiveViewHolder bannerHolder;
    /**
     * Set the same way as bannerHolder, but only by type 11. A null value makes refreshBanner skip
     * the reload.
     */
    private WebRenderer webRenderer;

    /**
     * Holders call back through these methods instead of handling navigation themselves.
     */
    public interface HomeAlbumCallback extends BaseListAdapter.OnItemClickListener {
        void onCourseClick(String tabId, Course course);

        void onLessonClick(Lesson lesson);

        void onLessonPlay(Lesson lesson);

        void onUserPlanClick(String userId, UserBundle user);

        void onSeeAllClick();

        void onStudyClick();

        void onMoreClick();

        void onWebUrlClick(String url);

        void onRetry();

        void onVerticalAlbumClick(int viewId, int index, String courseId, String title, String coverImg, String cardTabId);

        void onHorizonAlbumClick(int viewId, int index, String courseId, String title, String coverImg, String cardTabId);

        void onGrammyClick(LinearLayout v, ImageView iv);

        void onUserClick(UserBundle user);

        void onAlbumClick(String albumUrl);

        void onCampaignClick(String semanticType, ExtensiveCampaign campaign);

        void onRecommendClick(int index, int type, String id, String courseId, String coverImg, String processInfo);
    }

    public HomeAlbumAdapter(Context context) {
        super(context);
    }

    /**
     * Each type value from 0 to 11 maps to exactly one holder and layout. Because the values are
     * distinct, checking type 2 late in the chain does not change the result.
     */
    @Override
    protected TypedViewHolder<? extends TypedItem, ? extends BaseListAdapter.OnItemClickListener> buildViewHolder(LayoutInflater inflater,
                                                                                                                 @NonNull ViewGroup parent, int type) {
        if (type == 0) {
            // Assigning inside the return records the holder so refreshBanner can check that it
            // exists.
            return bannerHolder = new ExtensiveViewHolder(inflater
                .inflate(R.layout.item_extensive_home_banner, parent, false));
        } else if (type == 1) {
            return new HotSpotGroupViewHolder(inflater
                .inflate(R.layout.item_home_today_hotspot, parent, false));
        } else if (type == 3) {
            return new StudyDocHeaderViewHolder(inflater
                .inflate(R.layout.item_home_recommend_divider, parent, false));
        } else if (type == 4) {
            return new RecommendAlbumViewHolder(inflater
                .inflate(R.layout.item_home_extensive_recommend_for_you, parent, false));
        } else if (type == 5) {
            return new RecommendPlanHolder(inflater
                .inflate(R.layout.item_home_recommend_plan, parent, false));
        } else if (type == 6) {
            return new LinearSectionViewHolder(inflater
                .inflate(R.layout.item_home_intensive_vertical, parent, false));
        } else if (type == 7) {
            return new GridSectionViewHolder(inflater
                .inflate(R.layout.item_home_intensive_horizon, parent, false));
        } else if (type == 8) {
            // Passing verticalPool here is what makes every type-8 holder share the same pool.
            return new AlbumVerticalViewHolder(ItemHomeAlbumVerticalBinding.inflate(inflater,
                parent,
                false), verticalPool);
        } else if (type == 9) {
            return new AlbumHorizonViewHolder(ItemHomeAlbumHorizonBinding.inflate(inflater,
                parent,
                false), horizonPool);
        } else if (type == 10) {
            return new DelayedShowViewHolder(inflater
                .inflate(R.layout.item_home_extensive_foot_view, parent, false));
        } else if (type == 2) {
            return new RecommendGrammyRenderer(ItemHomeRecommendGrammyBinding.inflate(inflater,
                parent,
                false));
        } else if (type == 11) {
            return webRenderer = new WebRenderer(ItemHomeWebBinding.inflate(inflater, parent, false));
        }

        // Any value outside 0 to 11 stops here instead of returning a null holder.
        throw new IllegalArgumentException("unknown type: " + type);
    }

    // Replaces the banner item at the top and reloads the web section.
    public void refreshBanner(ExtensiveViewHolder.ExtensiveData banner) {
        // The banner holder must exist first, so a call made before the list has laid out that row
        // is ignored.
        if (bannerHolder == null) return;

        // The item is replaced only when position 0 already holds banner data. If another row type
        // is first, the list is left unchanged.
        if (getItems().get(0) instanceof ExtensiveViewHolder.ExtensiveData) {
            getItems().set(0, banner);
            // Rebinds only row 0 rather than the whole list.
            notifyItemChanged(0);
        }
        // Runs whether or not the banner was replaced, when a web section has been built.
        if (webRenderer != null) webRenderer.reload();
    }

}
