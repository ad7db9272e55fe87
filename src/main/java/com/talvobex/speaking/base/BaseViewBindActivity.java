/*
 * Builds content from a view-binding class found by reflection. onCreate reads the subclass's type
 * argument, calls that class's static inflate(LayoutInflater), sets the binding root as content,
 * and only then calls setupViews, so subclasses can use viewBinding() there. It also supplies a
 * toolbar lookup by id and shortcuts to the inherited progress dialog.
 */
package com.talvobex.speaking.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.common.BizActivity;

import java.lang.reflect.ParameterizedType;

import app.ids.ViewIds;

/**
 * 口语页面基类: 按子类声明的绑定类型 VB (其静态 inflate(LayoutInflater)) 建立布局, 再交给 setupViews
 */
public abstract class BaseViewBindActivity<VB extends ViewBinding> extends BizActivity {
    private VB viewBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewBinding stays null until this line, so calling viewBinding() before onCreate returns
        // null.
        viewBinding = inflateBinding();
        setContentView(viewBinding.getRoot());
        setupViews(savedInstanceState);
    }

    protected abstract void setupViews(@Nullable Bundle savedInstanceState);

    public VB viewBinding() {
        return viewBinding;
    }

    @Override
    protected Toolbar getToolbar() {
        // findViewById returns null when the current layout has no view with this id.
        return findViewById(ViewIds.toolbar);
    }

    public void showLoading() {
        showProgressDialog("加载中...");
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    @SuppressWarnings("unchecked")
    private VB inflateBinding() {
        // 子类必须直接写明绑定类型, 例如 BaseViewBindActivity<ActivitySelvoDexUnitBinding>
        final Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // invoke(null, …) works only because inflate is static. Any reflective failure,
            // including an exception thrown inside inflate, surfaces as the RuntimeException
            // below, carrying the class name.
            return (VB) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("binding class " + bindingClass.getName() + " not found inflate method", e);
        }
    }
}
