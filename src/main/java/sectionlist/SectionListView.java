package sectionlist;

import android.view.View;

import com.solvilix.listen.learning.extensive.model.Section;

import java.util.List;

import adapter.CategoryAdapter;
import extensive.SectionEventListener;
import listen.list.PlaybackHost;
import privacy.mvp.PrivacyView;

/**
 * The all-sections list: its rows, the loader that fills it and the section screen it opens.
 */
public interface SectionListView extends PrivacyView<SectionEventListener> {

    void setItemClickListener(CategoryAdapter.ItemClickListener listener);

    void openSection(Section section, int position);

    /**
     * Loads the first page again.
     */
    void refresh();

    void showSections(List<Section> sections);

    void appendSections(List<Section> sections);

    void setLoadListener(PlaybackHost listener);

    View getView();
}
