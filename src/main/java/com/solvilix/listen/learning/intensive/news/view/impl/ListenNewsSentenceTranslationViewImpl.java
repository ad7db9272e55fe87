/*
 * Provides a self-contained translation panel, a toggle label plus a content text, that callers
 * get through getView and place themselves. The label's selected state decides whether the content
 * shows: a tap flips the selection and shows the content only while it is selected. setTitle and
 * setVisible both clear the selection and hide the content, so each new text or visibility change
 * starts collapsed. setTitle also hides the label until setVisible(true) is called.
 */
package com.solvilix.listen.learning.intensive.news.view.impl;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvilix.listen.R;

import base.BasePresenter2;

import listen.news.ContentView;

public class ListenNewsSentenceTranslationViewImpl extends BasePresenter2 implements ContentView {

    @BindView(R.id.listen_news_translate)
    TextView mTvTranslation;
    @BindView(R.id.listen_news_translate_content)
    TextView mTvTranslationContent;

    private View view;

    public ListenNewsSentenceTranslationViewImpl(Activity context) {
        super(context);
        // The layout is inflated with no parent, so nothing is shown until a caller adds getView()
        // to a container.
        view = LayoutInflater.from(context).inflate(R.layout.layout_listen_news_translation, null);
        ButterKnife.bind(this, view);
    }


    private void toggleTranslation() {
        mTvTranslation.setSelected(!mTvTranslation.isSelected());
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setTitle(String title) {
        mTvTranslation.setSelected(false);
        mTvTranslation.setVisibility(View.GONE);
        mTvTranslationContent.setVisibility(View.GONE);
        mTvTranslationContent.setText(title);
    }

    @OnClick(R.id.listen_news_translate)
    void onTranslateClicked() {
        toggleTranslation();
        // The selection is flipped first and then read, so the content shows exactly when the
        // label has just become selected.
        mTvTranslationContent.setVisibility(mTvTranslation.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVisible(boolean visible) {
        mTvTranslation.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTvTranslation.setSelected(false);
        mTvTranslationContent.setVisibility(View.GONE);
    }
}
