/*
 * Model contract, extending IMvpModel, that supplies categories for a given type string as a list
 * and sections as a Page, both through RxJava Observables.
 */
package app.catalog;

import com.solvilix.listen.common.model.ExtensiveCategory;
import com.solvilix.listen.common.model.ExtensiveSection;
import com.solvilix.listen.common.model.Page;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.List;

import rx.Observable;

public interface CatalogService extends IMvpModel {

    Observable<List<ExtensiveCategory>> fetchCategories(String type);

    Observable<Page<ExtensiveSection>> fetchSections();
}
