/*
 * Shows a translation toggle and its hidden text in a layout it inflates itself; callers place
 * that layout via getView. The toggle's selected state decides whether the text is shown: a tap
 * flips it, and both showTranslation and setTranslationVisible reset it to unselected with the
 * text hidden.
 */
package com.solvilix.listen.learning.news.view.impl;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvilix.biz.common.mvp.BaseView;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.news.view.ListenNewsSentenceTranslationView;
import com.umeng.analytics.MobclickAgent;

public class ListenNewsSentenceTranslationViewImpl extends BaseView
        implements ListenNewsSentenceTranslationView {

    @BindView(R.id.listen_news_translate)
    TextView mTvTranslation;
    @BindView(R.id.listen_news_translate_content)
    TextView mTvTranslationContent;

    private View rootView;

    public ListenNewsSentenceTranslationViewImpl(Activity activity) {
        super(activity);
        // Inflating with a null parent leaves the view detached, so the caller must add getView()
        // to a container.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_listen_news_translation, null);
        ButterKnife.bind(this, rootView);
    }

    @OnClick(R.id.listen_news_translate)
    void onTranslateClicked() {
        MobclickAgent.onEvent(getActivity(), "news_translate", "监听用户翻译点击次数");
        toggleSelected();
        // Visibility is read after the flip: tapping an unselected toggle selects it and shows the
        // text.
        mTvTranslationContent.setVisibility(mTvTranslation.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTranslation(String trans) {
        mTvTranslation.setSelected(false);
        // Loading new text hides even the toggle, so setTranslationVisible(true) is needed
        // afterwards to offer it again.
        mTvTranslation.setVisibility(View.GONE);
        mTvTranslationContent.setVisibility(View.GONE);
        mTvTranslationContent.setText(trans);
    }

    @Override
    public void setTranslationVisible(boolean visible) {
        mTvTranslation.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTvTranslation.setSelected(false);
        mTvTranslationContent.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return rootView;
    }

    private void toggleSelected() {
        mTvTranslation.setSelected(!mTvTranslation.isSelected());
    }
}
