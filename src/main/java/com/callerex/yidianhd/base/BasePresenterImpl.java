/*
 * Base presenter that keeps the attached view between attachView and detachView.
 */
package com.callerex.yidianhd.base;

/**
 * ClassName: BasePresenterImpl
 * func: Presenter基类，持有View
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {
    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // After detaching, mView is null, so presenter code that runs later, such as async
        // callbacks, must check it first.
        mView = null;
    }
}
