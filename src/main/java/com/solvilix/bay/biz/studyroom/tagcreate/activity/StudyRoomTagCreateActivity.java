/*
 * Shows the screen for adding new study-room tags. The starting tags arrive as an array of JSON
 * strings under "key_tag_list", are parsed back into StudyRoomTag objects, and go to a presenter
 * that is wired to a model, a view and the lifecycle provider. createIntent writes that extra, so
 * it and onCreate must agree on both the key and the JSON form. The send menu item submits through
 * the presenter and closes the screen, while back cancels first.
 */
package com.solvilix.bay.biz.studyroom.tagcreate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.bay.biz.studyroom.tagcreate.presenter.TagCreatePresenter;
import com.solvilix.bay.biz.studyroom.tagcreate.presenter.impl.TagCreatePresenterImpl;
import com.solvilix.bay.biz.studyroom.tagcreate.model.impl.StudyRoomTagCreateModelImpl;
import com.solvilix.bay.biz.studyroom.tagcreate.view.TagCreateView;
import com.solvilix.bay.biz.studyroom.tagcreate.view.impl.StudyRoomTagCreateViewImpl;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.MenuUtils;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 自习室创建新标签界面
 *
 */

public class StudyRoomTagCreateActivity extends BizActivity {

    /**
     * Created in onCreate and used by the menu and back handlers, so those handlers rely on
     * onCreate having run.
     */
    private TagCreatePresenter presenter;
    private TagCreateView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_studyroom_activity_studyroom_tag_create);

        // Each element is one tag serialized by Model.toJson in createIntent, and the list keeps
        // the array's order.
        String[] jsonTagArr = getIntent().getStringArrayExtra("key_tag_list");
        List<StudyRoomTag> tags = new ArrayList<>();
        for (int i = 0; i < jsonTagArr.length; i++) {
            tags.add(Model.fromJson(jsonTagArr[i], StudyRoomTag.class));
        }

        // Model, view and host are all set before init, and initTags comes after init, so the
        // presenter is fully wired before it receives the starting tags.
        presenter = new TagCreatePresenterImpl();
        view = new StudyRoomTagCreateViewImpl(this);
        presenter.setModel(new StudyRoomTagCreateModelImpl());
        presenter.setView(view);
        presenter.setMvpHost(getLifecycleProvider());
        presenter.init();//初始化
        presenter.initTags(tags);//初始化
    }

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_studyroom_actionbar_studyroom_tag_create, menu);
        MenuUtils.setupMenuItem(menu, R.id.send);
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.send) {
            // submit runs before finish, while the activity is still alive.
            presenter.submit();
            finish();
            // Both branches make the same tracking call, so every menu tap is recorded.
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        } else {
            // Any other item goes to the base class, and its result is kept so it can be returned
            // after tracking.
            boolean bDfltRet = super.onOptionsItemSelected(item);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return bDfltRet;
        }
    }

    @Override
    public void onBackPressed() {
        // cancel runs before the default back handling closes the activity.
        presenter.cancel();
        super.onBackPressed();
    }

    /**
     * 获取自习室创建新标签界面的intent
     */
    public static Intent createIntent(Context context, List<StudyRoomTag> tags) {
        Intent intent = new Intent(context, StudyRoomTagCreateActivity.class);
        // Each tag becomes one JSON string in an array of matching size, because the extra carries
        // strings; an empty list gives an empty array.
        String[] jsonTagArr = new String[tags.size()];
        for (int i = 0; i < tags.size(); i++) {
            jsonTagArr[i] = Model.toJson(tags.get(i));
        }
        intent.putExtra("key_tag_list", jsonTagArr);
        return intent;
    }
}
