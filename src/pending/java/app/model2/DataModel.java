/*
 * Declares an MVP model whose loadData emits entity.ModelData as an Observable.
 */
package app.model2;

import com.solvilix.tools.mvp.model.IMvpModel;

import rx.Observable;

public interface DataModel extends IMvpModel {

    Observable<entity.ModelData> loadData();

}
