package com.callerex.yidianhd.base;

/**
 * ClassName: BasePresenter
 * func: 基类Presenter
 */
public interface BasePresenter<V extends BaseView> {

    /**
     * Gives the presenter its view to call back into.
     */
    void attachView(V view);

    /**
     * Drops the view reference once the view goes away.
     */
    void detachView();
}
