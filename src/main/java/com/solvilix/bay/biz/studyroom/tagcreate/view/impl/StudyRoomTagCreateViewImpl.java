/*
 * Binds the tag-creation layout to presenter callbacks. The input box reports typed text and
 * finished tag names, the flow layout shows created tags as removable chips in front of the input,
 * and a RecyclerView lists search results whose clicks report a position. The presenter drives the
 * screen back through addTag, resetInput, showTags and the loading calls. The keyboard opens as
 * soon as the view is built and again whenever the flow area is tapped.
 */
package com.solvilix.bay.biz.studyroom.tagcreate.view.impl;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.bay.biz.studyroom.R;
import app.ui.util.KeyboardUtils;
import com.solvilix.bay.biz.studyroom.tagcreate.adapter.TagAdapter;
import com.solvilix.bay.biz.studyroom.tagcreate.presenter.TagCreateCallback;
import com.solvilix.bay.biz.studyroom.tagcreate.cview.TagCreateEditText;
import com.solvilix.bay.biz.studyroom.tagcreate.cview.TagDividerDecoration;
import com.solvilix.bay.biz.studyroom.tagcreate.view.TagCreateView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.misc.cview.SimpleFlowLayout;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 自习室创建新标签界面
 *
 */

public class StudyRoomTagCreateViewImpl extends SBMvpView<TagCreateCallback> implements TagCreateView {

    /**
     * Custom input whose listener feeds both tag creation and the search-as-you-type callback.
     */
    private TagCreateEditText editText;
    private SimpleFlowLayout tagFlowLayout;
    private View loadingView;
    private RecyclerView recyclerView;
    private TagAdapter adapter;
    private LayoutInflater inflater;

    public StudyRoomTagCreateViewImpl(Activity activity) {
        super(activity);

        inflater = LayoutInflater.from(activity);
        editText = (TagCreateEditText) activity.findViewById(R.id.et_studyroom_tag_create_input);
        editText.setOnTagCreateListener(new TagCreateEditText.OnTagCreateListener() {
            @Override
            public void onTagCreated(String tagName) {
                // Empty names are dropped here, and every callback in this class skips the call
                // when getPresenter returns null.
                if (StringUtils.isNotEmpty(tagName) && getPresenter() != null) {
                    getPresenter().onTagCreate(tagName);
                }
            }

            @Override
            public void onTextChanged(String text) {
                if (getPresenter() != null) {
                    getPresenter().onInputChanged(text);
                }
            }
        });
        tagFlowLayout = (SimpleFlowLayout) activity.findViewById(R.id.layout_studyroom_tag_create_flow);
        // A tap anywhere in the chip area, not only on the input, brings up the keyboard for the
        // input box.
        tagFlowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                KeyboardUtils.showSoftInput(getActivity(), editText);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Called after editText is assigned, because the posted runnable reads it.
        K_runShowKeyboard();

        loadingView = activity.findViewById(R.id.view_studyroom_tag_create_loading);
        recyclerView = (RecyclerView) activity.findViewById(R.id.list_studyroom_tag_create_search);
        // The divider between vertical rows is inset by padding8 on both sides and drawn with the
        // tag-create divider drawable.
        TagDividerDecoration divider = new TagDividerDecoration(getActivity(),
                LinearLayoutManager.VERTICAL);
        int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.padding8);
        divider.setInsets(padding, padding);
        divider.setDrawable(getActivity().getResources().getDrawable(R.drawable.biz_studyroom_bg_studyroom_tag_create_divider));
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TagAdapter(getActivity());
        adapter.setOnTagItemClickListener(new TagAdapter.OnTagItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (getPresenter() != null) {
                    // Only the row position is reported, not the row's text.
                    getPresenter().onSearchItemClick(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Posting to the edit box's message queue defers the call until after the current layout pass.
     */
    private void K_runShowKeyboard() {
        editText.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(getActivity(), editText);
            }
        });
    }

    @Override
    protected int getLoadingViewId() {
        // The base class's loading indicator id; showLoading and hideLoading below toggle a
        // separate view instead.
        return R.id.indicator_wrapper;
    }

    @Override
    public void addTag(final String tag) {
        // With only the input box present the child count is 1, so the first chip goes to index 0;
        // with two chips the count is 3 and the next chip goes to index 2, still ahead of the
        // input.
        final View tagView = createTagView(tag);
        SimpleFlowLayout.LayoutParams layoutParams = new SimpleFlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        tagFlowLayout.addView(tagView, tagFlowLayout.getChildCount() - 1, layoutParams);//tagFlowLayout的最后一个其实是编辑框，因此放在倒数第二个位置上
    }

    private View createTagView(final String tagName) {
        // Inflated with a null parent, so the root's layout params are ignored and addTag supplies
        // them.
        final View tagView = inflater.inflate(R.layout.biz_studyroom_item_studyroom_tag_create, null);
        tagView.findViewById(R.id.layout_studyroom_tag_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The presenter receives the name captured when the chip was created, and only
                // this chip's view is removed; neither happens without a presenter.
                if (getPresenter() != null) {
                    getPresenter().onTagDelete(tagName);
                    tagFlowLayout.removeView(tagView);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((TextView) tagView.findViewById(R.id.tv_studyroom_tag_name)).setText(tagName);
        return tagView;
    }

    @Override
    public void resetInput() {
        editText.setText("");
        // A count of 1 means only the input box is left, so the hint asking users to separate tags
        // with the newline key comes back; once any chip exists the hint is cleared.
        if (tagFlowLayout.getChildCount() <= 1) {
            editText.setHint("标签之间以换行键分隔");
        } else {
            editText.setHint("");
        }
    }

    @Override
    public void showTags(List<String> tags) {
        // Replaces the search list's contents with the given names.
        adapter.setData(tags);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
