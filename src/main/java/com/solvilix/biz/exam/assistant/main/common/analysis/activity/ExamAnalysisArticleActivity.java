/*
 * Shows the source article of an analysed question as a web page. newIntent packs the article id
 * and the exam metadata, as JSON, into the intent. onCreate unpacks them, and getDefaultUrl builds
 * the page address from the metadata's listening book id and the article id.
 */
package com.solvilix.biz.exam.assistant.main.common.analysis.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.base.http.Model;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;
import com.solvilix.biz.web.SolvilixWebPageActivity;

import java.util.Locale;

/**
 * The source article of an analysed listening question: the article page of the user's listening
 * exercise book.
 */
public class ExamAnalysisArticleActivity extends SolvilixWebPageActivity {

    private int articleId;
    private ExamMetadata metadata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These are read before super.onCreate, so the fields are already set if the base class
        // asks getDefaultUrl for the address during its own onCreate. A missing article id extra
        // gives 0.
        articleId = getIntent().getIntExtra("article_id", 0);
        metadata = Model.fromJson(getIntent().getStringExtra("key_metadata"), ExamMetadata.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getDefaultUrl() {
        return String.format(Locale.US, "https://www.learning.example/web/assistant/books/%d/articles/%d",
                metadata.exBookListen, articleId);
    }

    public static Intent newIntent(Context context, int articleId, ExamMetadata metadata) {
        Intent intent = new Intent(context, ExamAnalysisArticleActivity.class);
        intent.putExtra("article_id", articleId);
        intent.putExtra("key_metadata", Model.toJson(metadata));
        return intent;
    }
}
