package com.solvilix.tools.mvp.view;

/**
 * The view side of an MVP page; the presenter hands it the listener its events go to.
 */
public interface IMvpView<E> {

    void setEventListener(E listener);
}
