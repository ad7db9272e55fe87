/*
 * An abstract presenter base that combines BaseMvpPresenter, typed by model and view, with the
 * MvpPresenter interface; it adds no members.
 */
package privacy.mvp;

import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

import com.solvilix.biz.common.mvp3.BaseMvpPresenter;
import com.solvilix.tools.mvp.MvpPresenter;

public abstract class PrivacyPresenter<M extends IMvpModel, V extends IMvpView> extends BaseMvpPresenter<M, V>
        implements MvpPresenter {
}
