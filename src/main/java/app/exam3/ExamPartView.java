/*
 * An implementation supplies a layout id, binds itself to an activity with part and section
 * metadata, and receives the activity's lifecycle callbacks.
 */
package app.exam3;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;

public interface ExamPartView {

    int getLayoutId();

    void bind(BizActivity activity, PartMetaData partMetaData, SectionMetaData sectionMetaData);

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void onDestroy();
}
