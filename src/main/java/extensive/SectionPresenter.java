/*
 * Presents the section list in an attached SectionListView: onAttached wires its click, long-click
 * and load callbacks, and onDetached cancels loading and releases the view. A PagedLoader fetches
 * sections from the model, fetches each section's categories, drops sections with no categories
 * and passes the list to showSections after a refresh or to appendSections after a load. refresh
 * does nothing unless a view is attached.
 */
package extensive;

import adapter.CategoryAdapter;
import privacy.mvp.PrivacyPresenter;
import app.catalog.CatalogService;
import com.solvilix.listen.common.model.ExtensiveCategory;
import com.solvilix.listen.common.model.ExtensiveSection;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.learning.extensive.model.Category;
import com.solvilix.listen.learning.extensive.model.Section;
import com.solvilix.listen.misc.cview.PagedLoader;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.Observable;
import sectionlist.SectionListView;

import java.util.List;

public class SectionPresenter extends PrivacyPresenter<CatalogService, SectionListView> implements SectionView {
    private SectionListView view;

    @Override
    protected void onAttached() {
        view = getView(SectionListView.class);
        // Index changes are received but ignored.
        view.setEventListener(new SectionEventListener() {
            @Override
            public void onIndexChanged(int index) {
            }
        });
        view.setItemClickListener(new CategoryAdapter.ItemClickListener() {
            @Override
            public void onSelected(Section section, int position) {
                // These null checks skip clicks that arrive after onDetached has cleared the view.
                if (view != null) {
                    view.openSection(section, position);
                }
            }

            @Override
            public void onLongClick(Section section) {
                if (view != null) {
                    // A long click has no position, so the section is opened at position 0.
                    view.openSection(section, 0);
                }
            }
        });
        view.setLoadListener(sectionLoader);
    }

    @Override
    protected void onDetached() {
        // The load is cancelled before the view is released, since the loader's success callbacks
        // write straight to view.
        sectionLoader.cancelLoad();
        view = null;
    }

    private final PagedLoader<?> sectionLoader = new PagedLoader<List<Section>>() {
        @Override
        protected Observable<List<Section>> createRequest(int page) {
            // The page number is not used; each request asks the model for the sections and maps
            // them through toSections.
            return getModel().fetchSections().flatMap(new Func1<Page<ExtensiveSection>, Observable<List<Section>>>() {
                @Override
                public Observable<List<Section>> call(Page<ExtensiveSection> data) {
                    return toSections(data);
                }
            });
        }

        @Override
        protected void onLoadSuccess(List<Section> data) {
            view.appendSections(data);
        }

        @Override
        protected void onRefreshSuccess(List<Section> data) {
            view.showSections(data);
        }

        @Override
        protected boolean isLastPage(List<Section> data) {
            // Every result is reported as the last page.
            return true;
        }
    };

    /**
     * For each ExtensiveSection in data.objects, it fetches that section's categories and zips
     * both into a Section via Section.to. It then keeps only sections with at least one category
     * and collects them into one list. flatMap merges results as the fetches emit, so the order
     * can differ from data.objects, and one failed fetch fails the whole list. Example: sections
     * with 2, 0 and 1 categories yield two Sections.
     */
    private Observable<List<Section>> toSections(Page<ExtensiveSection> data) {
        return Observable.from(data.objects).flatMap(new Func1<ExtensiveSection, Observable<Section>>() {
            @Override
            public Observable<Section> call(ExtensiveSection section) {
                return Observable.zip(Observable.just(section),
                        getModel().fetchCategories(section.id),
                        new Func2<ExtensiveSection, List<ExtensiveCategory>, Section>() {
                            @Override
                            public Section call(ExtensiveSection section, List<ExtensiveCategory> categories) {
                                return Section.to(section, categories);
                            }
                        });
            }
        }).filter(new Func1<Section, Boolean>() {
            @Override
            public Boolean call(Section section) {
                List<Category> categories = section.categories;
                return categories != null && !categories.isEmpty();
            }
        }).toList();
    }

    @Override
    public void refresh() {
        if (null == view) {
            return;
        }
        view.refresh();
    }
}
