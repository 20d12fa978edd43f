/*
 * Inflates the layout a subclass names, binds Butter Knife fields to it, then calls initView with
 * the inflated view. Because binding comes first, bound fields are already set when initView runs.
 * onBackPressed2 returns false by default so back is not handled unless a subclass overrides it.
 */
package com.velrobex.watchapp.ui.pager.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 基础fragment：加载布局并绑定视图
 */
public abstract class MTBaseFragment extends BaseFragment {
    public abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutResId(), container, false);
        // Must run before initView, which reads the bound fields.
        ButterKnife.bind(this, contentView);
        initView(contentView, savedInstanceState);
        return contentView;
    }

    /**
     * 初始化界面
     */
    public void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * 在点击返回按钮时，回调此方法，并判断是否处理了返回按钮
     * @return  true 表示拦截了点击按钮
     */
    public boolean onBackPressed2() {
        return false;
    }
}
