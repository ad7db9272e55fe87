package mvp.base;

import model.BaseModel;

import util.BaseView;

/**
 * Model层和View层
 */
public interface ModelViewPair<M extends BaseModel, V extends BaseView> {

}
