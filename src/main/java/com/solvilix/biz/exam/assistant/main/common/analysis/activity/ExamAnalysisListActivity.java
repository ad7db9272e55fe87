/*
 * Lists the analysed questions of an exam. createIntent turns each Data into a JSON string in an
 * array-list extra, and onCreate decodes them in the same order. From them it builds one adapter
 * item per Data, copying label, answer, choice and note. Because the adapter items and the data
 * list share indexes, a tapped position maps straight back to its Data, which is copied into the
 * detail screen's own Data type and launched with the same metadata.
 */
package com.solvilix.biz.exam.assistant.main.common.analysis.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import decoration.DividerDecoration;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.main.common.analysis.adapter.ExamAnalysisAdapter;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;

import java.util.ArrayList;
import java.util.List;

public class ExamAnalysisListActivity extends BizActivity {

    private RecyclerView recyclerView;
    /**
     * Same order and length as the adapter items, so an adapter position indexes this list
     * directly.
     */
    private List<Data> data;
    private ExamAnalysisAdapter adapter;
    private ExamMetadata metadata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_exam_activity_analysis_list);

        // createIntent always sets this extra; the loop below needs it to be non-null.
        ArrayList<String> list = getIntent().getStringArrayListExtra("key_data");
        List<Data> dataList = new ArrayList<>();
        for (String dataText : list) {
            dataList.add(Model.fromJson(dataText, Data.class));
        }
        // Assigned before the adapter is attached, so the click listener never sees a null list.
        data = dataList;
        metadata = Model.fromJson(getIntent().getStringExtra("key_metadata"), ExamMetadata.class);
        recyclerView = (RecyclerView) findViewById(R.id.exam_analysis_list_recycler);
        recyclerView.addItemDecoration(new DividerDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExamAnalysisAdapter(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Valid because the adapter items are built one per element of dataList in the
                // same order.
                Data dataItem = data.get(position);
                // The detail screen uses its own Data class, so the fields are copied one by one,
                // including articleId, which the adapter items do not carry.
                ExamAnalysisDetailActivity.Data detailData = new ExamAnalysisDetailActivity.Data(dataItem.label,
                        dataItem.choice, dataItem.answer, dataItem.note, dataItem.articleId);
                Intent intent = ExamAnalysisDetailActivity.createIntent(ExamAnalysisListActivity.this, detailData, metadata);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        // Items carry only display fields; articleId stays in data and is looked up on click.
        List<ExamAnalysisAdapter.ExamAnalysisAdapterItem> items = new ArrayList<>();
        for (Data dataItem : dataList) {
            ExamAnalysisAdapter.ExamAnalysisAdapterItem item = new ExamAnalysisAdapter.ExamAnalysisAdapterItem();
            item.label = dataItem.label;
            item.answer = dataItem.answer;
            item.choice = dataItem.choice;
            item.note = dataItem.note;
            items.add(item);
        }
        adapter.setData(items);
        // Refreshes the recycler so it draws the items just set.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    /**
     * JSON-encodes each item in list order, which onCreate relies on to rebuild the list and match
     * click positions.
     */
    public static Intent createIntent(Context context, List<Data> dataList, ExamMetadata metadata) {
        Intent intent = new Intent(context, ExamAnalysisListActivity.class);
        ArrayList<String> strList = new ArrayList<>();
        for (Data data : dataList) {
            strList.add(Model.toJson(data));
        }
        intent.putStringArrayListExtra("key_data", strList);
        intent.putExtra("key_metadata", Model.toJson(metadata));
        return intent;
    }

    /**
     * Same fields as the detail screen's Data; both are filled from JSON by Model.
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
