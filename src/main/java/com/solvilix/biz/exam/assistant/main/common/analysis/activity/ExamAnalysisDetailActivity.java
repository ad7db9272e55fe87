/*
 * Shows the analysis of one answered exam question. onCreate decodes the JSON extras written by
 * createIntent into a Data item and ExamMetadata, then renders the label with the user's choice
 * and the correct answer, plus the note. When the choice is wrong, an exercise button appears that
 * builds a review deep link from metadata.examPartType and the item's articleId, and opens the
 * app-store page for the given package if no app accepts the link. For part type 1 an options menu
 * is added whose article item opens ExamAnalysisArticleActivity with the same articleId and
 * metadata.
 */
package com.solvilix.biz.exam.assistant.main.common.analysis.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.ColorTextBuilder;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;

public class ExamAnalysisDetailActivity extends BizActivity {

    /**
     * Set once in onCreate and read later by the exercise button listener and the menu handler.
     */
    private Data data;
    /**
     * Its examPartType picks the deep link target and decides whether onCreateOptionsMenu inflates
     * the menu.
     */
    private ExamMetadata metadata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_exam_activity_analysis_detail);

        // Both extras are JSON strings stored by createIntent under these same keys, so the keys
        // must stay in sync.
        data = Model.fromJson(getIntent().getStringExtra("key_data"), Data.class);
        metadata = Model.fromJson(getIntent().getStringExtra("key_metadata"), ExamMetadata.class);

        TextView labelText = (TextView) findViewById(R.id.exam_analysis_detail_label);
        TextView noteText = (TextView) findViewById(R.id.exam_analysis_detail_note);

        // TextUtils.equals also counts two null strings as equal, so an item with neither choice
        // nor answer is treated as correct.
        boolean correct = TextUtils.equals(data.choice, data.answer);
        // The text is the label, the choice, two tabs, a prefix and the answer; the choice is
        // colored green when correct and red otherwise, and the answer segment is colored green.
        ColorTextBuilder sb = new ColorTextBuilder(data.label);
        sb.append(data.choice).color(correct ? getResources().getColor(R.color.biz_exam_color_2b8_green)
                : getResources().getColor(R.color.biz_exam_color_e34_red))
                .append("\t\t").append("正解：").append(data.answer).color(getResources().getColor(R.color.biz_exam_color_2b8_green));
        labelText.setText(sb.build());

        noteText.setText(data.note);

        // The exercise entry is offered only for wrongly answered items.
        findViewById(R.id.exam_analysis_detail_exercise_container).
                setVisibility(correct ? View.GONE : View.VISIBLE);
        ((Button) findViewById(R.id.exam_analysis_detail_btn_exercise)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only part types 1 and 2 build a link; any other value just records the click.
                if (metadata.examPartType == 1) { // 听力
                    // The book id comes from the metadata and the article id from this item; %s
                    // prints the int articleId in decimal.
                    String deepLink = String.format("shanbaylisten://solvilix.com/listen/course/review/?bookId=%s&articleId=%s",
                            metadata.exBookListen, data.articleId);
                    openDeepLink(deepLink, "com.solvilix.listen");
                } else if (metadata.examPartType == 2) { // 阅读
                    String deepLink = String.format("shanbayreader://solvilix.com/read/article/review/?bookId=%s&articleId=%s",
                            metadata.exBookRead, data.articleId);
                    openDeepLink(deepLink, "com.solvilix.reader");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * startActivity throws when no installed app handles the URI, and the catch then sends the
     * user to the store page for pkgName.
     */
    private void openDeepLink(String deepLink, String pkgName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(deepLink));
            startActivity(intent);
        } catch (Exception e) {
            // 未安装 app 则打开应用市场页面
            openMarket(pkgName);
        }
    }

    /**
     * If no app handles the store URI either, the exception is swallowed and the tap has no
     * visible effect.
     */
    private void openMarket(String pkgName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Checks metadata for null before reading its part type; other part types fall back to the
        // default menu handling.
        if (metadata != null && metadata.examPartType == 1) {
            getMenuInflater().inflate(R.menu.biz_exam_menu_analysis_detail, menu);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch records the menu click for analytics before returning, and the article
        // branch reports the item as handled.
        if (item.getItemId() == R.id.article) {
            startActivity(ExamAnalysisArticleActivity.newIntent(ExamAnalysisDetailActivity.this, data.articleId, metadata));
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        } else {
            boolean handled = super.onOptionsItemSelected(item);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return handled;
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    /**
     * Serializes both objects to JSON under the keys onCreate reads back.
     */
    public static Intent createIntent(Context context, Data data, ExamMetadata metadata) {
        Intent intent = new Intent(context, ExamAnalysisDetailActivity.class);
        intent.putExtra("key_data", Model.toJson(data));
        intent.putExtra("key_metadata", Model.toJson(metadata));
        return intent;
    }

    /**
     * Plain public fields so Model can round-trip the item through JSON; articleId feeds both the
     * deep links and the article screen.
     */
    public static class Data extends Model {
        public String label;
        public String choice;
        public String answer;
        public String note;
        public int articleId;

        public Data(String label, String choice, String answer, String note, int articleId) {
            this.label = label;
            this.choice = choice;
            this.answer = answer;
            this.note = note;
            this.articleId = articleId;
        }
    }
}
