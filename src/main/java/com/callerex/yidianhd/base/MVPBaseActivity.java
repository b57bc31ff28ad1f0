package com.callerex.yidianhd.base;

import android.content.Context;
import android.os.Bundle;

import com.callerex.yidianhd.activity.BaseActivity;

import java.lang.reflect.ParameterizedType;

/**
 * ClassName: MVPBaseActivity
 * func: MVP Activity基类。The presenter class is the second type argument of the subclass; it is
 * created and attached in onCreate, before the subclass's own onCreate code runs.
 */
public class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends BaseActivity implements BaseView {
    protected T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The concrete activity must extend MVPBaseActivity directly with concrete type
            // arguments. Index 1 is the presenter type T.
            Class<T> presenterClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
            // The presenter needs an accessible no-argument constructor. Any failure is rethrown
            // and ends onCreate.
            mPresenter = presenterClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Attached after super.onCreate and before the subclass's own code, so subclasses can use
        // mPresenter at once.
        mPresenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy after onCreate failed before mPresenter was set.
        if (mPresenter != null) mPresenter.detachView();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
